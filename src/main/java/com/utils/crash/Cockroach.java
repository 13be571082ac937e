package com.utils.crash;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * 未捕获异常交给handler：其他线程经默认UncaughtExceptionHandler，主线程在包住Looper.loop()的循环里捕获而不退出。
 * Robolectric的主线程Looper由测试驱动，不返回的循环会卡住测试，那里只设默认处理器。
 */
public final class Cockroach {

    private Cockroach() {
    }

    public static void install(final ExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handler.handlerException(t, e);
            }
        });
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        handler.handlerException(Looper.getMainLooper().getThread(), e);
                    }
                }
            }
        });
    }

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }
}
