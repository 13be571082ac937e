/*
 * Base for every activity: onCreate inflates the subclass layout, binds views, builds the shared
 * loading dialog, adds the activity to AppManager and then hands over to initEventAndData, while
 * onDestroy undoes the binding and the AppManager entry. Subclasses opt into EventBus by
 * overriding isRegisterEventBus, which ties registration to onStart and unregistration to onStop,
 * and receive events through the receiveEvent hooks. The title bar, status view, progress and
 * permission helpers all assume onCreate has already run. hideTip from BaseView is left for
 * concrete subclasses.
 */
package com.dorratra.dlqd.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorratra.dlqd.R;
import com.dorratra.dlqd.utils.CommonUtils;
import com.dorratra.dlqd.utils.ToastUtils;
import com.dorratra.dlqd.widget.statusview.StatusView;
import com.dorratra.dlqd.widget.statusview.StatusViewBuilder;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.socks.library.KLog;
import com.umeng.message.PushAgent;
import com.utils.AppManager;
import com.utils.PermissionInterface;
import com.utils.eventbus.DialogUtils;
import com.utils.eventbus.Event;
import com.utils.eventbus.EventBusUtil;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe 所有activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    protected Activity mContext;
    public StatusView statusView;
    public CommonTitleBar titleBar;
    public Unbinder unbinder;
    public PermissionInterface permissionInterface;
    public Dialog loadDialog;
    protected LinearLayout mRoot_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks up views in the inflated layout.
        setContentView(getLayout());
        PushAgent.getInstance(this).onAppStart();
        //黄油刀控件绑定
        unbinder = ButterKnife.bind(this);
        mContext = this;
        // Relies on mContext being assigned on the line above; otherwise the dialog would receive
        // a null context.
        loadDialog = DialogUtils.getLoadDialog(mContext);
        AppManager.addActivity(this);
        // Runs last, so subclasses find bound views, mContext and loadDialog ready.
        initEventAndData();

    }

    /**
     * 是否使用EventBus
     */
    protected boolean isRegisterEventBus() {
        // Return true in a subclass to receive Event posts between onStart and onStop.
        return false;
    }

    /**
     * 注册事件分发
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isRegisterEventBus()) {
            // Paired with onStop, so the activity is subscribed only while started; the sticky
            // subscriber also receives the last sticky Event on each registration.
            EventBusUtil.register(this);
        }
    }

    /**
     * 移除事件分发
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void startActivitySample(Class<?> activityClass) {
        Intent intent = new Intent(mContext, activityClass);
        mContext.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // After unbinding, fields injected by ButterKnife must not be used.
        unbinder.unbind();
        //移除Activity
        AppManager.removeActivity(this);
        super.onDestroy();
    }

    //布局
    protected abstract int getLayout();

    //初始化
    protected abstract void initEventAndData();

    //通用事件接收，这里可以接收任何消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null)
            receiveEvent(event);
    }

    //通用事件接收，这里可以接收任何消息
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(Event event) {
        if (event != null)
            receiveStickyEvent(event);
    }

    /**
     * 接收到分发到事件
     */
    protected void receiveEvent(Event event) {
    }

    /**
     * 接收到分发到粘性事件
     */
    protected void receiveStickyEvent(Event event) {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 初始化TitleBar
     */
    public void initTitlebar(Activity activity, String titlebar) {
        // The layout must contain a CommonTitleBar with id titlebar; otherwise findViewById
        // returns null and the next line throws.
        titleBar = findViewById(R.id.titlebar);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            // Only the left button is handled; other actions are ignored.
            @Override
            public void onClicked(View v, int action, String extra) {
                //添加返回键点击事件
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    //点击返回键，则退出当前Activity
                    finish();
                }
            }
        });
        titleBar.getCenterTextView().setText(titlebar);
    }


    /**
     * 显示进度条
     */
    public void showProgress() {
        // loadDialog exists only after onCreate, so this must not be called earlier.
        loadDialog.show();
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        // The isShowing check lets repeated calls pass without effect once the dialog is already
        // hidden.
        if (loadDialog.isShowing()) {
            KLog.e("hideProgress");
            loadDialog.dismiss();
        }
    }

    /**
     * 初始化statusView
     */
    public void initStatusView(int contextId, View.OnClickListener onErrorClick, View.OnClickListener
            onEmptyClick) {
        statusView = StatusView.init(this, contextId);
        statusView.config(new StatusViewBuilder.Builder()
                .setOnErrorRetryClickListener(onErrorClick)
                .setOnEmptyRetryClickListener(onEmptyClick)
                .build());
        // Uses the utils-package CommonUtils; with no network, the error view appears as soon as
        // configuration finishes.
        if (!CommonUtils.isNetworkConnected(mContext)) {
            statusView.showErrorView();
        }
    }

    public interface OnPermissionCallback {
        void onSuccess();

        void onError();
    }

    /**
     * 申请权限
     */
    public void requestPermission(View view, String[] permission, PermissionInterface
            permissionInterface) {
        XXPermissions.with(this)
                .permission(permission)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // A partial grant calls neither callback; applySucess fires only when
                        // every requested permission is granted.
                        if (isAll) {
                            permissionInterface.applySucess();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // A denial with quick false calls nothing; only a quick denial reaches
                        // applyRefuse, through the method parameter rather than the field.
                        if (quick) {
                            permissionInterface.applyRefuse();
                        }
                    }
                });

    }
}
