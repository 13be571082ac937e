/*
 * Gson target for the app info response: data holds the navigation tab list, with an id, name and
 * icon string for each tab.
 */
package com.dorratra.dlqd.app.home.model;

import java.util.List;

public class AppInfoModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Null when the response has no such key; the getter returns it unchanged.
         */
        private List<NavigationTabListBean> navigationTabList;

        public List<NavigationTabListBean> getNavigationTabList() { return navigationTabList; }

        public static class NavigationTabListBean {
            private String navigatorId;
            private String navigatorName;
            private String navigatorIcon;

            public String getNavigatorId() { return navigatorId; }
            public String getNavigatorName() { return navigatorName; }
            public String getNavigatorIcon() { return navigatorIcon; }
        }
    }
}
