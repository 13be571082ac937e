/*
 * Gson target for payment records under data.records, each with a type name, an amount and a
 * creation time as strings.
 */
package com.dorratra.dlqd.app.model;

import java.util.List;

public class PayListBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() { return records; }

        public static class RecordsBean {
            private String typeName, money, createTime;

            public String getTypeName() { return typeName; }
            public String getMoney() { return money; }
            public String getCreateTime() { return createTime; }
        }
    }
}
