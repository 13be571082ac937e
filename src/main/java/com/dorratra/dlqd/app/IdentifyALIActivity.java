/*
 * Runs a two-step verification screen. Step 1 is face verification; step 2 is a company form with
 * a city, a company name, a phone number and two photos, one for the logo slot (badge or card) and
 * one for the license slot (licence or contract page). On start it asks for the camera permission
 * and fetches the user's auth info. The returned step picks which layout is shown, and step 2
 * fills the form from that info and fetches upload credentials. Each picked photo is copied
 * locally under a key from the credentials, shown, and uploaded with that slot's token. The upload
 * flags and keys then gate companyAuth, which may ask for confirmation before submitCompany posts
 * the form. The fields are shared across these asynchronous callbacks, so the order is fetch auth
 * info, then credentials, then pick, upload and submit.
 */
package com.dorratra.dlqd.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.model.AmaldarAuthInfoModel;
import com.dorratra.dlqd.app.model.CompanyUploadCredentialsModel;
import com.dorratra.dlqd.app.model.IdentifySucessModel;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.base.PerfectClickListener;
import com.dorratra.dlqd.utils.GlideUtils;
import com.dorratra.dlqd.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;
import com.socks.library.KLog;
import com.utils.AppStringUtils;
import com.utils.FileUtils;
import com.utils.PermissionInterface;
import com.utils.PermissionUtils;
import com.utils.eventbus.Event;
import com.utils.eventbus.EventBusUtil;
import com.widget.AlertDialog;
import com.widget.StepView;
import com.wildma.pictureselector.ImageUtils;
import com.wildma.pictureselector.PictureSelector;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IdentifyALIActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_company_phone)
    EditText etCompanyPhone;
    @BindView(R.id.bt_submit)
    StateButton btSubmit;
    @BindView(R.id.badgelayout)
    RelativeLayout badgelayout;
    @BindView(R.id.contractlayout)
    RelativeLayout contractlayout;
    @BindView(R.id.iv_badge)
    ImageView ivBadge;
    @BindView(R.id.iv_badge_pic)
    ImageView ivBadgePic;
    @BindView(R.id.iv_contract)
    ImageView ivContract;
    @BindView(R.id.iv_contract_pic)
    ImageView ivContractPic;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.bt_next)
    StateButton btNext;
    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_step1)
    LinearLayout llStep1;
    @BindView(R.id.ll_step2)
    LinearLayout llStep2;
    private UploadManager uploadManager;
    /**
     * Directory made by createFileDir in initCompanyView. Picked photos are copied into it, and
     * logoFile and licenseFile are those copies, each named after its slot's credential key.
     */
    public File photoFile;
    public File licenseFile;
    public File logoFile;
    /**
     * Records which slot the picker was opened for. selectPicture sets it and onActivityResult
     * reads it, because the picker result does not say which slot it belongs to.
     */
    public boolean isLogo = false;//是否是logo
    /**
     * This flag and isUpLicense are set true when the auth info already has a URL for the slot,
     * false when a new photo is picked for it, and true again when that photo's upload succeeds.
     * companyAuth requires both to be true.
     */
    public boolean isUpLogo;//是否上传成功
    public boolean isUpLicense;//是否上传成功
    /**
     * Filled by getAmaldarAuthInfo. initCompanyView copies it into amaldarAuthInfoModel, which the
     * submit click check reads.
     */
    public AmaldarAuthInfoModel authInfoModel;
    public CompanyUploadCredentialsModel credentialsModel;
    public AmaldarAuthInfoModel amaldarAuthInfoModel;
    /**
     * Starts at 1, so a face tap before the auth info arrives is treated as step 1. Afterwards it
     * holds the server's step: values up to 1 show the face step, and any higher value shows the
     * company step.
     */
    public int step = 1;
    /**
     * These two keys stay empty until an upload succeeds, including for a slot whose photo came
     * from an existing URL. submitCompany sends them as they are.
     */
    public String logoKey = "";
    public String licenseKey = "";
    /**
     * Set from event code 2 in receiveEvent and passed to the city picker as the located city;
     * null until such an event arrives.
     */
    public LocatedCity locatedCity;
    public List<HotCity> mhotCitys;
    /**
     * Request codes passed to requestPermissions by the face verification permission chain.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;//刷脸权限 相机
    private static final int EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE = 101;


    @Override
    protected int getLayout() {
        return R.layout.activity_identify_name2;
    }

    @Override
    protected void initEventAndData() {
        initTitlebar(mContext, "认证");
        // One label per step; setStepLayout selects step 1 or 2 to match.
        List<String> data = Arrays.asList("实名认证", "公司认证");
        stepView.setSteps(data);
        //人脸
        ivFace.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A step above 1 means face verification is behind the user, so a tap only shows
                // the "no need to verify again" message.
                if (step <= 1){
                    startFaceVerifyWithPermission();
                }else {
                    showMsg("无须重复认证");
                }
            }
        });

        btNext.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });
        // The camera permission is asked up front, and the face button checks it again before each
        // verification.
        requestCameraPerm();
        //接口获取 是否实名认证。
        getAmaldarAuthInfo();
    }

    /**
     * Runs only from setStepLayout when step is above 1, and runs again on every such call. It
     * uses the auth info that getAmaldarAuthInfo has just fetched.
     */
    private void initCompanyView() {
        llCity.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A new empty list is built each time the picker opens.
                mhotCitys = new ArrayList<>();
                CityPicker.from(IdentifyALIActivity.this)
                        .enableAnimation(true)
                        .setLocatedCity(locatedCity)
                        .setHotCities(mhotCitys)
                        .isSignal(true)
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, City city) {
                            }

                            @Override
                            public void onSucess(List<HotCity> city) {
                                // Uses the first entry of the returned list as the chosen city.
                                tvCity.setText(city.get(0).getName());
                            }

                            @Override
                            public void onLocate() {
                            }

                            @Override
                            public void onCancel() {
                            }
                        })
                        .show();
            }
        });
        // Both photo areas share selectPicture, which tells the slots apart by the clicked view's
        // id.
        badgelayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                selectPicture(v);

            }
        });

        contractlayout.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                selectPicture(v);
            }
        });

        btSubmit.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A slot counts as filled if a photo was picked for it in this session or the auth
                // info already has a URL for it. The logo is checked first, so with both slots
                // empty only the logo message shows.
                if (logoFile == null && AppStringUtils.isEmpty(amaldarAuthInfoModel.getData().getCompanyLogoUrl())) {
                    ToastUtils.show("请上传工牌或名片照片");
                } else if (licenseFile == null && AppStringUtils.isEmpty(amaldarAuthInfoModel.getData().getCompanyLicenseUrl())) {
                    ToastUtils.show("请上传营业执照或劳动合同签字页面");
                } else {
                    companyAuth();
                }
            }
        });
        // The directory must exist before onActivityResult copies picks into it.
        photoFile = FileUtils.createFileDir(mContext, "daliqiangdan");
        //获取 上传凭证
        OkGoUitls.getCompanyUploadCredentials(mContext, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isSucess) {
                    credentialsModel = GsonUtils.GsonToBean(result, CompanyUploadCredentialsModel.class);
                }
            }
        });
        amaldarAuthInfoModel = authInfoModel;
        KLog.json(GsonUtils.GsonString(amaldarAuthInfoModel));
        //加载图片
        loadCompanyPic(true, amaldarAuthInfoModel.getData().getCompanyLogoUrl(), false);
        loadCompanyPic(false, amaldarAuthInfoModel.getData().getCompanyLicenseUrl(), false);
        // A slot that already has a URL counts as uploaded, so the user can resubmit without
        // picking a new photo.
        if (!AppStringUtils.isEmpty(amaldarAuthInfoModel.getData().getCompanyLogoUrl())) {
            isUpLogo = true;
        }
        if (!AppStringUtils.isEmpty(amaldarAuthInfoModel.getData().getCompanyLicenseUrl())) {
            isUpLicense = true;
        }
        tvCity.setText(amaldarAuthInfoModel.getData().getWorkCity());
        etCompanyName.setText(amaldarAuthInfoModel.getData().getCompanyName());
        etCompanyPhone.setText(amaldarAuthInfoModel.getData().getCompanyPhone());
    }

    /**
     * Shows the photo at picPath in the logo or license slot and hides that slot's placeholder
     * image. An empty path returns at once, so a slot with no URL keeps its placeholder. With
     * saveToFile it also copies the file into photoFile under the slot's credential key and stores
     * the copy in logoFile or licenseFile; this needs credentialsModel, which onActivityResult
     * checks before calling with true.
     */
    public void loadCompanyPic(boolean isLogo, String picPath, boolean saveToFile) {
        KLog.e(picPath);
        if (AppStringUtils.isEmpty(picPath)) {
            return;
        }
        if (isLogo) {
            ivBadgePic.setVisibility(View.GONE);
            GlideUtils.loadImage(mContext, picPath, ivBadge);
            if (saveToFile) {
                //转移图片
                logoFile = new File(photoFile, credentialsModel.getData().getCompanyLogoKey());
                FileUtils.copyFileFast(new File(picPath), logoFile);

            }
        } else {
            ivContractPic.setVisibility(View.GONE);
            GlideUtils.loadImage(mContext, picPath, ivContract);
            if (saveToFile) {
                licenseFile = new File(photoFile, credentialsModel.getData().getCompanyLicenseKey());
                FileUtils.copyFileFast(new File(picPath), licenseFile);
            }
        }
    }

    public void selectPicture(View v) {
        // The slot is chosen before the picker opens, because the result comes back later in
        // onActivityResult.
        if (v.getId() == R.id.badgelayout) {
            isLogo = true;
        } else isLogo = false;
        // Request code 21 is the one onActivityResult checks for.
        PictureSelector
                .create(mContext, 21)
                .selectPicture(false, 200, 200, 1, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means the picker closed without a pick, and nothing changes. Nor does a
        // pick before the upload credentials have arrived, as it cannot be stored or uploaded.
        if (requestCode == 21 && data != null && credentialsModel != null) {
            String picturePath = data.getStringExtra("image_Path");
            KLog.e(ImageUtils.getBitmap(picturePath));
            // The copy is made first, so logoFile or licenseFile points at the new copy by the
            // time upload reads it.
            loadCompanyPic(isLogo, picturePath, true);
            if (isLogo) {
                // The flag is cleared before the upload, so submission waits for this new photo
                // even if an older one for the slot was already uploaded.
                isUpLogo = false;
                upload(credentialsModel.getData().getCompanyLogoToken(), logoFile, credentialsModel.getData().getCompanyLogoKey());
            } else {
                isUpLicense = false;
                upload(credentialsModel.getData().getCompanyLicenseToken(), licenseFile, credentialsModel.getData().getCompanyLicenseKey());
            }

        }
    }

    private void upload(String token, File file, String key) {
        // A stored photo counts as uploaded, and its key is what companyAuth sends for that slot.
        OkGoUitls.upload(mContext, token, key, file, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The slot is chosen by comparing the key with the logo key, and any other key
                // with a successful result is taken as the license. For example, a successful logo
                // upload sets isUpLogo and logoKey. A failed upload leaves the slot's flag false,
                // so companyAuth keeps showing its "still uploading" message until a new pick
                // uploads.
                if (isSucess && key.equals(credentialsModel.getData().getCompanyLogoKey())) {
                    isUpLogo = true;
                    logoKey = key;
                } else if (isSucess) {
                    isUpLicense = true;
                    licenseKey = key;
                }
            }
        });
    }

    public void companyAuth() {
        // Submission needs both photos flagged as uploaded and the upload credentials (for
        // throughAuth). Otherwise the user is told to retry.
        if (isUpLicense && isUpLogo && credentialsModel != null) {
            //提交
            if (credentialsModel.getData().getThroughAuth().equals("1")) {
                // When throughAuth is "1", the user must confirm a dialog whose text comes from
                // the out_team string before submitCompany runs; cancelling does nothing.
                new AlertDialog(this).builder()
                        .setTitle("提示")
                        .setMsg(getString(R.string.out_team))
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitCompany();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            } else {
                submitCompany();
            }
        } else {
            ToastUtils.show("照片上传中，请稍后重试！");
        }
    }

    /**
     * Checks the city, then the name, then the phone, and stops at the first empty one with a
     * toast. Only then does it post the form with the stored logo and license keys.
     */
    public void submitCompany() {
        if (AppStringUtils.isEmpty(tvCity.getText().toString())) {
            ToastUtils.show("请选择城市！");
            return;
        }
        if (AppStringUtils.isEmpty(etCompanyName.getText().toString())) {
            ToastUtils.show("请填写公司名称！");
            return;
        }
        if (AppStringUtils.isEmpty(etCompanyPhone.getText().toString())) {
            ToastUtils.show("请填写公司电话！");
            return;
        }
        OkGoUitls.companyAuth(mContext, tvCity.getText().toString(), etCompanyName.getText().toString(), etCompanyPhone.getText().toString(),
                logoKey, licenseKey, new ErrorStringCallBack(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        hideProgress();
                        IdentifySucessModel identifySucessModel =
                                GsonUtils.GsonToBean(result, IdentifySucessModel.class);
                        // On code 200 it sends bus event code 3 and shows the server's message in
                        // a dialog; any other code shows nothing here.
                        if (identifySucessModel.getCode() == 200) {
                            EventBusUtil.sendEvent(new Event<>(3, null));
                            new AlertDialog(mContext).builder()
                                    .setTitle("提示")
                                    .setMsg(identifySucessModel.getData().getContent())
                                    .setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).show();

                        }
                    }
                });
    }

    @Override
    protected void receiveEvent(Event event) {
        KLog.e("receiveEvent" + (String) event.getData());
        // Event code 2 carries a city name, which becomes the located city for the picker. Every
        // event is still passed on to the base class.
        if (event.getCode() == 2) {
            KLog.e();
            locatedCity = new LocatedCity((String) event.getData(), "", "");
        }
        super.receiveEvent(event);
    }

    @Override
    public void hideTip() {

    }

    @Override
    public void startActivitySample(Class<?> aClass) {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, IdentifyALIActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Shows progress and fetches the auth info. On success it parses the info, stores its step and
     * switches the layout. On an error, or a response that is not a success, step and layout stay
     * as they are, and progress is hidden either way.
     */
    public void getAmaldarAuthInfo() {
        showProgress();
        OkGoUitls.getAmaldarAuthInfo(mContext, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                hideProgress();
                if (isSucess) {
                    authInfoModel = GsonUtils.GsonToBean(result, AmaldarAuthInfoModel.class);
                    step = authInfoModel.getData().getStep();
                    setStepLayout();

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideProgress();
            }
        });
    }

    private void setStepLayout() {
        // The step-2 branch calls initCompanyView on every call, which re-registers the form's
        // listeners and fetches the credentials again.
        if (step <= 1) {
            stepView.selectedStep(1);
            //实名
            llStep1.setVisibility(View.VISIBLE);
            llStep2.setVisibility(View.GONE);
        } else {
            //公司
            llStep1.setVisibility(View.GONE);
            llStep2.setVisibility(View.VISIBLE);
            stepView.selectedStep(2);
            initCompanyView();
        }
    }

    /**
     * 初始化拍照权限
     */
    private void requestCameraPerm() {
        // Both callbacks are empty, so the outcome of this request changes nothing here.
        PermissionInterface permissionInterface = new PermissionInterface() {
            @Override
            public void applySucess() {

            }

            @Override
            public void applyRefuse() {

            }

        };
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        String tip = getApplicationContext().getResources().getString(R.string.permission_storage);
        PermissionUtils.requestStorePermission(mContext, tip, permissions, permissionInterface);
    }


    /**
     * 开始刷脸认证
     */
    private void startFaceVerifyWithPermission() {
        // 相机权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and above, a missing camera permission triggers a request and stops, so
            // verification does not start from this call. If the permission is granted, the chain
            // moves on to the storage check. Below M, permissions come at install time, so
            // verification starts directly.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                requestWriteExternalPerm();
            }
        } else {
            startFaceVerify();
        }
    }

    /**
     * 询问动态授予外置存储器写权限
     */
    private void requestWriteExternalPerm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Same pattern for storage: startFaceVerify runs only once both the camera and storage
            // permissions are held.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE);
            } else {
                startFaceVerify();
            }
        } else {
            startFaceVerify();
        }
    }

    /**
     * 开始刷脸认证
     */
    private void startFaceVerify() {
        String token = "YOUR_VERIFY_TOKEN";
        //调用认证
        RPVerify.start(mContext, token, new RPEventListener() {
            @Override
            public void onFinish(RPResult rpResult, String s, String s1) {
                KLog.e("wzzzzzzzzzzzzzzz " + "rpResult: " + new Gson().toJson(rpResult) + "  s= " + s + "   s1= " + s1);
            }
        });
    }

    private void setNextStep(boolean enable) {
        // Passing false leaves the button's clickable state as it is.
        if (enable) {
            btSubmit.setClickable(true);
        }
    }
}
