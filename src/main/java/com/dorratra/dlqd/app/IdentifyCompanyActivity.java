/*
 * Runs the company step of a three-step verification screen. It pre-fills the city, company name,
 * phone and two images from the AmaldarAuthInfoModel that start() puts in the intent. The user can
 * replace the badge and licence images through PictureSelector and the city through CityPicker,
 * and the data is then posted through OkGoUitls.companyAuth. Upload credentials are fetched
 * asynchronously at start-up, and companyAuth refuses to go on until they have arrived and both
 * image flags are set. Control runs onViewClicked, then companyAuth, then an optional confirmation
 * dialog, then submitCompany, which checks the text fields and Base64-encodes only newly picked
 * images.
 */
package com.dorratra.dlqd.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.model.AmaldarAuthInfoModel;
import com.dorratra.dlqd.app.model.CompanyUploadCredentialsModel;
import com.dorratra.dlqd.app.model.IdentifySucessModel;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.utils.AbFileUtils;
import com.dorratra.dlqd.utils.GlideUtils;
import com.dorratra.dlqd.utils.ToastUtils;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;
import com.socks.library.KLog;
import com.utils.AppStringUtils;
import com.utils.eventbus.Event;
import com.utils.eventbus.EventBusUtil;
import com.widget.AlertDialog;
import com.widget.StepView;
import com.wildma.pictureselector.ImageUtils;
import com.wildma.pictureselector.PictureSelector;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 公司认证
 */
public class IdentifyCompanyActivity extends BaseActivity {

  /**
   * Overwritten from the server status in initEventAndData and clamped so it is never below 2.
   */
  public int status = 2;
  /**
   * Null until receiveEvent gets a code-2 event; it is passed to CityPicker as the located city,
   * null or not.
   */
  public LocatedCity locatedCity;
  /**
   * Rebuilt as an empty list on every city tap, so the picker is always given no hot cities.
   */
  public List<HotCity> mhotCitys;

  /**
   * Carries which slot a pending pick targets from selectPicture to onActivityResult; the slot
   * tapped last wins.
   */
  public boolean isLogo = false;



  @BindView(R.id.step_view)
  StepView stepView;
  @BindView(R.id.ll_city)
  LinearLayout llCity;
  @BindView(R.id.et_company_name)
  EditText etCompanyName;
  @BindView(R.id.et_company_phone)
  EditText etCompanyPhone;
  @BindView(R.id.iv_badge)
  ImageView ivBadge;
  @BindView(R.id.iv_badge_pic)
  ImageView ivBadgePic;
  @BindView(R.id.badgelayout)
  RelativeLayout badgelayout;
  @BindView(R.id.iv_contract)
  ImageView ivContract;
  @BindView(R.id.iv_contract_pic)
  ImageView ivContractPic;
  @BindView(R.id.contractlayout)
  RelativeLayout contractlayout;
  @BindView(R.id.bt_next)
  StateButton btNext;
  @BindView(R.id.tv_city)
  TextView tvCity;


  public boolean isUpLogo; //是否上传logo
  public boolean isUpLicense;//是否上传营业执照
  /**
   * Read from the "AmaldarAuthInfo" extra; initEventAndData calls getData() on it at once, so a
   * missing extra throws NullPointerException.
   */
  public AmaldarAuthInfoModel amaldarAuthInfoModel;
  /**
   * Stays null until the credentials request succeeds; companyAuth treats null as still uploading.
   */
  public CompanyUploadCredentialsModel credentialsModel;


  private UploadManager uploadManager;
  /**
   * Set only for images picked on the device (isLocal true); a server URL shown at start-up leaves
   * it null, and submitCompany encodes only these files.
   */
  public File logoFile;
  public File licenseFile;


  /**
   * Both button handlers are empty, so the dialog runs no action whichever button is pressed.
   */
  @Override
  public void hideTip() {
    AlertDialog dialog = new AlertDialog(this).builder().setTitle("提示")
        .setMsg(getString(R.string.out_team))
        .setPositiveButton("确定", new View.OnClickListener() {
          @Override public void onClick(View v) {

          }
        }).setNegativeButton("取消", new View.OnClickListener() {
          @Override public void onClick(View v) {

          }
        });
    dialog.show();
  }

  @Override protected int getLayout() {
    return R.layout.activity_identify_company;
  }

  @Override
  protected boolean isRegisterEventBus() {
    return true;
  }

  public File photoFile;

  @Override
  protected void initEventAndData() {
    initTitlebar(mContext, "公司认证");
    List list = Arrays.asList("实名认证", "刷脸认证", "公司认证");
    stepView.setSteps(list);

    // Asynchronous: the user may tap next before this returns, which is why companyAuth checks
    // credentialsModel for null.
    OkGoUitls.getCompanyUploadCredentials(mContext, new ErrorStringCallBack(mContext) {
      @Override
      public void onSuccess(Response<String> response) {
        super.onSuccess(response);
        if (isSucess) {
          credentialsModel = GsonUtils.GsonToBean(result, CompanyUploadCredentialsModel.class);
        }
      }
    });

    amaldarAuthInfoModel = (AmaldarAuthInfoModel) getIntent().getSerializableExtra("AmaldarAuthInfo");
    KLog.json(GsonUtils.GsonString(amaldarAuthInfoModel));


    // isLocal is false here, so existing server images are only displayed and the file fields stay
    // null; unchanged images are later sent as empty strings.
    loadCompanyPic(true, amaldarAuthInfoModel.getData().getCompanyLogoUrl(),false);
    loadCompanyPic(false, amaldarAuthInfoModel.getData().getCompanyLicenseUrl(),false);

    // An image that already has a URL counts as uploaded, so companyAuth does not block on it.
    if (!AppStringUtils.isEmpty(amaldarAuthInfoModel.getData().getCompanyLogoUrl())) {
      isUpLogo = true;
    }
    if (!AppStringUtils.isEmpty(amaldarAuthInfoModel.getData().getCompanyLicenseUrl())) {
      isUpLicense = true;
    }
    tvCity.setText(amaldarAuthInfoModel.getData().getWorkCity());
    etCompanyName.setText(amaldarAuthInfoModel.getData().getCompanyName());
    etCompanyPhone.setText(amaldarAuthInfoModel.getData().getCompanyPhone());

    // Example: a status of "0" or "1" becomes 2, while "3" stays 3.
    status = AppStringUtils.toInt(amaldarAuthInfoModel.getData().getStatus());
    if (status < 2) status = 2;


    stepView.selectedStep(3);
  }

  /**
   * Only entry point shown that supplies the extra initEventAndData needs.
   */
  public static void start(Context context, AmaldarAuthInfoModel data) {
    Intent starter = new Intent(context, IdentifyCompanyActivity.class);
    starter.putExtra("AmaldarAuthInfo", data);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public void startActivitySample(Class<?> activity) {

  }

  @OnClick({ R.id.ll_city, R.id.badgelayout, R.id.contractlayout, R.id.bt_next })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_city:

        //热门城市
        mhotCitys = new ArrayList<>();

        CityPicker.from(this)
                .enableAnimation(true)
                .setLocatedCity(locatedCity)
                .setHotCities(mhotCitys)
                .isSignal(true)
                .setOnPickListener(new OnPickListener() {
                  @Override
                  public void onPick(int position, City data) {

                  }

                  @Override
                  public void onSucess(List<HotCity> lists) {
                    tvCity.setText(lists.get(0).getName());
                  }

                  @Override
                  public void onLocate() {
                  }

                  @Override
                  public void onCancel() {
                  }

                })
                .show();

        break;
      case R.id.badgelayout:
      case R.id.contractlayout:
        selectPicture(view);
        break;

      case R.id.bt_next:
        //提交认证
          if (logoFile == null && AppStringUtils.isEmpty(amaldarAuthInfoModel.getData().getCompanyLogoUrl())) {
              ToastUtils.show("请上传工牌或名片照片");
          } else if (licenseFile == null && AppStringUtils.isEmpty(amaldarAuthInfoModel.getData().getCompanyLicenseUrl())) {
              ToastUtils.show("请上传营业执照或劳动合同签字页面");
          } else {
              companyAuth();
          }
        break;
    }
  }

  /**
   * 选择照片
   *
   * @param view
   */
  public void selectPicture(View view) {
    // Any view other than the badge layout, which here can only be the contract layout, targets
    // the licence slot.
    if (view.getId() == R.id.badgelayout) {
      isLogo = true;
    } else {
      isLogo = false;
    }
    // Request code 21 must match the check in onActivityResult or the picked image is ignored.
    PictureSelector.create(mContext, 21).selectPicture(false, 200, 200, 1, 1);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //选图回调
    if (requestCode == 21 && data != null) {
      String imagePath = data.getStringExtra("image_Path");//图片路径
      // The bitmap is only logged; the image view is filled from the path in loadCompanyPic.
      Bitmap bitmap = ImageUtils.getBitmap(imagePath);
      KLog.e(bitmap);
      // isLocal true makes loadCompanyPic set logoFile or licenseFile, and the matching flag below
      // lets companyAuth proceed.
      loadCompanyPic(isLogo, imagePath, true);
      if (isLogo) {
        isUpLogo = true;
      } else {
        isUpLicense = true;
      }
    }
  }


  /**
   * 提交认证
   */
  public void companyAuth() {
    // These flags reflect a URL or a picked file, not a finished upload. Until the upload
    // credentials have arrived, throughAuth is unknown and the user is told to retry too.
    if (!isUpLicense || !isUpLogo || credentialsModel == null) {
      ToastUtils.show("照片上传中，请稍后重试！");
      return;
    }
    // When throughAuth is "1" the user must confirm in a dialog before submitCompany runs; any
    // other value submits at once.
    if (credentialsModel.getData().getThroughAuth().equals("1")) {
      AlertDialog dialog = new AlertDialog(this).builder().setTitle("提示")
          .setMsg(getString(R.string.out_team))
          .setPositiveButton("确定", new View.OnClickListener() {
            @Override public void onClick(View v) {
              //提交
              submitCompany();
            }
          }).setNegativeButton("取消", new View.OnClickListener() {
            @Override public void onClick(View v) {

            }
          });
      dialog.show();
    } else {
      //提交
      submitCompany();
    }
  }

  /**
   * 提交公司
   */
  public void submitCompany() {

    // Fields are checked in the order city, name, phone; the first empty one shows its toast and
    // nothing is sent.
    if (AppStringUtils.isEmpty(tvCity.getText().toString())) {
      ToastUtils.show("请选择城市！");
    } else if (AppStringUtils.isEmpty(etCompanyName.getText().toString())) {
      ToastUtils.show("请填写公司名称！");
    } else if (AppStringUtils.isEmpty(etCompanyPhone.getText().toString())) {
      ToastUtils.show("请填写公司电话！");
    }else{


      // Shown only after validation passes; both onSuccess and onError hide it again.
      showProgress();

      // Stays empty when no new logo was picked, or when reading the file throws, because the
      // exception is caught and ignored.
      String companyLogoUrl = "";
      if (logoFile != null) {
        try {
          // Base64.DEFAULT adds line breaks and grows the data by about a third, so a 300 KB image
          // becomes roughly 400 KB of text in the request.
          companyLogoUrl = Base64.encodeToString(AbFileUtils.fileToByte(logoFile), Base64.DEFAULT);
        } catch (Exception e) {

        }
      }

      String companyLicenseUrl = "";
      if (licenseFile != null) {
        try {
          companyLicenseUrl = Base64.encodeToString(AbFileUtils.fileToByte(licenseFile), Base64.DEFAULT);
        } catch (Exception e) {

        }
      }

      OkGoUitls.companyAuth(mContext, tvCity.getText().toString(), etCompanyName.getText().toString(), etCompanyPhone.getText().toString(), companyLogoUrl, companyLicenseUrl, new ErrorStringCallBack(mContext) {
        @Override
        public void onSuccess(Response<String> response) {
          super.onSuccess(response);
          IdentifyCompanyActivity.this.hideProgress();
          // Parsed regardless of isSucess; only code 200 sends event code 3 and shows the server's
          // content text, and any other code shows nothing.
          IdentifySucessModel sucessModel = GsonUtils.GsonToBean(result, IdentifySucessModel.class);
          if (sucessModel.getCode() == 200) {
            EventBusUtil.sendEvent(new Event<>(3, null));
            AlertDialog dialog = new AlertDialog(IdentifyCompanyActivity.this.mContext).builder().setTitle("提示")
                .setMsg(sucessModel.getData().getContent())
                .setPositiveButton("确定", new View.OnClickListener() {
                  @Override public void onClick(View v) {


                  }
                });
            dialog.show();
          }
        }

        @Override
        public void onError(Response<String> response) {
          super.onError(response);
          // Without this the progress indicator shown before the request would stay up after a
          // failure.
          IdentifyCompanyActivity.this.hideProgress();
        }
      });
    }
  }

  /**
   * 加载认证图片
   *
   * @param islogo
   * @param path
   */
  public void loadCompanyPic(boolean islogo, String path, boolean isLocal) {
    // An empty path returns before any view changes, so an image slot with no URL keeps its
    // placeholder visible.
    KLog.e(path);

    if (AppStringUtils.isEmpty(path)) return;
    if (islogo) {
      // Hides the placeholder icon over the badge slot before the image loads into ivBadge.
      ivBadgePic.setVisibility(View.GONE);
      GlideUtils.loadImage(mContext, path, ivBadge);
      if (isLocal) logoFile = new File(path);
    } else {
      ivContractPic.setVisibility(View.GONE);
      GlideUtils.loadImage(mContext, path, ivContract);
      if (isLocal) licenseFile = new File(path);
    }
  }

  /**
   * A code-2 event carries a city name string, which becomes the located city with empty values
   * for the other two fields; other events go straight to the base class.
   */
  @Override protected void receiveEvent(Event event) {
    KLog.e("receiveEvent"+(String) event.getData());
      if(event.getCode()==2){
          KLog.e();
          locatedCity = new LocatedCity((String) event.getData(), "", "");
      }
    super.receiveEvent(event);
  }
}
