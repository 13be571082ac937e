/*
 * Runs sign-in by phone number and SMS verification code. initEventAndData fills the phone field
 * from saved preferences, asks for runtime permissions, and sets up text watchers and a countdown
 * on the "get code" label. onViewClicked handles four kinds of click: request a code, toggle the
 * agreement checkbox, open the user agreement, and try to log in. An attempt reaches login() only
 * after the agreement flag, phone format and a non-empty code all pass. On a successful response,
 * login() saves the session values, registers analytics and a push alias, opens MainActivity and
 * closes this screen. The isCheck flag and the countdown are shared between the click handler and
 * the login callback.
 */
package com.dorratra.dlqd.app;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.home.model.LoginModel;
import com.dorratra.dlqd.base.BaseActivity;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.utils.AppStringUtils;
import com.utils.AppValidationMgr;
import com.utils.Countdown;
import com.utils.PermissionInterface;
import com.utils.PermissionUtils;
import com.utils.SharePreferenceUtils;
import com.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.bt_login)
    StateButton btLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.ll_show)
    LinearLayout llShow;

    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;


    @BindView(R.id.tv_user)
    TextView tvUser;


    /**
     * Drives the "get code" label. It is started when a code is requested, re-enables the label in
     * onFinish, and is stopped after a successful login.
     */
    private Countdown countdown;
    /**
     * Agreement checkbox state. It starts unchecked, so the first login attempt is refused until
     * the agreement row is tapped.
     */
    private boolean isCheck = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }


    @Override
    protected void initEventAndData() {
        // The cast relies on "mobileNo" having been stored as a String, which login() does. The ""
        // default leaves the field empty on first launch.
        etPhone.setText((String) SharePreferenceUtils.get(mContext, "mobileNo", ""));
        // Puts the cursor after any prefilled number so the user can keep typing or delete from
        // the end.
        etPhone.setSelection(etPhone.getText().length());

        // Both callbacks are empty, so nothing on this screen depends on whether the permissions
        // are granted.
        PermissionInterface mPermissionInterface = new PermissionInterface() {
            @Override
            public void applySucess() {
            }

            @Override
            public void applyRefuse() {
            }
        };
        String[] permission = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        PermissionUtils.requestStorePermission(mContext, getApplicationContext().getResources().getString(R.string.permission_storage), permission, mPermissionInterface);

        // Both fields share this activity as their watcher, so an edit to either one makes
        // onTextChanged re-check whether the login button is enabled.
        etPhone.addTextChangedListener(this);
        etCode.addTextChangedListener(this);


        // The label shows the remaining count through the "%s秒" format, starting from 60.
        countdown = new Countdown(tvGetcode, "%s秒", 60);
        countdown.setCountdownListener(new Countdown.CountdownListener() {

            @Override
            public void onUpdate(int second) {
            }

            @Override
            public void onStart() {
                KLog.e("onStart");
            }

            // Only when the count runs out does the label become clickable again and get its
            // original text back.
            @Override
            public void onFinish() {
                if (mContext != null) {
                    tvGetcode.setClickable(true);
                    tvGetcode.setText("获取验证码");
                }
            }
        });
        // The privacy link has its own listener here, while the user-agreement link goes through
        // onViewClicked. Both open DeclareActivity with a URL constant.
        tvPrivacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                KLog.e("");
                DeclareActivity.start(mContext,OkGoUitls.WEB_PRIVACY_URL);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through LoginActivity_ViewBinding,
        // using this activity's window as the root.
        ButterKnife.bind(this);

    }

    /**
     * One handler serves all four bound ids and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_getcode, R.id.bt_login, R.id.ll_show,R.id.tv_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                //发送验证码
                if (AppValidationMgr.isMobileNO(etPhone.getText().toString())) {
                    // The label is disabled and the countdown started right after this request is
                    // issued, not inside the callback. So a failed send still locks the label
                    // until onFinish.
                    OkGoUitls.sendVerifyCode(mContext, etPhone.getText().toString(),
                            new ErrorStringCallBack(mContext) {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    // The super call comes first so that the inherited isSucess
                                    // flag is read after the base callback has handled the
                                    // response.
                                    super.onSuccess(response);
                                    if (isSucess) {
                                        ToastUtils.show(mContext, "发送成功！");
                                        etCode.requestFocus();

                                    }

                                }
                            });
                    //设置不可点击
                    tvGetcode.setClickable(false);
                    //开启计时
                    countdown.start();
                } else {
                    ToastUtils.show(mContext, "请输入有效的手机号！");

                }


                break;
            // Checks run in a fixed order: agreement, then phone format, then a non-empty code.
            // The first failure shows a message and returns, so login() runs only when all three
            // pass.
            case R.id.bt_login:
                // 进入首页



                if (!isCheck) {
                    // The shake on the agreement row points the user at the unchecked box.
                    Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.anim_shake);
                    llShow.startAnimation(shake);
                    ToastUtils.show(mContext, "请先同意《注册协议》、《隐私协议》");
                    return;
                }

                if(!AppValidationMgr.isMobileNO(etPhone.getText().toString())){
                    ToastUtils.show(mContext, "请输入有效的手机号！");
                    return;
                }
                if (AppStringUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.show(mContext, "请输入验证码！");
                    return;
                }

                login();

                break;
            case R.id.ll_show:
                // Each tap flips the flag, and the check icon is switched to match it.
                isCheck = !isCheck;
                if (isCheck) {
                    ivCheck.setBackgroundResource(R.drawable.check_pressed);
                } else {
                    ivCheck.setBackgroundResource(R.drawable.check_normal);
                }
                break;

            case R.id.tv_user:
                DeclareActivity.start(mContext,OkGoUitls.WEB_USER_URL);
                break;
        }
    }

    @Override
    public void hideTip() {

    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The button is enabled only while both fields are non-empty. For example, phone "138"
        // with an empty code keeps it disabled. Phone format is checked only on click.
        if (!etCode.getText().toString().equals("") && !etPhone.getText().toString().equals("")) {
            btLogin.setEnabled(true);
        } else {
            btLogin.setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    /**
     * Shows the progress indicator, then sends the phone number and code. Both the success and
     * error callbacks hide the indicator again.
     */
    public void login() {
        ErrorStringCallBack callBack = new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                LoginActivity.this.hideProgress();
                String msg = response.body();
                try {
                    // The body is parsed only to confirm it is JSON. A JSONException jumps to the
                    // catch and skips all session storage and navigation.
                    new JSONObject(msg);
                    if (isSucess) {
                        LoginModel bean = GsonUtils.GsonToBean(msg, LoginModel.class);


                        // The login flag and the session fields below are written before
                        // MainActivity starts, so screens opened next can read them from
                        // preferences.
                        SharePreferenceUtils.put(mContext, "islogin", true);
                        // Stopping the countdown keeps it from updating the label after this
                        // screen has finished.
                        countdown.stop();

                        SharePreferenceUtils.put(mContext, "mobileNo", bean.getData().getMobileNo());
                        SharePreferenceUtils.put(mContext, "token", bean.getData().getToken());
                        SharePreferenceUtils.put(mContext, "clientId", bean.getData().getClientId());
                        SharePreferenceUtils.put(mContext, "user_status", bean.getData().getStatus());
                        // The mobile number serves as both the analytics sign-in id and the push
                        // alias, under the alias type "phone".
                        MobclickAgent.onProfileSignIn(bean.getData().getMobileNo());
                        PushAgent.getInstance(mContext).setAlias(bean.getData().getMobileNo(), "phone", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {
                                Log.e(LoginActivity.this.getClass().getSimpleName(), " umeng alias -- " + b);
                            }
                        });

                        Intent intent = new Intent(mContext, MainActivity.class);
                        mContext.startActivity(intent);
                        // Finishing removes the login screen, so Back from MainActivity does not
                        // return here.
                        LoginActivity.this.finish();


                    } else {
                        KLog.e("ssssssssssssss");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoginActivity.this.hideProgress();
            }


        };
        showProgress();
        // The activity itself is passed as the request's context.
        OkGoUitls.jsonLoginOrRegister(this, etPhone.getText().toString(), etCode.getText().toString(), callBack);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
