/*
 * Searches orders as the user types and shows the results as a paged list. Each text change from
 * the SearchView clears the rows, resets the page counter and calls loadMore. loadMore posts the
 * page number, page size and current text, and parses the reply into list items for setData, which
 * appends them, advances mNextRequestPage and tells the adapter whether more pages may follow. The
 * adapter's load-more callback calls loadMore again for the next page, so searchContent and
 * mNextRequestPage are the state shared by each request and its reply. Tapping a row opens its
 * order detail, and tapping a child view dials the record's mobile number.
 */
package com.dorratra.dlqd.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.adapter.MultipleItemAdapter;
import com.dorratra.dlqd.app.model.AmaldarOrderModel;
import com.dorratra.dlqd.app.model.MultipleItem;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.utils.CommonUtils;
import com.dorratra.dlqd.utils.DensityUtils;
import com.dorratra.dlqd.utils.ToastUtils;
import com.dorratra.dlqd.widget.DividerItemDecoration;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;
import com.zaaach.citypicker.view.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSearchActivity extends BaseActivity implements SearchView.SearchViewListener  {


    @BindView(R.id.sv_order)
    SearchView svOrder;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    private MultipleItemAdapter multipleItemAdapter;
    RecyclerView rvOrder;
    /**
     * Page to ask for next. It starts at 1, is reset to 1 for each non-empty search text, and
     * setData raises it by one after each accepted page.
     */
    private int mNextRequestPage = 1;


    /**
     * Rows asked for per request, and also the count setData compares each page against to decide
     * whether another page may exist.
     */
    private int PAGE_SIZE = 10;
    /**
     * List handed to the adapter when it is built; it is cleared on each new search text.
     */
    public List<MultipleItem> multipleItems = new ArrayList<>();
    /**
     * Text of the current search; it is sent with each request and compared against the text a
     * reply was requested for.
     */
    public String searchContent = "";


    @Override
    protected void initEventAndData() {
        // rvOrder has no @BindView, so it is looked up here before initAdapter configures it.
        rvOrder = findViewById(R.id.rv_order);

        initAdapter();

    }

    private void initAdapter() {

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });



        svOrder.setHint("请输入姓名和手机号");
        svOrder.setSearchViewListener(this);

        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(1), getResources().getColor(R.color.corlor_ee)));

        multipleItemAdapter = new MultipleItemAdapter(mContext, multipleItems);
        // Runs when the list reaches its end while load-more is enabled, and fetches
        // mNextRequestPage for the same searchContent.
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

                // Every row holds a RecordsBean, because loadMore is the only place items are
                // created, so these casts hold; the detail screen gets the id under the "orderid"
                // key.
                MultipleItem multipleItem = (MultipleItem) adapter.getData().get(position);
                AmaldarOrderModel.DataBean.RecordsBean recordsBean = (AmaldarOrderModel.DataBean.RecordsBean) multipleItem.getObject();
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderid", recordsBean.getId());

                mContext.startActivity(intent);
            }
        });
        multipleItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultipleItem multipleItem = (MultipleItem) adapter.getItem(position);

                AmaldarOrderModel.DataBean.RecordsBean recordsBean = (AmaldarOrderModel.DataBean.RecordsBean) multipleItem.getObject();
                CommonUtils.callPhone(mContext, recordsBean.getMobileNo());
            }
        });
    }

    private void loadMore() {

        // The callback captures map, so it also records which text and page this request was sent
        // for.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", mNextRequestPage+"");
        map.put("pageSize", PAGE_SIZE+"");
        map.put("searchContent", searchContent);

        OkGoUitls.amaldarOrderList(mContext, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // An answer for an earlier text or page is dropped.
                if (!searchContent.equals(map.get("searchContent")) || !map.get("pageNum").equals(mNextRequestPage + "")) {
                    return;
                }
                // isSucess and result are fields of ErrorStringCallBack, read only after
                // super.onSuccess has run.
                if (isSucess) {
                    List<MultipleItem> orderModels = new ArrayList<>();
                    AmaldarOrderModel orderModel = GsonUtils.GsonToBean(result, AmaldarOrderModel.class);
                    List<AmaldarOrderModel.DataBean.RecordsBean> orders = orderModel.getData().getRecords();
                    for (int i = 0; i < orders.size(); i++) {
                        // Each record becomes an item with type 3 for MultipleItemAdapter.
                        orderModels.add(new MultipleItem(3, orders.get(i)));

                    }
                    setData(false, orderModels);
                } else {
                    // Failure shows the adapter's load-more failure state and does not advance
                    // mNextRequestPage, so the next load-more asks for the same page again.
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
     * Applies one page to the adapter. With PAGE_SIZE 10, a first page of 10 rows leaves page 2
     * next and calls loadMoreComplete. A second page of 4 brings the list to 14 rows, so
     * loadMoreEnd(false) shows the end footer. A first page of only 6 rows calls
     * loadMoreEnd(true), which hides it.
     */
    private void setData(boolean isRefresh, List data) {

        // This check runs before mNextRequestPage is raised, so the toast shows only when the
        // first page is empty.
        if (mNextRequestPage==1 && data.size()==0) {
            ToastUtils.show("没有获取到数据！");
        }

        // The counter is raised even when the page was empty.
        mNextRequestPage += 1;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // true replaces every row; the only caller here passes false, so pages are appended.
            multipleItemAdapter.setNewData(data);
        } else {
            if (size > 0) {
                multipleItemAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            if (multipleItemAdapter.getData().size() < PAGE_SIZE) {
                multipleItemAdapter.loadMoreEnd(true);

            } else {
                multipleItemAdapter.loadMoreEnd(isRefresh);
            }
        } else {
            multipleItemAdapter.loadMoreComplete();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, such as svOrder and tvCancle, after the base class's
        // onCreate.
        ButterKnife.bind(this);


    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_search;
    }

    @Override
    public void onRefreshAutoComplete(String text) {
        // 更新数据
        searchContent = text;
        multipleItems.clear();
        // Empty text only clears the list and sends no request.
        if (TextUtils.isEmpty(searchContent)) {
            multipleItemAdapter.notifyDataSetChanged();
        } else {
            multipleItemAdapter.notifyDataSetChanged();
            // The reset comes before loadMore, so both the request and the check on its reply use
            // page 1.
            mNextRequestPage = 1;
            loadMore();
        }



    }

    @Override
    public void onSearch(String text) {

    }

    @Override
    public void hideTip() {

    }
    @Override
    public void startActivitySample(Class<?> cls) {

    }

}
