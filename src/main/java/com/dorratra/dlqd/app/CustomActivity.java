/*
 * Shows the support number from the custom_phone string resource and dials it through
 * CommonUtils.callPhone when the call button is tapped.
 */
package com.dorratra.dlqd.app;

import android.view.View;
import android.widget.TextView;

import com.dorratra.dlqd.R;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.utils.CommonUtils;

/**
 * 联系客服：显示客服电话，点击按钮拨打。
 */
public class CustomActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initEventAndData() {
        initTitlebar(mContext, "联系客服");
        // Read once and final, so the number shown and the number the listener dials are the same
        // value.
        final String phone = getString(R.string.custom_phone);
        ((TextView) findViewById(R.id.tv_phone)).setText("客服电话：" + phone);
        findViewById(R.id.bt_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.callPhone(mContext, phone);
            }
        });
    }

    @Override
    public void hideTip() {

    }
}
