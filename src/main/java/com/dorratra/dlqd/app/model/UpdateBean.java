/*
 * Gson target for version updates. DonwLoadFragment reads versionName, updateContent and
 * downloadUrl, and treats only the forcedUpdate value "2" as a forced update.
 */
package com.dorratra.dlqd.app.model;

public class UpdateBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * versionCode is a String as well, so any version comparison would have to parse it first.
         */
        private String forcedUpdate, versionCode, versionName, updateContent, downloadUrl;

        public String getForcedUpdate() { return forcedUpdate; }
        public String getVersionCode() { return versionCode; }
        public String getVersionName() { return versionName; }
        public String getUpdateContent() { return updateContent; }
        public String getDownloadUrl() { return downloadUrl; }
    }
}
