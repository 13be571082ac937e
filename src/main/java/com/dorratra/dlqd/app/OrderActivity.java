/*
 * Lists the user's orders page by page in a RecyclerView and loads the next page when the adapter
 * asks for more. loadMore sends pageNum, pageSize and searchContent, wraps each returned record as
 * a type-3 MultipleItem and hands the batch to setData. setData advances mNextRequestPage and
 * tells the adapter whether more pages remain. Tapping an order opens its detail screen with the
 * order id, and tapping a child view offers to call the order's mobile number. An event with code
 * 1 resets paging and reloads from page one, and Back moves to the home screen.
 */
package com.dorratra.dlqd.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.adapter.MultipleItemAdapter;
import com.dorratra.dlqd.app.model.AmaldarOrderModel;
import com.dorratra.dlqd.app.model.MultipleItem;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.utils.CommonUtils;
import com.dorratra.dlqd.utils.DensityUtils;
import com.dorratra.dlqd.widget.DividerItemDecoration;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;
import com.socks.library.KLog;
import com.utils.eventbus.Event;
import com.utils.eventbus.EventBusUtil;
import com.widget.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BaseActivity {
    /**
     * Looked up by hand in initEventAndData rather than bound by ButterKnife.
     */
    RecyclerView rvOrder;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Next page to request, starting at 1; only setData and receiveEvent change it.
     */
    private int mNextRequestPage = 1;
    /**
     * Page size sent with each request and compared against each reply's size to detect the last
     * page.
     */
    private int PAGE_SIZE = 10;

    @Override
    protected int getLayout() {
        return R.layout.activity_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initEventAndData() {
        // rvOrder must be set before initAdapter, which configures it.
        rvOrder = findViewById(R.id.rv_order);
        initAdapter();
        // Both status-view listeners retry loading. The first checks the network, broadcasts event
        // code 5 and switches back to the content view; the second calls loadMore directly, which
        // shows the error view itself when offline.
        initStatusView(R.id.rv_order, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isNetworkConnected(mContext)) {
                    EventBusUtil.sendEvent(new Event<>(5));
                    statusView.showContentView();
                    loadMore();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMore();
            }
        });

        // Loads the first page; with mNextRequestPage at 1, an empty reply shows the empty view.
        loadMore();
    }

    /**
     * Adapter over multipleItems, created in initAdapter; loadMore's callbacks and receiveEvent
     * use it, so they depend on initAdapter having run.
     */
    private MultipleItemAdapter multipleItemAdapter;

    private void initAdapter() {
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        // Vertical list with a 1 dp divider in color corlor_ee between rows.
        rvOrder.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(1), getResources().getColor(R.color.corlor_ee)));

        multipleItemAdapter = new MultipleItemAdapter(mContext, multipleItems);
        // The adapter calls this when the user reaches the end of the loaded rows while more pages
        // are still expected.
        multipleItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        multipleItemAdapter.openLoadAnimation(4);
        rvOrder.setAdapter(multipleItemAdapter);

        multipleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Each item wraps a RecordsBean; its id goes to the detail screen as the "orderid"
                // extra.
                AmaldarOrderModel.DataBean.RecordsBean recordsBean = (AmaldarOrderModel.DataBean.RecordsBean) ((MultipleItem) adapter.getData().get(position)).getObject();
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderid", recordsBean.getId());
                mContext.startActivity(intent);
            }
        });

        multipleItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final AmaldarOrderModel.DataBean.RecordsBean bean = (AmaldarOrderModel.DataBean.RecordsBean) ((MultipleItem) adapter.getItem(position)).getObject();
                // The dialog shows the order's mobile number as its title; the positive button
                // dials that number and the negative button's handler does nothing itself.
                AlertDialog alertDialog = new AlertDialog(mContext).builder().setTitleHide(bean.getMobileNo().toString())
                        .setPositiveButton("呼叫", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtils.callPhone(mContext, bean.getMobileNo().toString());
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                alertDialog.show();
            }
        });
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Requests page mNextRequestPage. Offline it shows the error view and sends nothing. An error
     * response, isSucess false or a body that parses to null each call loadMoreFail, which lets
     * the adapter offer a retry, and leave the page counter unchanged.
     */
    private void loadMore() {
        if (!CommonUtils.isNetworkConnected(mContext)) {
            statusView.showErrorView();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "" + mNextRequestPage);
        map.put("pageSize", "" + PAGE_SIZE);
        map.put("searchContent", searchContent);

        OkGoUitls.amaldarOrderList(mContext, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                KLog.e("amaldarOrderList" + result);
                if (isSucess) {
                    List<MultipleItem> data = new ArrayList<>();
                    AmaldarOrderModel amaldarOrderModel = GsonUtils.GsonToBean(result, AmaldarOrderModel.class);
                    if (amaldarOrderModel == null) {
                        multipleItemAdapter.loadMoreFail();
                        return;
                    }
                    List<AmaldarOrderModel.DataBean.RecordsBean> records = amaldarOrderModel.getData().getRecords();
                    for (int i = 0; i < records.size(); i++) {
                        data.add(new MultipleItem(3, records.get(i)));
                    }
                    setData(false, data);
                } else {
                    multipleItemAdapter.loadMoreFail();
                }
            }

            @Override
            public void onError(Response<String> response) {
                KLog.e("amaldarOrderList" + result);
                super.onError(response);
                multipleItemAdapter.loadMoreFail();
            }
        }, map);
    }

    /**
     * Backing list handed to the adapter at construction; receiveEvent clears it to restart
     * paging.
     */
    public List<MultipleItem> multipleItems = new ArrayList<>();

    /**
     * Applies one page of results. If the first page is empty, the empty view is shown and the
     * counter stays at 1. Otherwise the counter advances and the rows are appended, or replace the
     * list when isRefresh is true.
     */
    private void setData(boolean isRefresh, List data) {
        if (mNextRequestPage == 1 && data.size() == 0) {
            statusView.showEmptyView();
        } else {
            statusView.showContentView();
            mNextRequestPage++;
            int size = data == null ? 0 : data.size();
            if (isRefresh) {
                multipleItemAdapter.setNewData(data);
            } else {
                if (size > 0) {
                    multipleItemAdapter.addData(data);
                }
            }

            // A short page means no more data. With PAGE_SIZE 10, a page of 10 rows calls
            // loadMoreComplete so the next page is fetched on scroll. A page of 7 rows calls
            // loadMoreEnd(isRefresh), which is false from loadMore, and a page of 3 rows calls
            // loadMoreEnd(true), which in BaseQuickAdapter hides the end-of-list footer.
            if (size < PAGE_SIZE) {
                if (size < 6) {
                    multipleItemAdapter.loadMoreEnd(true);
                } else {
                    multipleItemAdapter.loadMoreEnd(isRefresh);
                }
            } else {
                multipleItemAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void hideTip() {
    }

    /**
     * Sent as searchContent with every page request; it starts empty.
     */
    public String searchContent = "";

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        startActivitySample(OrderSearchActivity.class);
    }

    @Override
    protected void receiveEvent(Event event) {
        // Code 1 restarts paging: the counter returns to 1, the shared list is emptied and
        // redrawn, and the first page is requested again. Other codes are ignored here.
        if (event.getCode() == 1) {
            KLog.e("抢单成功");
            mNextRequestPage = 1;
            multipleItems.clear();
            multipleItemAdapter.notifyDataSetChanged();
            loadMore();
        }
    }

    /**
     * Starts the home screen in a new task instead of calling super, so Back leaves this activity
     * in the background rather than finishing it.
     */
    @Override
    public void onBackPressed() {
        KLog.e("onBackPressed");
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }
}
