/*
 * Shows the signed-in user's account screen: phone, verification status, balance, avatar and app
 * version, with entries that open the identity, balance, sharing, support, feedback and settings
 * screens. On setup it fetches user info when online, fills the views and stores the returned
 * status under "user_status" in shared preferences. needVerify and the status-label tap read that
 * stored value to decide whether to open balance screens or send the user to identity
 * verification. EventBus events with codes 3 and 5 re-run setup or refetch the info. Exit clears
 * the "islogin" flag, opens the login screen and broadcasts event code 4, and Back moves to the
 * home screen instead of closing.
 */
package com.dorratra.dlqd.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.model.UserInfoModel;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.utils.CommonUtils;
import com.dorratra.dlqd.utils.DensityUtils;
import com.dorratra.dlqd.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;
import com.socks.library.KLog;
import com.utils.SharePreferenceUtils;
import com.utils.eventbus.Event;
import com.utils.eventbus.EventBusUtil;

public class MyActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.rl_moeny)
    LinearLayout rlMoeny;
    @BindView(R.id.ll_identification)
    LinearLayout llIdentification;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.ll_talk)
    LinearLayout llTalk;
    @BindView(R.id.ll_suggest)
    LinearLayout llSuggest;
    @BindView(R.id.bt_exit)
    StateButton btExit;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_set)
    LinearLayout llSet;

    /**
     * Supplies this screen's layout id to BaseActivity.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_my;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler; it runs after super.onCreate so the
        // layout's views can be found.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEventAndData() {
        // Shows a "current version" label followed by whatever DensityUtils.getPackageName
        // returns.
        tvVersion.setText("当前版本：" + DensityUtils.getPackageName(mContext));
        // bt_pay is not in the @OnClick id list, so it is routed to onViewClicked here, where its
        // bt_pay case handles it.
        btPay.setOnClickListener(this::onViewClicked);
        // Offline, the fetch is skipped and the views keep their layout defaults until event code
        // 3 or 5 triggers another attempt.
        if (CommonUtils.isNetworkConnected(mContext)) {
            getUserInfo();
        }

        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout request is sent but its reply is not awaited: the "islogin" flag is
                // cleared and the login screen opened right away, whatever the server answers.
                OkGoUitls.loginOut(mContext, new ErrorStringCallBack(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                    }
                });
                SharePreferenceUtils.put(mContext, "islogin", false);
                startActivitySample(LoginActivity.class);
                // Broadcasts event code 4 to other subscribers after starting the login screen.
                EventBusUtil.sendEvent(new Event<>(4, null));
            }
        });

    }

    /**
     * These ids, and bt_pay through its listener in initEventAndData, reach onViewClicked. Taps
     * while offline are dropped silently.
     */
    @OnClick({R.id.tv_status, R.id.rl_moeny, R.id.ll_identification, R.id.ll_friend, R.id.ll_talk, R.id.ll_suggest, R.id.ll_set})
    public void onViewClicked(View view) {
        if (!CommonUtils.isNetworkConnected(mContext)) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_status:
                // The stored status is a numeric string; when nothing is stored, "0" is used.
                int userStatus = Integer.parseInt((String) SharePreferenceUtils.get(mContext, "user_status", "0"));
                // From the status label only statuses 0 and 3 open identity verification; for any
                // other status the tap does nothing.
                if (userStatus == 0 || userStatus == 3) {
                    IdentifyNameActivity.start(mContext);
                }
                break;
            case R.id.rl_moeny:
                // needVerify may show a message and redirect; the balance screen opens only when
                // it returns true.
                if (needVerify()) {
                    AmountInfoActivity.start(mContext);
                }

                break;
            case R.id.ll_identification:
                IdentifyNameActivity.start(mContext);

                break;
            case R.id.ll_friend:
                startActivitySample(ShareActivity.class);

                break;
            case R.id.ll_talk:
                startActivitySample(CustomActivity.class);

                break;
            case R.id.ll_suggest:
                intent = new Intent(mContext, SuggestActivity.class);
                mContext.startActivity(intent);

                break;
            case R.id.ll_set:
                startActivitySample(SetActivity.class);

                break;
            case R.id.bt_exit:
                // In this path the local logout state is cleared only after the server reports
                // success through isSucess.
                OkGoUitls.loginOut(mContext, new ErrorStringCallBack(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (isSucess) {
                            SharePreferenceUtils.put(mContext, "islogin", false);
                            startActivitySample(LoginActivity.class);
                            EventBusUtil.sendEvent(new Event<>(4, null));

                        }
                    }
                });
                break;
            case R.id.bt_pay:
                if (needVerify()) {
                    AmountInfoActivity.start(mContext);
                }
                break;
        }
    }

    /**
     * Decides from the stored "user_status" whether balance screens may open. Statuses 0, 1, 3 and
     * 4 each show a reason and return false, with 0 and 3 also opening identity verification; any
     * other value returns true. For example a stored "2" falls to default and returns true, while
     * "1" only shows the awaiting-review message and returns false.
     */
    private boolean needVerify() {
        boolean flag = false;
        int userStatus = Integer.parseInt((String) SharePreferenceUtils.get(mContext, "user_status", "0"));
        switch (userStatus) {
            case 0:
                ToastUtils.show("请先实名认证");
                IdentifyNameActivity.start(mContext);
                break;
            case 1:
                ToastUtils.show("认证审核通过后使用");
                break;
            case 3:
                ToastUtils.show("认证未通过，请重新认证");
                IdentifyNameActivity.start(mContext);
                break;
            case 4:
                ToastUtils.show("账户已冻结");
                break;
            default:
                flag = true;
                break;
        }
        return flag;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Code 3 repeats the whole setup, including the version text, the listeners and, when
        // online, the user-info fetch; code 5 only refetches user info. The event is passed on to
        // BaseActivity in every case.
        if (event.getCode() == 3) {
            initEventAndData();
        } else if (event.getCode() == 5) {
            getUserInfo();
        }
        super.receiveEvent(event);

    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void hideTip() {
    }

    /**
     * Shows a progress indicator, requests the user info and fills the header views from the
     * reply. The indicator is hidden on both success and error; when isSucess is false or parsing
     * yields null, the views are left as they were.
     */
    public void getUserInfo() {
        showProgress();
        OkGoUitls.getUserInfo(mContext, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                hideProgress();
                if (isSucess) {
                    UserInfoModel userInfoModel = GsonUtils.GsonToBean(result, UserInfoModel.class);
                    if (userInfoModel == null) {
                        return;
                    }
                    tvStatus.setText(userInfoModel.getData().getStatusName());
                    tvPhone.setText(userInfoModel.getData().getMobileNo());
                    tvMoney.setText(userInfoModel.getData().getBalance());

                    // Sex "0" gets the default head, "2" the boy head, and every other value, such
                    // as "1", the girl head.
                    if (userInfoModel.getData().getSex().equals("0")) {
                        ivHead.setBackgroundResource(R.drawable.head_default);
                    } else {
                        if (userInfoModel.getData().getSex().equals("2")) {
                            ivHead.setBackgroundResource(R.drawable.head_boy);
                        } else {
                            ivHead.setBackgroundResource(R.drawable.head_girl);
                        }
                    }
                    // Saves the status that needVerify and the status-label tap later read back
                    // from preferences.
                    SharePreferenceUtils.put(mContext, "user_status", userInfoModel.getData().getStatus());

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideProgress();
            }
        });

    }

    /**
     * Starts the home screen in a new task instead of calling super, so Back leaves this activity
     * in the background rather than finishing it.
     */
    @Override
    public void onBackPressed() {
        KLog.e("onBackPressed");
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }
}
