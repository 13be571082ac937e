/*
 * Drives the first two steps of a three-step verification flow: it loads the user's saved
 * verification status, shows stored ID-card images, runs ID-card capture through one SDK and face
 * liveness through another, and reports each result to the server. The int fields status and step
 * are the shared state. status is the stage reached: 0 means no card is uploaded, 1 means the card
 * is verified and 2 means the face check succeeded. step is the stage the user is moving to.
 * initNextButton compares the two to enable Next, start face detection or hand off to
 * IdentifyCompanyActivity. Card images pass from the detect callback to addIdCardInfo through
 * static byte arrays.
 */
package com.dorratra.dlqd.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.identify.card.GenerateSign;
import com.dorratra.dlqd.app.identify.card.ResultActivity;
import com.dorratra.dlqd.app.model.AmaldarAuthInfoModel;
import com.dorratra.dlqd.app.model.BizTokenModel;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.utils.GlideUtils;
import com.dorratra.dlqd.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.megvii.faceidiol.sdk.manager.IDCardDetectListener;
import com.megvii.faceidiol.sdk.manager.IDCardManager;
import com.megvii.faceidiol.sdk.manager.IDCardResult;
import com.megvii.faceidiol.sdk.manager.UserDetectConfig;
import com.megvii.meglive_sdk.sdk.listener.FaceIdDetectListener;
import com.megvii.meglive_sdk.sdk.listener.FaceIdInitListener;
import com.megvii.meglive_sdk.sdk.manager.FaceIdManager;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;
import com.socks.library.KLog;
import com.utils.PermissionInterface;
import com.utils.PermissionUtils;
import com.widget.StepView;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the ID-card detect listener in initCard, so each capture result arrives in
 * onIdCardDetectFinish.
 */
public class IdentifyNameActivity extends BaseActivity implements IDCardDetectListener {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.step_view)
    StepView stepView;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.iv_face_pic)
    LinearLayout ivfacePic;
    @BindView(R.id.facelayout)
    RelativeLayout facelayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_back_pic)
    LinearLayout ivBackPic;
    @BindView(R.id.backlayout)
    RelativeLayout backlayout;
    @BindView(R.id.bt_next)
    StateButton btNext;
    /**
     * Signature built in initCard and sent again by addIdCardInfo together with cardbizToken, so
     * the upload depends on a successful initCard.
     */
    public String cardSign;
    public String cardbizToken;
    /**
     * Starts at 1 and is overwritten by loadPic, a Next click or any of the stage-changing
     * callbacks.
     */
    public int step = 1;
    /**
     * Stays 0 until the server or a callback reports progress.
     */
    public int status = 0;
    /**
     * Set by getBizToken and passed to the face SDK's init in initFace.
     */
    public String bizToken;
    /**
     * Static so the bytes outlive the detect callback; onIdCardDetectFinish resets all three
     * before reading a result, and onDestroy clears them.
     */
    public static byte[] faceImg;
    public static byte[] portraitImg;
    public static byte[] emblemImg;
    /**
     * Passed on to the company step; null until getAmaldarAuthInfo succeeds.
     */
    public AmaldarAuthInfoModel authInfoModel;
    /**
     * Created before any click can reach initCard, which writes capture mode 0 to it;
     * onIdCardDetectFinish reads that mode back to pick which sides to keep.
     */
    private UserDetectConfig config;

    @Override
    protected int getLayout() {
        return R.layout.activity_identify_name;
    }

    @Override
    protected void initEventAndData() {
        initTitlebar(mContext, "认证");
        stepView = findViewById(R.id.step_view);
        // step
        List<String> steps = Arrays.asList("实名认证", "刷脸认证", "公司认证");
        // Three labels: real-name, face and company verification.
        stepView.setSteps(steps);
        config = new UserDetectConfig();
        requestCameraPerm();
        //获取用户信息 拿到用户对应的认证阶段
        getAmaldarAuthInfo();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, IdentifyNameActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the click handler to the content view.
        ButterKnife.bind(this);
    }

    //零售商获取认证信息(包含认证状态)
    public void getAmaldarAuthInfo() {
        showProgress();
        // Both success and error hide the progress dialog; when the business result fails, status
        // and step keep their current values.
        OkGoUitls.getAmaldarAuthInfo(mContext, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                hideProgress();
                if (isSucess) {
                    authInfoModel = GsonUtils.GsonToBean(result, AmaldarAuthInfoModel.class);
                    loadPic(authInfoModel);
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
     * The status string becomes both status and step, so the screen resumes at the stage already
     * reached. Example: "2" hides the placeholders, loads both stored images, enables Next and
     * selects step 2. A non-numeric value throws NumberFormatException.
     */
    public void loadPic(AmaldarAuthInfoModel authInfoModel) {
        status = Integer.parseInt(authInfoModel.getData().getStatus());
        step = status;
        // The placeholders are hidden and the server copies of the card images loaded only once
        // the card is verified.
        if (status > 0) {
            //已实名 图片加载
            ivBackPic.setVisibility(View.GONE);
            ivfacePic.setVisibility(View.GONE);
            GlideUtils.loadImage(mContext, authInfoModel.getData().getIdCardEmblemUrl(), ivBack);
            GlideUtils.loadImage(mContext, authInfoModel.getData().getIdCardPortraitUrl(), ivFace);
        }
        initNextButton(false);
    }

    /**
     * With isNext false it only redraws: at status 0 it selects step 1 and disables Next,
     * otherwise it enables Next and selects step. With isNext true it runs after a Next click has
     * raised step: Next stays enabled only while step has not passed status, and reaching step 2
     * or 3 triggers the face check or the company screen.
     */
    public void initNextButton(boolean isNext) {
        //设置下一步按钮状态
        if (isNext) {
            // Example: status 1 and step 2 disable Next until the face check raises status to 2.
            if (step <= status) {
                btNext.setEnabled(true);
            } else {
                btNext.setEnabled(false);
            }
            KLog.e(step + "****" + status);
            // Example: at status 1 a click raises step to 2, which is above 1, so a face token is
            // fetched; getBizToken's callbacks hide the progress dialog.
            if (step == 2 && step > status) {
                //开启人脸
                showProgress();
                getBizToken();
            }
            // Reached when a click moves step from 2 to 3 after the face check, so the company
            // screen opens and this one closes.
            if (status >= 2 && step == 3) {
                if (isNext) {

                    //状态》2   直接到公司认证
                    btNext.setEnabled(true);
                    IdentifyCompanyActivity.start(mContext, authInfoModel);
                    finish();
                }
            }
        } else {
            //实名认证
            if (status == 0) {
                stepView.selectedStep(1);
                btNext.setEnabled(false);
            } else {
                btNext.setEnabled(true);
                stepView.selectedStep(step);
            }
        }
    }

    /**
     * Status 1: the ID card is verified and face verification is the next step.
     */
    private void toFaceStep() {
        // Every face failure path ends here. Resetting step to 1 means the next Next click moves
        // it to 2 again and retries the token fetch.
        status = 1;
        step = status;
        initNextButton(false);
    }

    //获取人脸识别token
    public void getBizToken() {
        // An empty token, a failed result and a network error all fall back to toFaceStep; only a
        // non-empty token reaches initFace.
        OkGoUitls.getBizToken(mContext, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                hideProgress();
                BizTokenModel tokenModel = GsonUtils.GsonToBean(result, BizTokenModel.class);
                if (isSucess) {
                    bizToken = tokenModel.getData().getBizToken();
                    if (TextUtils.isEmpty(bizToken)) {
                        showMsg("bizToken 获取失败，请稍后重试");
                        //刷脸
                        toFaceStep();

                    } else {
                        initFace();
                    }
                } else {
                    //刷脸
                    toFaceStep();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideProgress();
                //刷脸
                toFaceStep();

            }
        });
    }

    /**
     * Runs after a good scan: it first shows the captured images locally, then uploads
     * cardbizToken and cardSign. Only a successful reply moves status to 1.
     */
    public void addIdCardInfo(){
        ivBackPic.setVisibility(View.GONE);
        ivfacePic.setVisibility(View.GONE);

        // Depending on the capture mode either side may be absent, so each decode is guarded.
        if(emblemImg!=null){
            Bitmap bitmap = BitmapFactory.decodeByteArray(emblemImg, 0, emblemImg.length);
            ivBack.setImageBitmap(bitmap);
        }

        if(portraitImg!=null){
            Bitmap bitmap = BitmapFactory.decodeByteArray(faceImg, 0, faceImg.length);
            ivFace.setImageBitmap(bitmap);
        }

        OkGoUitls.addIdCardInfo(mContext, cardbizToken, cardSign, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                KLog.json(result);
                if(isSucess){
                    toFaceStep();
                    ToastUtils.show(msg);
                }

            }
        });
    }




    //权限申请
    private void requestCameraPerm() {
        // Both callbacks are empty, so nothing in the flow waits on the permission answer.
        PermissionInterface permissionInterface = new PermissionInterface() {
            @Override
            public void applyRefuse() {
                //请求权限被拒绝时调用
            }

            @Override
            public void applySucess() {
            }
        };
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        String permissionTip = getApplicationContext().getResources().getString(R.string.permission_storage);
        PermissionUtils.requestStorePermission(mContext, permissionTip, permissions, permissionInterface);
    }


    //身份证识别回调
    @Override
    public void onIdCardDetectFinish(IDCardResult idCardResult) {
        // Cleared first so that a rejected result leaves no images from an earlier scan.
        faceImg = null;
        portraitImg = null;
        emblemImg = null;
        // Only result codes 1001 and 1002 keep images and start the upload; any other code ends
        // the attempt.
        if (idCardResult.getResultCode() == 1001 || idCardResult.getResultCode() == 1002) {
            Intent intent = new Intent(this, ResultActivity.class);
            //添加身份证信息
            //人像面
            if (config.getCaptureImage() == 0 || config.getCaptureImage() == 1) {
                faceImg = idCardResult.getIdCardInfo().getImageFrontside();
                portraitImg = idCardResult.getIdCardInfo().getImagePortrait();
                KLog.json("portraitImg");
            }
            // 国徽
            if (config.getCaptureImage() == 0 || config.getCaptureImage() == 2) {
                emblemImg = idCardResult.getIdCardInfo().getImageBackside();
                KLog.json("emblemImg");
            }
            addIdCardInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Without this the static arrays would hold image bytes after the activity is gone.
        super.onDestroy();
        portraitImg = null;
        faceImg = null;
        emblemImg = null;
    }

    @OnClick({R.id.facelayout, R.id.backlayout, R.id.bt_next})
    public void onViewClicked(View view) {
        // Both card areas share one case. They start capture only at status 0; otherwise a toast
        // says identity verification has passed.
        switch (view.getId()) {
            case R.id.backlayout:
            case R.id.facelayout:
                if(status==0){
                    //实名
                    showProgress();
                    initCard();
                }else{
                    ToastUtils.show("身份认证已通过！");
                }

                break;
            case R.id.bt_next:
                if (status == 0) {
                    //提示实名
                    ToastUtils.show("请先上传身份证");

                }else{
                    // step is capped at 3, the last step-view entry. Example: at status 2 and step
                    // 2 a click gives 3, which initNextButton turns into the company screen.
                    if (step < 3) {
                        step = step + 1;
                    }
                    initNextButton(true);

                }
                break;

        }
    }

    /**
     * The listeners are set before init so its asynchronous result finds them. A successful init
     * starts detection in mInitListener, and the detection result reaches mDetectListener.
     */
    private void initFace() {

        FaceIdManager.getInstance(this).setFaceIdInitListener(mInitListener);
        FaceIdManager.getInstance(this).setFaceIdDetectListener(mDetectListener);
        FaceIdManager.getInstance(mContext).setLanguage(mContext, "zh");
        FaceIdManager.getInstance(mContext).setHost(mContext, "https://openapi.faceid.com");
        FaceIdManager.getInstance(mContext).init(bizToken);
    }


    private FaceIdInitListener mInitListener = new FaceIdInitListener() {
        @Override
        public void onSuccess() {
            FaceIdManager.getInstance(IdentifyNameActivity.this.mContext).setManifestPack(IdentifyNameActivity.this.mContext, "com.dorratra.dlqd");
            FaceIdManager.getInstance(IdentifyNameActivity.this.mContext).startDetect();
        }

        // A failed init returns to status 1 so the user can retry from Next.
        @Override
        public void onFailed(int i, String s) {
            //刷脸
            toFaceStep();
        }
    };


    private FaceIdDetectListener mDetectListener = new FaceIdDetectListener() {

        @Override
        public void onSuccess(int code, String ms) {
            // SDK success only starts a server check. status becomes 2 only when the reply's JSON
            // has code 200, and malformed JSON is printed and leaves status unchanged.
            OkGoUitls.getVerifyResult(IdentifyNameActivity.this.mContext, new ErrorStringCallBack(mContext) {
                @Override
                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("code") == 200) {
                            ToastUtils.show(object.getString("msg"));
                            //刷脸成功
                            status = 2;
                            step = status;
                            initNextButton(false);
                            ToastUtils.show(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    KLog.e("人脸识别成功");
                }

            });


        }

        @Override
        public void onFailed(int code, String s) {
            //刷脸
            toFaceStep();
            Log.e("FaceIdDetectListener", "失败了");
        }


    };

    /**
     * Request codes for the camera and storage prompts raised by the two methods below.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;
    private static final int EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE = 101;

    /**
     * Checks the camera permission first, then storage, then calls initFace. Below API 23
     * permissions are granted at install, so it goes straight to initFace. When a prompt is shown,
     * the method returns without starting detection.
     */
    private void requestFaceCameraPerm() {
        //判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断相机权限是否允许
            if (checkSelfPermission(Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                //请求权限（会弹出提示框）
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                //请求sd卡权限
                requestWriteExternalPerm();
            }
        } else {

            initFace();
        }
    }

    private void requestWriteExternalPerm() {
        //判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断存储权限是否允许
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                //请求权限（会弹出提示框）
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE);
            } else {
                //初始化人脸识别
                initFace();
            }
        } else {
            //初始化人脸识别
            initFace();
        }
    }

    /**
     * Builds the signature and initialises the card SDK on a worker thread. The signature lasts
     * 86400 seconds from the current Unix time in seconds, for example 1000 to 87400. On success
     * the SDK token becomes cardbizToken and detection starts with this activity as listener; on
     * failure only the progress dialog closes.
     */
    public void initCard() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long curTime = System.currentTimeMillis() / 1000;
                long expireTime = curTime + 86400;
                cardSign = GenerateSign.appSign("YOUR_API_KEY", "YOUR_API_SECRET", curTime, expireTime);
                config.setCaptureImage(0);
                config.setScreenDirection(1);

                IDCardManager.getInstance().init(mContext, cardSign, "hmac_sha1", config, new IDCardManager.InitCallBack() {
                    @Override
                    public void initSuccess(String bizToken) {
                        cardbizToken = bizToken;
                        hideProgress();
                        IDCardManager.getInstance().setIdCardDetectListener(IdentifyNameActivity.this);
                        IDCardManager.getInstance().startDetect(mContext, bizToken, "");
                    }

                    @Override
                    public void initFailed(int errCode, String errMsg) {
                        hideProgress();
                    }
                });
            }
        }).start();
    }

    @Override
    public void startActivitySample(Class<?> activity) {

    }

    @Override
    public void hideTip() {

    }

}
