// Stand-in for the Alibaba real-person verification SDK's RPVerify (MyApplication, IdentifyALIActivity).
// No verification service here: start() reports AUDIT_NOT (not verified) on the main thread.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void start(Context context, String verifyToken, final RPEventListener listener) {
        final String msg = appContext == null ? "RPVerify 未初始化" : "无实人认证服务，认证未完成";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(RPResult.AUDIT_NOT, "-1", msg);
            }
        });
    }
}
