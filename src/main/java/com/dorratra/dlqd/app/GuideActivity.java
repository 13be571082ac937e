/*
 * First-run guide: the start button stores "isfirst" as false in shared preferences, opens
 * LoginActivity and finishes this screen.
 */
package com.dorratra.dlqd.app;

import android.view.View;

import com.dorratra.dlqd.R;
import com.dorratra.dlqd.base.BaseActivity;
import com.utils.SharePreferenceUtils;

/**
 * 首次启动引导页：点击"立即体验"记下已看过引导，进入登录页。
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initEventAndData() {
        findViewById(R.id.bt_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before navigating, so the guide is marked as seen even if login is never
                // completed.
                SharePreferenceUtils.put(mContext, "isfirst", false);
                startActivitySample(LoginActivity.class);
                // Removed from the back stack, so Back on the login screen does not return here.
                finish();
            }
        });
    }

    @Override
    public void hideTip() {

    }
}
