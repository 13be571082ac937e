package com.dorratra.dlqd.app.model;

public class UserInfoModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String statusName, mobileNo, balance, sex, status;

        public String getStatusName() { return statusName; }
        public String getMobileNo() { return mobileNo; }
        public String getBalance() { return balance; }
        public String getSex() { return sex; }
        public String getStatus() { return status; }
    }
}
