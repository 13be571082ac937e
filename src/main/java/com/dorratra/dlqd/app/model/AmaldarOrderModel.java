/*
 * Gson target for a page of order records, each with id, name, vieForTime, loan amount, loan
 * period and mobile number, all kept as strings.
 */
package com.dorratra.dlqd.app.model;

import java.util.List;

public class AmaldarOrderModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            /**
             * Gson maps these by field name, so each name must match its JSON key exactly.
             */
            private String id, name, vieForTime, loanAmount, loanPeriod, mobileNo;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getVieForTime() { return vieForTime; }
            public String getLoanAmount() { return loanAmount; }
            public String getLoanPeriod() { return loanPeriod; }
            public String getMobileNo() { return mobileNo; }
        }
    }
}
