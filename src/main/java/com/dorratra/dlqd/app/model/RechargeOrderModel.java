/*
 * Holds the seven strings that AmountInfoActivity passes to WechatPay.pay as order.getData(): app
 * id, partner id, prepay id, package value, nonce, timestamp and sign.
 */
package com.dorratra.dlqd.app.model;

/**
 * createRechargeOrder：微信支付下单参数
 */
public class RechargeOrderModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Gson maps these by field name, so a key spelled differently in the response leaves that
         * field null.
         */
        private String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;

        public String getAppId() { return appId; }
        public String getPartnerId() { return partnerId; }
        public String getPrepayId() { return prepayId; }
        public String getPackageValue() { return packageValue; }
        public String getNonceStr() { return nonceStr; }
        public String getTimeStamp() { return timeStamp; }
        public String getSign() { return sign; }
    }
}
