/*
 * Gson target whose data holds a single bizToken string.
 */
package com.dorratra.dlqd.app.model;

public class BizTokenModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String bizToken;

        public String getBizToken() { return bizToken; }
    }
}
