/*
 * Shows and edits the order-push setting, which is an on/off switch plus a start-end time range.
 * initEventAndData builds the bottom time-picker dialog and loads the saved config, which fills
 * startTime, endTime and status and redraws the switch. The switch and the time row change these
 * fields only locally, with initSwitch keeping status in step with isSelect. onDestroy sends the
 * final values to the server.
 */
package com.dorratra.dlqd.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.model.PushBean;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.utils.ToastUtils;
import com.dorratra.dlqd.widget.ButtomDialogView;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;
import com.socks.library.KLog;

public class SetActivity extends BaseActivity {


    @BindView(R.id.switchbutton)
    ImageView switchbutton;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Switch state shown on screen; it stays true unless the loaded config has status 0 or the
     * user turns it off.
     */
    private boolean isSelect = true;
    private ButtomDialogView buttomDialogView;
    /**
     * The range appears in tv_time as "start-end"; both values stay null until the config loads or
     * the picker is confirmed.
     */
    private String endTime;
    private String startTime;
    /**
     * Value sent to the server: "1" for on and "0" for off, kept in step with isSelect by
     * initSwitch.
     */
    private String status = "1";

    @Override
    protected void initEventAndData() {
        initTitlebar(mContext, "设置");

        View buttomView = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_picker, null);
        // The confirm callback stores the picked times and shows them; cancel leaves the current
        // values as they are.
        buttomDialogView = new ButtomDialogView(mContext, buttomView, true, true, new ButtomDialogView.OnBottomClickListener() {
            @Override
            public void OnSureClick(String startTime, String endTime) {
                SetActivity.this.startTime = startTime;
                SetActivity.this.endTime = endTime;
                tvTime.setText(SetActivity.this.startTime + "-" + SetActivity.this.endTime);
            }

            @Override
            public void OnCancleClick(String startTime, String endTime) {

            }
        });

        // Without a successful reply the defaults stay: switch on, status "1" and both times null.
        OkGoUitls.getPushConfig(mContext, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isSucess) {
                    PushBean bean = GsonUtils.GsonToBean(result, PushBean.class);
                    SetActivity.this.startTime = bean.getData().getStartTime();
                    SetActivity.this.endTime = bean.getData().getEndTime();
                    // The status number becomes a string here; any value other than 0 is treated
                    // as on.
                    status = bean.getData().getStatus() + "";
                    tvTime.setText(SetActivity.this.startTime + "-" + SetActivity.this.endTime);

                    if (status.equals("0")) {
                        isSelect = false;
                    } else {
                        isSelect = true;
                    }

                    // initSwitch sets status again from isSelect, so a server status of 2, for
                    // example, ends up stored as "1".
                    initSwitch();

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.switchbutton, R.id.ll_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time:
                // Times can be picked only while push is switched on.
                if (isSelect == true) {
                    buttomDialogView.show();
                } else {
                    ToastUtils.show("请打开订单消息推送！");
                }

                break;
            case R.id.switchbutton:
                // Toggling changes only local state; nothing is sent until onDestroy.
                isSelect = !isSelect;

                initSwitch();
                break;
        }
    }

    /**
     * Draws the switch image for isSelect and sets status to match. Each change to isSelect in
     * this class is followed by a call to this method.
     */
    public void initSwitch() {

        // 0: 关闭，1：开启 , 默认开启
        if (isSelect == true) {
            switchbutton.setBackgroundResource(R.drawable.ic_switch_on);
        } else {
            switchbutton.setBackgroundResource(R.drawable.ic_switch_off);
        }

        if (isSelect == true) {
            status = "1";
        } else {
            status = "0";
        }
    }


    @Override
    protected void onDestroy() {
        // Settings are saved when the screen is destroyed, and the request is issued before
        // super.onDestroy. startTime and endTime stay null if neither the config load nor the
        // picker set them, and then nothing is sent, so the saved settings stay as they are.
        if (startTime != null) {
            OkGoUitls.updatePushConfig(mContext, startTime, endTime, status, new ErrorStringCallBack(mContext) {
                @Override
                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);

                    // The reply is only logged, since the screen is already closing.
                    KLog.json(result);
                }
            });
        }
        super.onDestroy();

    }

    @Override
    public void hideTip() {

    }
    @Override
    public void startActivitySample(Class<?> cls) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_set;
    }

}
