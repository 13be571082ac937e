/*
 * Shows the account's payment records as a paged list loaded from the server. initEventAndData
 * finds the RecyclerView, sets up the adapter and requests page 1 at once, and the adapter's
 * load-more callback calls loadMore for each later page. Each reply is parsed into items of type 4
 * and passed to setData, which appends them, advances mNextRequestPage and sets the adapter's
 * load-more footer.
 */
package com.dorratra.dlqd.app;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.adapter.MultipleItemAdapter;
import com.dorratra.dlqd.app.model.MultipleItem;
import com.dorratra.dlqd.app.model.PayListBean;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.utils.DensityUtils;
import com.dorratra.dlqd.utils.ToastUtils;
import com.dorratra.dlqd.widget.DividerItemDecoration;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity {


    RecyclerView rvOrder;
    private MultipleItemAdapter multipleItemAdapter;

    /**
     * Next page to request. It starts at 1, and setData raises it by one after each successful
     * reply.
     */
    private int mNextRequestPage = 1;


    /**
     * Rows requested per page, and the size below which setData treats a page as the last one.
     */
    private int PAGE_SIZE = 10;


    public List<MultipleItem> multipleItems = new ArrayList<>();


    @Override
    protected void initEventAndData() {


        rvOrder = findViewById(R.id.rv_pay);

        initAdapter();
        // This call comes after initAdapter, because loadMore's callbacks use multipleItemAdapter.
        loadMore();
        // Hooks two click listeners to the status view for rv_pay through BaseActivity; the first
        // only logs a message and the second does nothing.
        initStatusView(R.id.rv_pay,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("errorview");
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



    }

    private void initAdapter() {

        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(1), getResources().getColor(R.color.corlor_ee)));

        multipleItemAdapter = new MultipleItemAdapter(mContext, multipleItems);
        multipleItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });

        multipleItemAdapter.openLoadAnimation(4);
        rvOrder.setAdapter(multipleItemAdapter);


    }

    private void loadMore() {
        // Sets the title bar text, and does so on every page request.
        initTitlebar(mContext, "米粒明细");


        // Only the page number and size are sent; no search text goes with this request.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", mNextRequestPage+"");
        map.put("pageSize", PAGE_SIZE+"");


        OkGoUitls.getPayRecordList(mContext, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isSucess) {
                    List<MultipleItem> payModels = new ArrayList<>();
                    PayListBean payListBean = GsonUtils.GsonToBean(result, PayListBean.class);
                    List<PayListBean.DataBean.RecordsBean> payModList = payListBean.getData().getRecords();
                    for (int i = 0; i < payModList.size(); i++) {
                        // Each record is wrapped as an item with type 4 for MultipleItemAdapter.
                        payModels.add(new MultipleItem(4, payModList.get(i)));

                    }


                    setData(false, payModels);

                } else {
                    // A reply without success, or a network error, shows the adapter's load-more
                    // failure state and leaves the page counter unchanged, so the same page is
                    // requested next.
                    multipleItemAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                multipleItemAdapter.loadMoreFail();
            }
        }, map);



    }






    /**
     * With PAGE_SIZE 10, a page of 10 rows moves to the next page and calls loadMoreComplete, so
     * scrolling can load more. Any shorter page, an empty one included, calls loadMoreEnd(true),
     * which ends loading with the end footer hidden.
     */
    private void setData(boolean isRefresh, List data) {
        // This check runs before mNextRequestPage is raised, so the toast shows only when the
        // first page is empty.
        if (mNextRequestPage==1 && data.size()==0) {
            ToastUtils.show("暂无数据！");
        }

        mNextRequestPage += 1;

        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            multipleItemAdapter.setNewData(data);
        } else {
            if (size > 0) {
                multipleItemAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            if(size < PAGE_SIZE){

                multipleItemAdapter.loadMoreEnd(true);

            }else {
                multipleItemAdapter.loadMoreEnd(isRefresh);
            }
        } else {
            multipleItemAdapter.loadMoreComplete();
        }

    }



    @Override
    public void hideTip() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay;
    }

}
