/*
 * Static helpers: one reads the screen width in pixels from the context's display metrics, and the
 * others each assemble one endpoint path in a StringBuffer and a String-to-String parameter map
 * inside the method, returning nothing.
 */
package com.dorratra.dlqd.app.model;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

public class CommonUtils {
    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // widthPixels is in pixels, not dp, and follows the current orientation, so the value
        // changes when the screen rotates.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * 根据订单号获取订单详情
     */
    public static void getOrderDetailsById(Context context, String orderNo) {
        StringBuffer url = new StringBuffer();
        url.append("/order/getOrderDetailsById");
        Map<String, String> param = new HashMap();
        // The order number is placed under the key orderId.
        param.put("orderId", orderNo);
    }

    /**
     * 公司实名认证
     */
    public static void companyAuth(Context context, String params) {
        StringBuffer url = new StringBuffer();
        url.append("/amaldarAuth/companyAuth");
        Map<String, String> param = new HashMap();
        // The incoming params string is also stored under the orderId key.
        param.put("orderId", params);
    }

    /**
     * 获取当前用户已完成认证信息
     */
    public static void getAmaldarAuthInfo(Context context, String params) {
        StringBuffer url = new StringBuffer();
        url.append("/amaldarAuth/getAmaldarAuthInfo");
        // No entries are put into this map, and the same holds for the remaining request helpers
        // below.
        Map<String, String> param = new HashMap();
    }

    /**
     * 经纪人提交业务认证Token申请
     */
    public static void getBizToken(Context context, String params) {
        StringBuffer url = new StringBuffer();
        url.append("/amaldarAuth/getBizToken");
        Map<String, String> param = new HashMap();
    }

    /**
     * 获取当前用户信息
     */
    public static void getUserInfo(Context context, String params) {
        StringBuffer url = new StringBuffer();
        url.append("/user/getUserInfo");
        Map<String, String> param = new HashMap();
    }

    /**
     * 退出登录
     */
    public static void loginOut(Context context, String params) {
        StringBuffer url = new StringBuffer();
        url.append("/user/loginOut");
        Map<String, String> param = new HashMap();
    }

    /**
     * 发送短信验证码
     */
    public static void sendVerifyCode(Context context, String params) {
        StringBuffer url = new StringBuffer();
        url.append("/user/sendVerifyCode");
        Map<String, String> param = new HashMap();
    }
}
