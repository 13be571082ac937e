package com.dorratra.dlqd.wechat;

import android.content.Context;

import com.dorratra.dlqd.app.model.RechargeOrderModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：注册应用并调起支付。支付结果只能由微信回调确认，这里从不报告已支付。
 */
public class WechatPay {

    private static IWXAPI api;

    public interface PayListener {
        void onResult(boolean paid, String msg);
    }

    public static void init(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    /**
     * 用服务端下单结果调起微信支付。未安装微信或调起失败时报告支付未完成。
     */
    public static void pay(Context context, RechargeOrderModel.DataBean order, PayListener listener) {
        if (api == null) {
            init(context, order.getAppId());
        }
        if (!api.isWXAppInstalled()) {
            listener.onResult(false, "未安装微信，支付未完成");
            return;
        }
        PayReq req = new PayReq();
        req.appId = order.getAppId();
        req.partnerId = order.getPartnerId();
        req.prepayId = order.getPrepayId();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNonceStr();
        req.timeStamp = order.getTimeStamp();
        req.sign = order.getSign();
        if (api.sendReq(req)) {
            listener.onResult(false, "已调起微信支付，请在微信中完成支付");
        } else {
            listener.onResult(false, "调起微信失败，支付未完成");
        }
    }
}
