/*
 * Hosts three tab pages, each an embedded activity run by a LocalActivityManager. The decor view
 * of each page is placed in a ViewPager, and a CommonTabLayout switches between the pages.
 * onCreate asks for location permission, which can lead to a one-time city lookup. It then creates
 * the manager, builds the pager and fetches update info. The resume, pause and destroy lifecycle
 * calls are forwarded to the manager. Event-bus events tie this screen to the others: code 4
 * closes it, code 5 is sent on resume and when the third tab is chosen, and code 2 carries the
 * located city.
 */
package com.dorratra.dlqd.app;

import android.Manifest;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.fragment.DonwLoadFragment;
import com.dorratra.dlqd.app.model.TabEntity;
import com.dorratra.dlqd.app.model.UpdateBean;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.base.dialog.MaterialDialog;
import com.dorratra.dlqd.map.LocationHelper;
import com.dorratra.dlqd.utils.rxpermission.AbRxPermission;
import com.dorratra.dlqd.utils.rxpermission.RxImpCallBack;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;
import com.socks.library.KLog;
import com.utils.AppStringUtils;
import com.utils.PermissionInterface;
import com.utils.PermissionUtils;
import com.utils.SharePreferenceUtils;
import com.utils.eventbus.Event;
import com.utils.eventbus.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 * <p>
 * 首页、我的订单、我的
 */
public class MainActivity extends BaseActivity {

    private CommonTabLayout tabLayout;

    private ViewPager vp;
    private MyViewPageAdapter viewPageAdapter;
    /**
     * Owns the three embedded tab activities. It must see dispatchCreate before any startActivity
     * call, and it follows this activity through resume, pause and destroy.
     */
    private LocalActivityManager manager;

    /**
     * Held in a field so onDestroy can dismiss the permission dialog if it is still showing.
     */
    private MaterialDialog mMaterialDialog;


    /**
     * Filled in InitPager from the three arrays below, matched by index. The arrays must stay the
     * same length as mTitles, because that loop indexes all three with it.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private String[] mTitles = {"抢单", "我的订单", "我的"};
    private int[] mIconUnselectIds = {
            R.drawable.qiangdan_normal, R.drawable.order_normal,
            R.drawable.my_normal};
    private int[] mIconSelectIds = {
            R.drawable.qiangdan_pressed, R.drawable.order_pressed,
            R.drawable.my_pressed};


    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this activity into the base class's event-bus handling, which
        // receiveEvent below relies on.
        return true;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissionLocation();
        manager = new LocalActivityManager(this, true);
        // The manager must be created and given dispatchCreate before InitView, because building
        // the pager starts the embedded activities.
        manager.dispatchCreate(savedInstanceState);
        tabLayout = findViewById(R.id.tablayout);
        vp = findViewById(R.id.viewpager);
        InitView();


        // The update check runs only once, when the activity is created, not on every resume.
        getUpdateInfo();
    }


    private void InitView() {
        PermissionInterface mPermissionInterface = new PermissionInterface() {
            @Override
            public void applySucess() {
            }

            @Override
            public void applyRefuse() {
            }
        };
        String[] permission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        String permissionTip = getApplicationContext().getResources().getString(
                R.string.permission_storage);
        // Asks for storage and phone-state permissions. The empty callbacks mean the pager is
        // built whatever the outcome.
        PermissionUtils.requestStorePermission(MainActivity.this, permissionTip, permission, mPermissionInterface);
        InitPager();
    }


    private void InitPager() {
        AddActivitiesToViewPager();
        vp.setCurrentItem(0);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);

        // Choosing a tab moves the pager to the same index. Choosing the third tab (position 2)
        // first sends an event with code 5.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                if (position == 2) {
                    EventBusUtil.sendEvent(new Event(5));
                }
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void AddActivitiesToViewPager() {
        List<View> views = new ArrayList<>();


        // A single Intent is reused for the three pages. Each call replaces its class and the "id"
        // extra, giving Home with 1, Order with 2 and My with 3, in tab order.
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        intent.putExtra("id", 1);
        views.add(getView("QualityActivity1", intent));


        intent.setClass(this, OrderActivity.class);
        intent.putExtra("id", 2);
        views.add(getView("QualityActivity2", intent));

        intent.setClass(this, MyActivity.class);
        intent.putExtra("id", 3);
        views.add(getView("QualityActivity3", intent));

        viewPageAdapter = new MyViewPageAdapter(views);
        vp.setAdapter(viewPageAdapter);

    }

    private View getView(String id, Intent intent) {
        // Starts or reuses the embedded activity under the given id and returns its window's decor
        // view as the page.
        return manager.startActivity(id, intent).getDecorView();
    }


    @Override
    protected void receiveEvent(Event event) {
        int what = event.getCode();
        // Code 4 finishes this activity. The base class still receives every event through the
        // super call.
        if (what == 4) {
            finish();
        }


        super.receiveEvent(event);
    }


    /**
     * 获取最新的版本更新信息
     */
    public void getUpdateInfo() {
        // Inside the callback, result and isSucess are inherited from ErrorStringCallBack and read
        // after super.onSuccess.
        ErrorStringCallBack callBack = new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                KLog.e("版本更新" + result);
                if (isSucess) {
                    UpdateBean bean = GsonUtils.GsonToBean(result, UpdateBean.class);
                    // The parsed bean is saved back as JSON under "version_mess" so other screens
                    // can read the latest version details.
                    SharePreferenceUtils.put(mContext, "version_mess", GsonUtils.GsonString(bean));

                    // Any forcedUpdate value other than "0" shows the download dialog. For
                    // example, "1" shows it and "0" skips it.
                    if (!bean.getData().getForcedUpdate().equals("0")) {

                        DonwLoadFragment downloadDialog = DonwLoadFragment.getInstance(mContext);
                        downloadDialog.show(getSupportFragmentManager(), "DialogLogout");
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        };
        OkGoUitls.getAndroidUpdateInfo(mContext, callBack);
    }


    @Override
    protected void onResume() {
        // The code 5 event is sent on every resume, before the embedded activities are resumed
        // through the manager.
        EventBusUtil.sendEvent(new Event(5));
        KLog.e("onResume");
        super.onResume();
        manager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The embedded activities are told whether this activity is finishing.
        manager.dispatchPause(isFinishing());
    }

    @Override
    public void hideTip() {

    }


    @Override
    public void onBackPressed() {
        KLog.e("onBackPressed");
        // Back sends the user to the home screen instead of closing this activity, so the task
        // stays alive in the background.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }


    public interface dialogInterface {
        void onclick(View view);
    }


    private void startLocalCity() {
        // A new helper is created on each call. Its callback stops it after the first result.
        LocationHelper mLocationHelper = new LocationHelper(mContext);

        mLocationHelper.setCallBack(new LocationHelper.LocationCallBack() {
            @Override
            public void callBack(String addrStr, String streetNumber, double latitude, double longitude, String district, String street, String city, String province, String code) {

                // An event with code 2 is sent only when city is not empty. The helper is
                // stopped after the first callback, so the location is taken once.
                if (!AppStringUtils.isEmpty(city)) {
                    EventBusUtil.sendEvent(new Event(2,city));

                }

                KLog.e("定位" + city + "-----" + addrStr);
                mLocationHelper.stop();
            }
        });
        mLocationHelper.start();

    }

    private void requestPermissionLocation() {
        // Before Android M, permissions are granted at install time, so the lookup starts right
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AbRxPermission.checkLocationPermission(this, new RxImpCallBack() {

                @Override
                public void onOk() {
                    super.onOk();
                    startLocalCity();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    // If the permission is refused, a dialog offers to open this app's system
                    // settings page. The negative button only dismisses the dialog.
                    mMaterialDialog = new MaterialDialog(mContext);
                    mMaterialDialog.setTitle("获取位置信息"+getResources().getString(R.string.permission_dialog_show_title))
                            .setMessage(R.string.permission_dialog_show_content)
                            .setPositiveButton(R.string.permission_dialog_show_confirm,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            // Builds a "package:" URI from this app's package name
                                            // so the settings screen opens on this app.
                                            Uri uri = Uri.fromParts("package",
                                                    mContext.getPackageName(), null);
                                            intent.setData(uri);
                                            mContext.startActivity(intent);
                                            mMaterialDialog.dismiss();
                                        }
                                    })
                            .setNegativeButton(R.string.permission_dialog_show_exit,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mMaterialDialog.dismiss();
                                        }
                                    })
                            .setCanceledOnTouchOutside(false) // 可否点外部关闭Dialog
                            .show();
                }
            });

        } else {
            startLocalCity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The embedded activities are destroyed after this one. Any permission dialog still held
        // is dismissed and released.
        manager.dispatchDestroy(isFinishing());
        if (mMaterialDialog != null) {
            mMaterialDialog.dismiss();
            mMaterialDialog = null;
        }
    }


}
