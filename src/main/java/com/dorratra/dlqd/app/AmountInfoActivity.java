/*
 * Loads recharge tiers from the server into a three-column grid and keeps one selected tier as the
 * adapter's grid position. The pay button turns that tier into a recharge order and hands the
 * returned order data to WechatPay. The tier request starts in initEventAndData, and its callback
 * replaces the adapter data and resets the selection to the first tier. pay() therefore reads
 * getGridPosition() against whatever list the adapter holds at that moment. The detail link opens
 * PayActivity.
 */
package com.dorratra.dlqd.app;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.adapter.MultipleItemAdapter;
import com.dorratra.dlqd.app.model.AmountInfoModel;
import com.dorratra.dlqd.app.model.MultipleItem;
import com.dorratra.dlqd.app.model.RechargeOrderModel;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.utils.ToastUtils;
import com.dorratra.dlqd.wechat.WechatPay;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值：从服务端取充值档位，选中一档后下单并交给微信支付。
 */
public class AmountInfoActivity extends BaseActivity {

    /**
     * Holds both the tier list and the selected index; pay() reads both from here and from nowhere
     * else.
     */
    private MultipleItemAdapter adapter;
    /**
     * Only the starting backing list, which is empty; the loaded tiers replace it through
     * setNewData.
     */
    private List<MultipleItem> items = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, AmountInfoActivity.class));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_amount_info;
    }

    @Override
    protected void initEventAndData() {
        initTitlebar(mContext, "充值");
        RecyclerView rvAmount = findViewById(R.id.rv_amount);
        rvAmount.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MultipleItemAdapter(mContext, items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Store the tapped index, then redraw every cell so that the previously selected
                // cell loses its selected look as well.
                adapter.setGridPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
        rvAmount.setAdapter(adapter);
        findViewById(R.id.tv_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivitySample(PayActivity.class);
            }
        });
        findViewById(R.id.bt_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // Asynchronous: until this returns the grid has no data, so pay() stops at the empty check
        // and shows the toast.
        OkGoUitls.getTopUpAmountList(mContext, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // isSucess and result are read only after super.onSuccess has run on the same
                // response.
                if (isSucess) {
                    AmountInfoModel model = GsonUtils.GsonToBean(result, AmountInfoModel.class);
                    List<MultipleItem> list = new ArrayList<>();
                    // Each tier is wrapped as view type 2 with its bean as the payload; pay()
                    // casts getObject() back to TopUpAmountListBean, so the payload type must stay
                    // the same.
                    for (AmountInfoModel.DataBean.TopUpAmountListBean bean : model.getData().getTopUpAmountList()) {
                        list.add(new MultipleItem(2, bean));
                    }
                    // Reset before the new data arrives, so the first tier is preselected: with 5
                    // tiers returned and no tap, pay() orders tier 0.
                    adapter.setGridPosition(0);
                    adapter.setNewData(list);
                }
            }
        });
    }

    private void pay() {
        // Guards the get() below, because with no tiers loaded there is no index to read.
        if (adapter.getData().isEmpty()) {
            ToastUtils.show("请选择充值金额");
            return;
        }
        AmountInfoModel.DataBean.TopUpAmountListBean bean = (AmountInfoModel.DataBean.TopUpAmountListBean)
                adapter.getData().get(adapter.getGridPosition()).getObject();
        // The order is created from the tier's id; the response is parsed into RechargeOrderModel,
        // and its data goes to WechatPay.pay unchanged.
        OkGoUitls.createRechargeOrder(mContext, bean.getId(), new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isSucess) {
                    RechargeOrderModel order = GsonUtils.GsonToBean(result, RechargeOrderModel.class);
                    WechatPay.pay(mContext, order.getData(), new WechatPay.PayListener() {
                        @Override
                        public void onResult(boolean paid, String msg) {
                            // The same toast covers both outcomes; paid is not read here.
                            ToastUtils.show(msg);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void hideTip() {

    }
}
