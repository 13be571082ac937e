/*
 * Shows one order's details, fetched by the id passed in the starting intent, and lets the user
 * claim the order or call the applicant. initEventAndData reads the id and calls getOrderMess.
 * That method's response callback fills the bound views, toggles the scan banner, relabels two
 * rows by professional type and sets the claim button from the order status. Clicking the claim
 * button posts a claim request, and on code 200 it broadcasts an event and calls getOrderMess
 * again so the screen reflects the new status. The bound view fields must be filled by
 * ButterKnife.bind in onCreate before any response callback writes to them.
 */
package com.dorratra.dlqd.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anet.channel.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.model.OrderDetailModel;
import com.dorratra.dlqd.app.model.VieForOrderModel;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.utils.CommonUtils;
import com.dorratra.dlqd.utils.ToastUtils;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;
import com.socks.library.KLog;
import com.utils.eventbus.Event;
import com.utils.eventbus.EventBusUtil;
import com.widget.AlertDialog;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * 订单信息
 */

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_ordertime)
    TextView tvOrdertime;
    @BindView(R.id.tv_borrow)
    TextView tvBorrow;
    @BindView(R.id.tv_long)
    TextView tvLong;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.ll_mess)
    LinearLayout llMess;
    /**
     * Its text also gates the call dialog: a number containing *** is treated as masked and is not
     * offered for calling.
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_nl)
    TextView tvNl;
    @BindView(R.id.tv_xl)
    TextView tvXl;
    @BindView(R.id.tv_jkszd)
    TextView tvJkszd;
    @BindView(R.id.tv_sjgsd)
    TextView tvSjgsd;
    @BindView(R.id.tv_ysr)
    TextView tvYsr;
    @BindView(R.id.tv_srxs)
    TextView tvSrxs;
    @BindView(R.id.tv_gsmc)
    TextView tvGsmc;
    @BindView(R.id.tv_zylx)
    TextView tvZylx;
    @BindView(R.id.tv_gl)
    TextView tvGl;
    @BindView(R.id.tv_bdsb)
    TextView tvBdsb;
    @BindView(R.id.tv_bdgjj)
    TextView tvBdgjj;
    @BindView(R.id.tv_fcxx)
    TextView tvFcxx;
    @BindView(R.id.tv_ccxx)
    TextView tvCcxx;
    @BindView(R.id.tv_bxxx)
    TextView tvBxxx;
    @BindView(R.id.tv_xyked)
    TextView tvXyked;
    @BindView(R.id.tv_wlded)
    TextView tvWlded;
    @BindView(R.id.tv_zmfs)
    TextView tvZmfs;
    /**
     * Shows the order price and is enabled only while the loaded status is "0"; any other status
     * disables it.
     */
    @BindView(R.id.bt_order)
    StateButton btOrder;
    /**
     * Visible only when the loaded browse number is not blank; otherwise it is GONE.
     */
    @BindView(R.id.bt_scan)
    Button btScan;
    /**
     * tvSrxsType and tvGlType are label views; they are rewritten only when the professional type
     * code is neither "0" nor "1".
     */
    @BindView(R.id.tv_srxs_type)
    TextView tvSrxsType;
    @BindView(R.id.tv_gl_type)
    TextView tvGlType;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_sfzhm)
    TextView tvSfzhm;
    @BindView(R.id.tv_sourse)
    TextView tvSourse;

    /**
     * Read from the "orderid" intent extra; both the detail load and the claim request send it,
     * and a missing extra leaves it null.
     */
    public String orderId;
    /**
     * Holds the detail from the latest successful load. Each reload replaces it and rewrites the
     * views from it.
     */
    OrderDetailModel.DataBean dataBean;
    @Override
    protected void initEventAndData() {
        orderId = getIntent().getStringExtra("orderid");
        initTitlebar(mContext, "订单信息");
        // The load is asynchronous, so the views are filled later, in the callback inside
        // getOrderMess.
        getOrderMess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the two click listeners; the lookups need the
        // layout returned by getLayout to be in the window already.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void hideTip() {

    }

    @OnClick({R.id.bt_order, R.id.ll_phone})
    public void onViewClicked(View view) {
        // Both bound ids route here, and the id of the clicked view picks the branch.
        switch (view.getId()) {
            case R.id.bt_order:
                // The claim request carries orderId; the response body is parsed as a
                // VieForOrderModel, and its code picks the outcome.
                OkGoUitls.vieForOrder(mContext, new ErrorStringCallBack(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        KLog.json(response.body());
                        VieForOrderModel vieForOrderModel = GsonUtils.GsonToBean(response.body(), VieForOrderModel.class);
                        // Code 501 shows a failure dialog with the server message, and its
                        // positive button opens AmountInfoActivity; returning skips the toast
                        // below, so the message appears once.
                        if (vieForOrderModel.getCode() == 501) {
                            new AlertDialog(mContext).builder()
                                    .setTitle("抢单失败")
                                    .setMsg(vieForOrderModel.getMsg())
                                    .setPositiveButton("去充值", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivitySample(AmountInfoActivity.class);
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).show();
                            return;
                        }
                        // Code 502 does the same, but its positive button opens
                        // IdentifyNameActivity.
                        if (vieForOrderModel.getCode() == 502) {
                            new AlertDialog(mContext).builder()
                                    .setTitle("抢单失败")
                                    .setMsg(vieForOrderModel.getMsg())
                                    .setPositiveButton("去认证", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivitySample(IdentifyNameActivity.class);
                                        }
                                    })
                                    .setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).show();
                            return;
                        }
                        // Every other code, 200 included, shows the server message as a toast.
                        ToastUtils.show(vieForOrderModel.getMsg());
                        if (vieForOrderModel.getCode() == 200) {
                            // On success an event with code 1 and no payload goes to the bus, then
                            // the detail reload refreshes this screen, e.g. disabling the claim
                            // button if the returned status is no longer "0".
                            EventBusUtil.sendEvent(new Event<>(1, null));
                            getOrderMess();
                        }
                    }
                }, orderId);
                break;
            case R.id.ll_phone:
                // For a masked number (one containing ***), only a log entry is written; otherwise
                // a dialog titled with the number offers to dial it.
                if (!tvPhone.getText().toString().contains("***")) {
                    new AlertDialog(mContext).builder()
                            .setTitleHide(tvPhone.getText().toString())
                            .setPositiveButton("呼叫", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The number is read again when the button is pressed, so it
                                    // is whatever tvPhone shows at that moment.
                                    CommonUtils.callPhone(mContext, tvPhone.getText().toString());
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                } else {
                    KLog.e("tvPhone");
                }
                break;
        }
    }

    public void getOrderMess() {
        OkGoUitls.getOrderDetailsById(mContext, orderId, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                // isSucess and result are fields inherited from ErrorStringCallBack and are read
                // only after this super call has handled the response; when isSucess is false
                // nothing changes, and the previous views and dataBean stay in place.
                super.onSuccess(response);
                if (isSucess) {
                    OrderDetailModel orderDetailModel = GsonUtils.GsonToBean(result, OrderDetailModel.class);
                    dataBean = orderDetailModel.getData();

                    tvName.setText(dataBean.getName());
                    tvCity.setText(dataBean.getCurrentCity());
                    tvBorrow.setText(dataBean.getBrowseNumber());
                    tvPhone.setText(dataBean.getMobileNo());
                    tvSourse.setText(dataBean.getOrderSource());
                    tvNl.setText(dataBean.getAge());
                    tvXl.setText(dataBean.getLevelEducation());
                    tvJkszd.setText(dataBean.getFamilyCity());
                    tvSjgsd.setText("");
                    tvYsr.setText(dataBean.getIncomeAmount());
                    tvGsmc.setText(dataBean.getCompanyName());
                    tvZylx.setText(dataBean.getProfessionalType());
                    tvFcxx.setText(dataBean.getEstateInfo());
                    tvBxxx.setText(dataBean.getInsuranceInfo());
                    tvSjgsd.setText(dataBean.getPhoneBelonging());

                    tvBdsb.setText(dataBean.getSocialSecurity());
                    tvBdgjj.setText(dataBean.getAccumulationFund());
                    tvXyked.setText(dataBean.getCreditCardLimit());
                    tvWlded.setText(dataBean.getWeilidaiLimit());
                    tvZmfs.setText(dataBean.getSesameScores());

                    tvOrdertime.setText("申请时间：" + dataBean.getVieForTime());

                    tvSfzhm.setText(dataBean.getIdNumber());
                    tvBorrow.setText(dataBean.getLoanAmount());
                    tvLong.setText(dataBean.getLoanPeriod());
                    tvCause.setText(dataBean.getLoanPurpose());
                    tvCcxx.setText(dataBean.getCarInfo());

                    // StringUtils.isNotBlank treats null, empty and whitespace-only text as blank;
                    // for a browse number "12" the button reads "12人正在浏览".
                    if (StringUtils.isNotBlank(dataBean.getBrowseNumber())) {
                        btScan.setText(dataBean.getBrowseNumber() + "人正在浏览");
                        btScan.setVisibility(View.VISIBLE);
                    } else {
                        btScan.setVisibility(View.GONE);
                    }

                    //职业类型为0或1时显示收入形式和工龄，否则显示经营年限和营业执照
                    if (dataBean.getProfessionalTypeCode().equals("0") || dataBean.getProfessionalTypeCode().equals("1")) {
                        tvSrxs.setText(dataBean.getIncomeType());
                        tvGl.setText(dataBean.getWorkingYears());
                    } else {
                        // The label rewrites happen only in this branch; the first branch leaves
                        // both labels as they are.
                        tvSrxsType.setText("经营年限：");
                        tvSrxs.setText(dataBean.getBusinessDuration());
                        tvGlType.setText("营业执照：");
                        tvGl.setText(dataBean.getBusinessLicense());
                    }

                    // Status "0" enables claiming: with an order price of "30" the format gives
                    // "30米粒(抢单)".
                    if (dataBean.getStatus().equals("0")) {
                        btOrder.setText(String.format("%1$s米粒(抢单)", dataBean.getOrderPrice()));
                        btOrder.setEnabled(true);
                    } else {
                        btOrder.setText("已结束");
                        btOrder.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        // Every id bound by OrderDetailActivity_ViewBinding must exist in this layout, or binding
        // fails.
        return R.layout.activity_detail;
    }
}
