/*
 * Gson target for the login response: data carries the mobile number, token, client id and status,
 * all as strings and read-only after parsing.
 */
package com.dorratra.dlqd.app.home.model;

public class LoginModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String mobileNo;
        private String token;
        private String clientId;
        private String status;

        public String getMobileNo() { return mobileNo; }
        public String getToken() { return token; }
        public String getClientId() { return clientId; }
        public String getStatus() { return status; }
    }
}
