/*
 * Click listener that drops repeat clicks on the same view within one second and passes other
 * clicks to onNoDoubleClick.
 */
package com.dorratra.dlqd.base;

import android.view.View;

import java.util.Calendar;

/**
 * 防连击
 */
public abstract class PerfectClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private int id = -1;
    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int viewId = v.getId();
        // A click on a different view id fires at once and restarts the timer.
        if (id != viewId) {
            id = viewId;
            lastClickTime = currentTime;
            onNoDoubleClick(v);
            return;
        }
        // The comparison is strictly greater: clicks at 0, 800 and 1200 ms fire at 0 and 1200,
        // because an ignored click leaves lastClickTime unchanged.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
