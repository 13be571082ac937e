/*
 * Gson target for invite and share data: a note, invite counts, a list of invitees as plain
 * strings, and share info with status, message, URL, title and description.
 */
package com.dorratra.dlqd.app.model;

import java.util.List;

public class ShareBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String note;
        private InviteCountBean inviteCount;
        /**
         * Each invitee is one String, not an object.
         */
        private List<String> inviteList;
        private ShareInfoBean shareInfo;

        public String getNote() { return note; }
        public InviteCountBean getInviteCount() { return inviteCount; }
        public List<String> getInviteList() { return inviteList; }
        public ShareInfoBean getShareInfo() { return shareInfo; }

        public static class InviteCountBean {
            /**
             * Both counts are ints, so they read as 0 when absent rather than null.
             */
            private int miliCount;
            private int userCount;

            public int getMiliCount() { return miliCount; }
            public int getUserCount() { return userCount; }
        }

        public static class ShareInfoBean {
            /**
             * status here is a String, unlike the int counts above.
             */
            private String status, msg, url, title, describe;

            public String getStatus() { return status; }
            public String getMsg() { return msg; }
            public String getUrl() { return url; }
            public String getTitle() { return title; }
            public String getDescribe() { return describe; }
        }
    }
}
