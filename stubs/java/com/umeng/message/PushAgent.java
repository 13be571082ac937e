// Stand-in for Umeng push's PushAgent (MyApplication, BaseActivity, LoginActivity). No push server
// here: register() reports onFailure; setAlias() keeps the alias locally and reports false with a
// message saying so. The kept click handler is what getNotificationClickHandler() gives.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UmengNotificationClickHandler clickHandler;
    private int playSound;
    private String alias, aliasType;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "推送服务不可用：无法连接推送服务器");
            }
        });
    }

    public void setNotificationPlaySound(int mode) {
        playSound = mode;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler != null ? clickHandler : new UmengNotificationClickHandler();
    }

    /** Would report the app start to the push server; there is none here. */
    public void onAppStart() {
    }

    public void setAlias(String alias, String type, final UTrack.ICallBack callBack) {
        this.alias = alias;
        this.aliasType = type;
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(false, "无推送服务器：别名仅保存在本机");
            }
        });
    }
}
