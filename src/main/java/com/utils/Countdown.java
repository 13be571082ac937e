package com.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 倒计时：每秒把 String.format(format, 剩余秒数) 写入TextView，到0时回调onFinish
 */
public class Countdown {
    private final TextView view;
    private final String format;
    private final int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                update();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public Countdown(TextView view, String format, int seconds) {
        this.view = view;
        this.format = format;
        this.seconds = seconds;
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        remaining = seconds;
        if (listener != null) {
            listener.onStart();
        }
        update();
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void update() {
        view.setText(String.format(format, remaining));
        if (listener != null) {
            listener.onUpdate(remaining);
        }
    }

    public interface CountdownListener {
        void onStart();

        void onUpdate(int second);

        void onFinish();
    }
}
