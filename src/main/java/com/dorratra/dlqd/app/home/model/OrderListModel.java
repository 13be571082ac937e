/*
 * Gson target for the order list screen: data holds the banners, each with a cover URL and a
 * detail URL, and one page of order records. Every record field is a String exactly as parsed, so
 * amounts, periods and times must be parsed by the caller before any arithmetic or sorting. Gson
 * matches fields by name, so renaming a field silently leaves it null.
 */
package com.dorratra.dlqd.app.home.model;

import java.util.List;

public class OrderListModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<BannerListBean> bannerList;
        /**
         * A single object wrapping the records list, not the list itself, so callers go through
         * getOrderList().getRecords().
         */
        private OrderListBean orderList;

        public List<BannerListBean> getBannerList() { return bannerList; }
        public OrderListBean getOrderList() { return orderList; }

        public static class BannerListBean {
            private String coverUrl;
            private String bannerDetailUrl;

            public String getCoverUrl() { return coverUrl; }
            public String getBannerDetailUrl() { return bannerDetailUrl; }
        }

        public static class OrderListBean {
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() { return records; }

            public static class RecordsBean {
                /**
                 * All fifteen fields are Strings; a JSON number for one of them is still read into
                 * its text form.
                 */
                private String id, name, loanAmount, loanPeriod, currentCity, incomeType, incomeAmount, estateInfo, carInfo,
                        socialSecurity, weilidaiLimit, sesameScores, createOrderTime, smallLabel, status;

                public String getId() { return id; }
                public String getName() { return name; }
                public String getLoanAmount() { return loanAmount; }
                public String getLoanPeriod() { return loanPeriod; }
                public String getCurrentCity() { return currentCity; }
                public String getIncomeType() { return incomeType; }
                public String getIncomeAmount() { return incomeAmount; }
                public String getEstateInfo() { return estateInfo; }
                public String getCarInfo() { return carInfo; }
                public String getSocialSecurity() { return socialSecurity; }
                public String getWeilidaiLimit() { return weilidaiLimit; }
                public String getSesameScores() { return sesameScores; }
                public String getCreateOrderTime() { return createOrderTime; }
                public String getSmallLabel() { return smallLabel; }
                public String getStatus() { return status; }
                /**
                 * The only mutator: a record's status can be changed in memory after parsing,
                 * while all other fields keep their parsed values.
                 */
                public void setStatus(String status) { this.status = status; }
            }
        }
    }
}
