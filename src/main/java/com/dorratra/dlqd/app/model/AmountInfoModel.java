/*
 * Gson target for recharge tiers; AmountInfoActivity wraps each TopUpAmountListBean in a
 * MultipleItem and sends its id when it creates a recharge order.
 */
package com.dorratra.dlqd.app.model;

import java.util.List;

public class AmountInfoModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<TopUpAmountListBean> topUpAmountList;

        public List<TopUpAmountListBean> getTopUpAmountList() { return topUpAmountList; }

        public static class TopUpAmountListBean {
            /**
             * All Strings: prices and amounts stay as text.
             */
            private String id, mili, giving, recommend, price;

            public String getId() { return id; }
            public String getMili() { return mili; }
            public String getGiving() { return giving; }
            public String getRecommend() { return recommend; }
            public String getPrice() { return price; }
        }
    }
}
