/*
 * Renders one list holding five row kinds, each type code mapped to its own layout in the
 * constructor. convert switches on the holder's view type and casts the item's payload to the
 * model for that code: order rows, recharge tiles, own-order rows, payment records and home
 * navigation tabs. gridPosition marks one selected position, highlighted in recharge tiles and
 * navigation tabs; setting it does not refresh the list, so callers must trigger a rebind to see
 * the change. The Context is used for inflating labels, loading colors and loading icons.
 */
package com.dorratra.dlqd.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.home.model.AppInfoModel;
import com.dorratra.dlqd.app.home.model.OrderListModel;
import com.dorratra.dlqd.app.model.AmaldarOrderModel;
import com.dorratra.dlqd.app.model.AmountInfoModel;
import com.dorratra.dlqd.app.model.MultipleItem;
import com.dorratra.dlqd.app.model.PayListBean;
import com.dorratra.dlqd.utils.GlideUtils;
import com.socks.library.KLog;
import com.utils.AppStringUtils;

import java.util.List;

public class MultipleItemAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    private List<MultipleItem> datas;
    /**
     * Starts at 0, so the first position is highlighted until a caller sets another.
     */
    private int gridPosition = 0;
    private Context context;

    public int getGridPosition() {
        return gridPosition;
    }

    /**
     * Only rows bound after this call use the new value.
     */
    public void setGridPosition(int gridPosition) {
        this.gridPosition = gridPosition;
    }


    /**
     * Type codes 1 to 5 must match what each MultipleItem reports as its item type, or the row
     * gets no registered layout.
     */
    public MultipleItemAdapter(Context context, List data) {
        super(data);
        this.datas = data;
        this.context = context;
        addItemType(1, R.layout.item_order);
        addItemType(2, R.layout.item_recharge);
        addItemType(3, R.layout.item_myorder);
        addItemType(4, R.layout.item_pay_list);
        addItemType(5, R.layout.item_home_head);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                StateButton btOrder = helper.getView(R.id.sb_order);
                // The payload must be this record type for type 1; any other object here throws
                // ClassCastException.
                OrderListModel.DataBean.OrderListBean.RecordsBean recordsBean = (OrderListModel.DataBean.OrderListBean.RecordsBean) item.getObject();
                helper.setText(R.id.tv_name, recordsBean.getName());
                helper.setText(R.id.tv_money, "金额：" + recordsBean.getLoanAmount());
                helper.setText(R.id.tv_paytime, "还款期限：" + recordsBean.getLoanPeriod());
                // Null fields are appended by StringBuffer as the text "null"; values like a city,
                // an income type and 5000 render as "city | type | 月收入：5000".
                helper.setText(R.id.tv_location, new StringBuffer("").append(recordsBean.getCurrentCity()).append(" | ").append(recordsBean.getIncomeType()).append(" | ").append("月收入：" + recordsBean.getIncomeAmount()).toString());
                helper.setText(R.id.tv_income, new StringBuffer("").append(recordsBean.getEstateInfo()).append(" | ").append(recordsBean.getCarInfo()).append(" | ").append(recordsBean.getSocialSecurity()).toString());
                helper.setText(R.id.tv_credit, new StringBuffer("").append("微粒贷：").append(recordsBean.getWeilidaiLimit()).append(" | ").append("芝麻分：").append(recordsBean.getSesameScores()).toString());
                helper.setText(R.id.tv_time, recordsBean.getCreateOrderTime());
                LinearLayout layout = helper.getView(R.id.ll_lable);
                // Clearing first matters because holders are reused, so labels from an earlier row
                // would otherwise pile up.
                layout.removeAllViews();
                // Comma-separated labels become one chip each; "a,,b" splits into "a", "", "b" and
                // the empty piece is skipped, leaving two chips.
                String[] labelName = recordsBean.getSmallLabel().split(",");
                for (int i = 0; i < labelName.length; i++) {
                    if (!"".equals(labelName[i])) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_lable, null);
                        StateButton stateButton = view.findViewById(R.id.lable);
                        stateButton.setText(labelName[i]);
                        layout.addView(view);
                    }
                }


                // Status "0" shows the enabled grab button and hides the no-order image; any other
                // status hides the button and shows that image.
                if (recordsBean.getStatus().equals("0")) {
                    helper.setVisible(R.id.iv_noorder, false);
                    btOrder.setVisibility(View.VISIBLE);
                    btOrder.setText("可抢单");
                    btOrder.setEnabled(true);

                } else {
                    btOrder.setVisibility(View.GONE);
                    helper.setVisible(R.id.iv_noorder, true);
                }


                break;
            case 2:

                TextView tvMili = helper.getView(R.id.tv_mili);
                TextView tvPrice = helper.getView(R.id.tv_price);

                AmountInfoModel.DataBean.TopUpAmountListBean topUpAmountListBean = (AmountInfoModel.DataBean.TopUpAmountListBean) item.getObject();
                // An empty bonus hides the bonus text; otherwise it reads "+" followed by the
                // bonus and the unit.
                if (AppStringUtils.isEmpty(topUpAmountListBean.getGiving())) {
                    helper.setText(R.id.tv_mili, "");
                    tvMili.setVisibility(View.GONE);

                } else {
                    tvMili.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_mili, "+" + topUpAmountListBean.getGiving() + "米粒");
                }
                tvPrice.setText(topUpAmountListBean.getMili() + "米粒");
                View rlParent = helper.getView(R.id.rl_parent);
                // The selected tile gets white and color_c8 text on the blue background; every
                // other tile is reset to the white shape and darker text, which recycled holders
                // need.
                if (helper.getPosition() == getGridPosition()) {
                    tvPrice.setTextColor(context.getResources().getColor(R.color.white));
                    tvMili.setTextColor(context.getResources().getColor(R.color.color_c8));
                    rlParent.setBackgroundResource(R.drawable.ic_recharge_blue);
                } else {
                    tvPrice.setTextColor(context.getResources().getColor(R.color.corlor_33));
                    tvMili.setTextColor(context.getResources().getColor(R.color.corlor_66));
                    rlParent.setBackgroundResource(R.drawable.shape_recharge_white);
                }
                // Only a recommend value of "1" shows the badge.
                if (topUpAmountListBean.getRecommend().equals("1")) {
                    helper.setVisible(R.id.iv_recommend, true);
                } else {
                    helper.setVisible(R.id.iv_recommend, false);
                }

                break;
            case 3:

                KLog.e("我的订单" + helper.getAdapterPosition());
                AmaldarOrderModel.DataBean.RecordsBean myOrderBean = (AmaldarOrderModel.DataBean.RecordsBean) item.getObject();

                helper.setText(R.id.tv_name, myOrderBean.getName());
                helper.setText(R.id.tv_ordertime, myOrderBean.getVieForTime());
                helper.setText(R.id.tv_money, new StringBuffer().append("金额：").append(myOrderBean.getLoanAmount()).append("元").toString());
                helper.setText(R.id.tv_paytime, new StringBuffer().append("还款期限：").append(myOrderBean.getLoanPeriod()).toString());
                helper.setText(R.id.tv_phone, myOrderBean.getMobileNo());
                // Registers iv_call so its clicks reach the adapter's child click listener rather
                // than the row click.
                helper.addOnClickListener(R.id.iv_call);
                break;

            case 4:

                PayListBean.DataBean.RecordsBean payRecordBean = (PayListBean.DataBean.RecordsBean) item.getObject();

                helper.setText(R.id.tv_type, payRecordBean.getTypeName());
                helper.setText(R.id.tv_num, payRecordBean.getMoney());
                helper.setText(R.id.tv_time, payRecordBean.getCreateTime());

                break;

            case 5:

                AppInfoModel.DataBean.NavigationTabListBean tabBean = (AppInfoModel.DataBean.NavigationTabListBean) item.getObject();
                ImageView ivHot = helper.getView(R.id.iv_hot);
                // A non-empty icon URL is shown and loaded through GlideUtils; an empty one hides
                // the image.
                if (!tabBean.getNavigatorIcon().equals("")) {
                    ivHot.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(context, tabBean.getNavigatorIcon(), ivHot);
                } else {
                    ivHot.setVisibility(View.GONE);

                }

                // The selected tab shows its bottom line and corlor_26 text; other tabs hide the
                // line and use corlor_33.
                if (helper.getPosition() == getGridPosition()) {

                    helper.setVisible(R.id.bottom_line, true);
                    helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.corlor_26));
                } else {

                    helper.setTextColor(R.id.tv_name, context.getResources().getColor(R.color.corlor_33));
                    helper.setVisible(R.id.bottom_line, false);
                }
                helper.setText(R.id.tv_name, tabBean.getNavigatorName());
                break;
        }
    }


}
