/*
 * Runs the home screen: it loads a navigation tab list, then pages order records for the selected
 * tab and shows a banner above them. refresh and loadMore send the same shared request fields
 * (navigatorId, citys, canRobOrder, the amount bounds, searchId and mNextRequestPage). Startup
 * order is getAppInfo, then initHead, then the first refresh; after that, each page handed to
 * setData moves mNextRequestPage on for the next loadMore. A side drawer edits filterSections and
 * the amount fields; Finish copies them into the applied fields and reloads, while closing the
 * drawer writes the applied values back into the drawer.
 */
package com.dorratra.dlqd.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.deadline.statebutton.StateButton;
import com.dorratra.dlqd.R;
import com.dorratra.dlqd.app.adapter.FilterSectionAdapter;
import com.dorratra.dlqd.app.adapter.MultipleItemAdapter;
import com.dorratra.dlqd.app.home.model.AppInfoModel;
import com.dorratra.dlqd.app.home.model.OrderListModel;
import com.dorratra.dlqd.app.model.FilterItem;
import com.dorratra.dlqd.app.model.FilterModel;
import com.dorratra.dlqd.app.model.FilterSection;
import com.dorratra.dlqd.app.model.MultipleItem;
import com.dorratra.dlqd.base.BaseActivity;
import com.dorratra.dlqd.utils.CommonUtils;
import com.dorratra.dlqd.utils.DensityUtils;
import com.dorratra.dlqd.utils.GlideImageLoader;
import com.dorratra.dlqd.utils.ToastUtils;
import com.dorratra.dlqd.widget.DividerItemDecoration;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.net.ErrorStringCallBack;
import com.net.GsonUtils;
import com.net.OkGoUitls;
import com.socks.library.KLog;
import com.utils.AppStringUtils;
import com.utils.SharePreferenceUtils;
import com.utils.eventbus.Event;
import com.utils.eventbus.EventBusUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen-level controller for the order list, its head tabs, banner, city picker and filter
 * drawer; it also reacts to event-bus codes sent by other screens.
 */
public class HomeActivity extends BaseActivity implements OnTabSelectListener, OnBannerListener {

    @BindView(R.id.status_layout)
    LinearLayout statusLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tl_3)
    SlidingTabLayout tl3;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_loction)
    TextView tvLoction;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rlv_head)
    RecyclerView rlvHead;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_filter)
    RecyclerView rvFilter;
    @BindView(R.id.money_start)
    EditText moneyStart;
    @BindView(R.id.money_end)
    EditText moneyEnd;
    @BindView(R.id.income_start)
    EditText incomeStart;
    @BindView(R.id.income_end)
    EditText incomeEnd;
    @BindView(R.id.ll_scope)
    LinearLayout llScope;
    @BindView(R.id.bt_scope)
    StateButton btScope;
    @BindView(R.id.right_drawer)
    LinearLayout rightDrawer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.bt_reset)
    StateButton btReset;
    @BindView(R.id.bt_finish)
    StateButton btFinish;
    @BindView(R.id.content_frame)
    LinearLayout contentFrame;


    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Page number sent with each order request: refresh resets it to 1, and setData adds one after
     * every page it receives.
     */
    private int mNextRequestPage = 1;
    /**
     * Page size sent to the server; setData treats a page shorter than this as the last one.
     */
    private int PAGE_SIZE = 10;

    /**
     * Tab id sent with each order request; it is "1" until initHead replaces it with the first
     * tab's id.
     */
    private String navigatorId = "1";
    public List<AppInfoModel.DataBean.NavigationTabListBean> navigationTabListBeans = new ArrayList<>();

    /**
     * Replaced by each order response in initBanner; OnBannerClick reads the entry at the clicked
     * banner position.
     */
    public List<OrderListModel.DataBean.BannerListBean> bannerListBeans = new ArrayList<>();
    public List<OrderListModel.DataBean.OrderListBean.RecordsBean> recordsBeans = new ArrayList<>();

    /**
     * List handed to the list adapter at construction; refresh clears it before asking for page
     * one.
     */
    public List<MultipleItem> multipleItems = new ArrayList<>();
    public List<MultipleItem> headItems = new ArrayList<>();
    private MultipleItemAdapter multipleItemAdapter;
    private MultipleItemAdapter headItemAdapter;

    private Banner imageBanner;


    /**
     * Drawer scope toggle not yet applied; getFilterParams turns true into canRobOrder "0" and
     * false into "1".
     */
    private boolean isAll = true;
    /**
     * Ids of the checked filter items joined by commas, with no trailing comma; it is sent with
     * every order request.
     */
    private String searchId = "";
    private String filterData = "";

    /**
     * Names of the applied checked items, each followed by a comma, so resetFilter can match whole
     * names.
     */
    private String searchName = "";


    /**
     * Cities chosen in the picker; they are stored as JSON under the "hotcity" preference and
     * joined into citys by initSelectCity.
     */
    private List<HotCity> hotCities;
    private LocatedCity locatedCity;
    /**
     * Adapter position of the order last opened; receiveEvent code 1 updates the record at this
     * position.
     */
    private int clickPosition = 0;


    private FilterSectionAdapter sectionAdapter;
    /**
     * Flat list of header and item sections for the filter grid, rebuilt by getFilterData.
     */
    private List<FilterSection> filterSections = new ArrayList<>();

    /**
     * Sets up views and listeners, then starts the tab and filter requests, or shows the error
     * view when offline.
     */
    @Override
    protected void initEventAndData() {

        initStatusView(R.id.status_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button does nothing while offline; when online it sends event 5 and
                // repeats the two startup requests.
                if (CommonUtils.isNetworkConnected(mContext)) {
                    EventBusUtil.sendEvent(new Event<>(5));
                    statusView.showContentView();
                    getAppInfo();
                    getSearchConditionsList();

                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Restores the saved city choice; an empty preference leaves the list empty and the label
        // at its default.
        hotCities = new ArrayList<>();
        String cityJson = (String) SharePreferenceUtils.get(mContext, "hotcity", "");
        if (!cityJson.equals("")) {
            hotCities = GsonUtils.jsonToList(cityJson, HotCity.class);
        }
        if (hotCities.size() > 0) {
            tvLoction.setText(initSelectCity());
        } else {
            tvLoction.setText("全国");
        }

        // Each close of the drawer reloads the drawer from the applied values, so edits count only
        // if Finish applied them first. Finish calls getFilterParams right after closeDrawer, and
        // this callback only runs once the close completes, so it sees the new values.
        drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //重置筛选者状态
                resetFilter(true);//重置
                super.onDrawerClosed(drawerView);
            }
        });
        tl3.setOnTabSelectListener(this);

        // initAdapter must run before addHeadView, which attaches the banner header to
        // multipleItemAdapter; initBanner later relies on that banner.
        initAdapter();
        addHeadView();
        initRefreshLayout();

        // The spinner stays on until the tab list fails or a refresh callback clears it. On a normal
        // start that refresh is triggered by initHead once the tab list arrives, not by this method.
        swipeLayout.setRefreshing(true);
        if (CommonUtils.isNetworkConnected(mContext)) {
            getAppInfo();//获取tablist
            getSearchConditionsList();
        } else {
            statusView.showErrorView();

        }
    }


    @Override
    public void startActivitySample(Class<?> cls) {
        super.startActivitySample(cls);
    }

    /**
     * Only flips the drawer toggle and the button state; nothing is sent until Finish runs
     * getFilterParams.
     */
    @OnClick(R.id.ll_scope)
    public void onscopeClicked() {

        isAll = !isAll;
        btScope.setEnabled(isAll);
    }

    /**
     * Takes the navigator id stored for this tab position and reloads the list from page one.
     */
    @Override
    public void onTabSelect(int position) {
        KLog.e(position);
        navigatorId = navigationTabListBeans.get(position).getNavigatorId();
        refresh();
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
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


    @SuppressLint("WrongConstant")
    @OnClick({R.id.tv_filter, R.id.tv_loction, R.id.bt_reset, R.id.bt_finish})
    public void onViewClicked(View view) {


        // All four buttons are ignored while offline.
        if (!CommonUtils.isNetworkConnected(mContext)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_loction:
                // The picker returns the whole hot-city list in onSucess; the other callbacks are
                // empty, so only that path changes state.
                CityPicker.from(HomeActivity.this).enableAnimation(true).setLocatedCity(locatedCity).setHotCities(hotCities).setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {

                    }

                    @Override
                    public void onLocate() {

                    }

                    @Override
                    public void onSucess(List<HotCity> data) {

                        KLog.e(hotCities.size() + "****" + data.size());
                        // The new list is saved as JSON and joined into citys, which the next
                        // request sends, and then the list is reloaded.
                        hotCities = data;
                        Gson gson = new Gson();
                        SharePreferenceUtils.put(mContext, "hotcity", gson.toJson(data));
                        tvLoction.setText(initSelectCity());
                        //因为有地区更改 所以须刷新列表
                        mNextRequestPage = 1;
                        multipleItems.clear();
                        refresh();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                break;
            case R.id.tv_filter:
                drawerLayout.openDrawer(rightDrawer);

                break;


            case R.id.bt_reset:

                resetFilter(false);//重置

                // 重置
                break;
            // Closes the drawer and applies its current state; the close callback then runs
            // resetFilter(true) with the values just applied.
            case R.id.bt_finish:
                if (isReset) {
                    isReset = false;
                }
                drawerLayout.closeDrawer(rightDrawer);//侧边筛选关闭
                getFilterParams();//获取选中的参数。
                // 完成
                break;
        }

    }

    @Override
    public void OnBannerClick(int position) {

        // A banner opens DeclareActivity only when its detail URL is not empty.
        if (!AppStringUtils.isEmpty(bannerListBeans.get(position).getBannerDetailUrl())) {
            DeclareActivity.start(mContext, bannerListBeans.get(position).getBannerDetailUrl());
        }

    }

    /**
     * Requests the app info; a success with code "200" stores the tab list and hands it to
     * initHead, which starts the first list load.
     */
    public void getAppInfo() {
        OkGoUitls.getAppInfo(mContext, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                try {
                    JSONObject dataJson = new JSONObject(result);
                    // result and isSucess are read after super.onSuccess; a failed call or any
                    // code other than "200" takes the logout path below.
                    if (!isSucess || !dataJson.getString("code").equals("200")) {
                        // 请求失败时退回登录页
                        SharePreferenceUtils.put(mContext, "islogin", false);
                        startActivitySample(LoginActivity.class);
                        EventBusUtil.sendEvent(new Event<>(4, null));
                        ToastUtils.show(dataJson.getString("msg"));
                        return;
                    }

                    KLog.json(result);
                    AppInfoModel model = GsonUtils.GsonToBean(response.body(), AppInfoModel.class);
                    // A response that cannot be parsed stops the spinner and leaves the tabs
                    // unset.
                    if (model == null) {
                        swipeLayout.setRefreshing(false);
                        return;
                    }
                    navigationTabListBeans = model.getData().getNavigationTabList();
                    initHead(model);//初始化头部navigation

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error only stops the spinner.
                swipeLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Vertical order list with a 10dp divider; scrolling to its end calls loadMore through the
     * adapter's load-more listener.
     */
    private void initAdapter() {

        rvList.setLayoutManager(new LinearLayoutManager(this));

        multipleItemAdapter = new MultipleItemAdapter(mContext, multipleItems);
        multipleItemAdapter.setEnableLoadMore(true);
        rvList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(10.0F), getResources().getColor(R.color.corlor_f2)));
        multipleItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                loadMore();
            }
        });
        multipleItemAdapter.openLoadAnimation(4);
        rvList.setAdapter(multipleItemAdapter);
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The clicked item is known to wrap a RecordsBean, whose id goes to
                // OrderDetailActivity as the "orderid" extra.
                clickPosition = position;
                OrderListModel.DataBean.OrderListBean.RecordsBean recordsBean = (OrderListModel.DataBean.OrderListBean.RecordsBean) ((MultipleItem) adapter.getData().get(position)).getObject();
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderid", recordsBean.getId());
                mContext.startActivity(intent);
            }

        });

    }

    /**
     * Requests the page in mNextRequestPage with the same filters as refresh and appends the
     * result; a failure or an unparsable body calls loadMoreFail.
     */
    private void loadMore() {
        //加载更多
        ErrorStringCallBack homePageCallback = new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                KLog.e(result);
                KLog.json(result);
                // Local list that shadows the field; this page is built separately and passed to
                // setData to append.
                List<MultipleItem> multipleItems = new ArrayList<>();
                OrderListModel model = GsonUtils.GsonToBean(response.body(), OrderListModel.class);
                if (model == null || model.getData() == null) {
                    multipleItemAdapter.loadMoreFail();
                    return;
                }
                List<OrderListModel.DataBean.OrderListBean.RecordsBean> records = model.getData().getOrderList().getRecords();
                for (int i = 0; i < records.size(); i++) {
                    multipleItems.add(new MultipleItem(1, records.get(i)));
                }
                // Each page response also resets the banner from that page's banner list.
                initBanner(model);
                setData(false, multipleItems);
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                multipleItemAdapter.loadMoreFail();
            }
        };
        OkGoUitls.getHomePageOrderList(mContext, canRobOrder, citys, incomeAmountEnd, incomeAmountStart, searchId, navigatorId, "" + mNextRequestPage, "" + PAGE_SIZE, loanAmountEnd, loanAmountStart, homePageCallback);
    }

    /**
     * Inflates the banner header against rvList's parent so it gets layout parameters without
     * being attached there, then adds it to the list adapter.
     */
    private void addHeadView() {
        View view = getLayoutInflater().inflate(R.layout.head_view, (ViewGroup) rvList.getParent(), false);
        imageBanner = view.findViewById(R.id.banner);

        multipleItemAdapter.addHeaderView(view);
    }


    private void initRefreshLayout() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Starts over at page one with the current tab and applied filters; success replaces the
     * adapter data, and both success and error stop the spinner.
     */
    private void refresh() {
        mNextRequestPage = 1;
        multipleItems.clear();
        //刷新
        ErrorStringCallBack homePageCallback = new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);

                List<MultipleItem> multipleItems = new ArrayList<>();
                OrderListModel model = GsonUtils.GsonToBean(response.body(), OrderListModel.class);
                // An unparsable body stops the spinner and keeps the rows already shown.
                if (model == null || model.getData() == null) {
                    swipeLayout.setRefreshing(false);
                    return;
                }
                List<OrderListModel.DataBean.OrderListBean.RecordsBean> records = model.getData().getOrderList().getRecords();
                for (int i = 0; i < records.size(); i++) {
                    multipleItems.add(new MultipleItem(1, records.get(i)));
                }
                initBanner(model);
                setData(true, multipleItems);

                swipeLayout.setRefreshing(false);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                swipeLayout.setRefreshing(false);

            }
        };
        OkGoUitls.getHomePageOrderList(mContext, canRobOrder, citys, incomeAmountEnd, incomeAmountStart, searchId, navigatorId, "" + mNextRequestPage, "" + PAGE_SIZE, loanAmountEnd, loanAmountStart, homePageCallback);

    }


    /**
     * Shared by refresh (replace) and loadMore (append); it also decides whether load-more stays
     * active.
     */
    private void setData(boolean refresh, List data) {
        KLog.e("返回的数据", mNextRequestPage + "****" + data.size());
        // Moved on before checking the size, so a refresh that loads page 1 makes the next
        // loadMore request page 2.
        mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        if (refresh) {
            multipleItemAdapter.setNewData(data);
        } else {

            // An empty page appends nothing, but it still ends load-more below because 0 <
            // PAGE_SIZE.
            if (size > 0) {
                multipleItemAdapter.addData(data);


            }
        }
        // Example: a full page of 10 keeps load-more on, while a page of 7 ends it.
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示没有更多数据布局
            multipleItemAdapter.loadMoreEnd(true);
        } else {
            multipleItemAdapter.loadMoreComplete();
        }

    }

    /**
     * Builds the cover URL list in the same order as bannerListBeans, so a banner's click position
     * points to its own entry.
     */
    public void initBanner(OrderListModel model) {


        List<String> imgs = new ArrayList<>();
        bannerListBeans.clear();
        bannerListBeans = model.getData().getBannerList();

        for (int i = 0; i < bannerListBeans.size(); i++) {
            imgs.add(bannerListBeans.get(i).getCoverUrl());
        }
        imageBanner
                .setImages(imgs)
                .setIndicatorGravity(7)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(this)
                .start();
    }


    /**
     * Loads the filter options; only a call that sets isSucess builds the 3-column grid and its
     * adapter.
     */
    public void getSearchConditionsList() {
        OkGoUitls.getSearchConditionsList(mContext, new ErrorStringCallBack(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isSucess) {
                    rvFilter.setLayoutManager(new GridLayoutManager(mContext, 3));
                    rvFilter.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(10.0F), context.getResources().getColor(R.color.white)));
                    filterData = result;


                    // getFilterData assigns a new filterSections list, so the adapter must be
                    // created after it; otherwise the grid would show the old list while clicks
                    // read the new one.
                    getFilterData(result);
                    sectionAdapter = new FilterSectionAdapter(R.layout.item_filter_content, R.layout.item_filter_head, filterSections);
                    sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Header rows ignore clicks; an item row flips its checked state,
                            // which getFilterParams reads later.
                            if (!filterSections.get(position).isHeader) {
                                KLog.e("isHeader");
                                FilterItem filterItem = filterSections.get(position).t;
                                filterItem.setCheck(!filterItem.isCheck());
                                sectionAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    rvFilter.setAdapter(sectionAdapter);
                    KLog.json(response.body());

                }
            }
        });
    }

    /**
     * Turns the flat filter list into sections, adding a header each time an item's searchTitle
     * differs from the item before it.
     */
    public void getFilterData(String result) {

        filterSections = new ArrayList<>();
        String flag = "";
        FilterModel model = GsonUtils.GsonToBean(result, FilterModel.class);
        List<FilterItem> filterItems = model.getData();
        // Example: titles A, A, B give [header A, A1, A2, header B, B1]; if A comes back after B,
        // it gets a second header.
        for (int i = 0; i < filterItems.size(); i++) {
            FilterItem item = filterItems.get(i);
            if (!item.getSearchTitle().equals(flag)) {
                flag = item.getSearchTitle();
                filterSections.add(new FilterSection(true, item.getSearchTitle(), true));

            }
            KLog.json(GsonUtils.GsonString(filterSections));
            filterSections.add(new FilterSection(item));
        }


    }

    //拼接所有选中的城市
    private String citys = "全国";

    //选择的城市范围
    public String initSelectCity() {
        // Joins the picked city names with commas (A, B gives "A,B") and stores the text in citys;
        // with no cities the default label is used instead.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < hotCities.size(); i++) {
            KLog.e(hotCities.get(i).getName());
            if (i < hotCities.size() - 1) {
                stringBuffer.append(hotCities.get(i).getName()).append(",");

            } else {
                stringBuffer.append(hotCities.get(i).getName());
            }
        }
        if (hotCities.size() == 0) {
            citys = "全国";
        } else {
            citys = stringBuffer.toString();
        }
        return citys;
    }

    // 可接单类型
    private String canRobOrder = "0";
    //  最小值~最大值  金额范围
    private String incomeAmountStart = "";
    /**
     * Applied amount bounds, taken as trimmed text from the drawer on Finish; resetFilter(true)
     * writes them back into the fields.
     */
    private String incomeAmountEnd = "";
    private String loanAmountEnd = "";
    private String loanAmountStart = "";

    //确认后获取选中的条件。
    public void getFilterParams() {

        // Copies the drawer state into the applied fields, gathers the checked items in list
        // order, and reloads from page one.
        if (isAll) {
            canRobOrder = "0";
        } else {
            canRobOrder = "1";
        }
        incomeAmountStart = incomeStart.getText().toString().trim();
        incomeAmountEnd = incomeEnd.getText().toString().trim();
        loanAmountEnd = moneyEnd.getText().toString().trim();
        loanAmountStart = moneyStart.getText().toString().trim();
        FilterItem filterItem;
        StringBuffer sb = new StringBuffer();
        StringBuffer searchNameStringBuffer = new StringBuffer();
        // Example: checked items with ids 3 and 7 and names x and y give "3,7," and "x,y,"; the id
        // string then loses its last comma to become "3,7".
        for (int i = 0; i < filterSections.size(); i++) {
            FilterSection filterSection = filterSections.get(i);
            if (!filterSection.isHeader) {
                filterItem = filterSection.t;
                if (filterItem.isCheck()) {
                    searchNameStringBuffer.append(filterItem.getSearchName()).append(",");
                    sb.append(filterItem.getSearchId()).append(",");
                }

            }
        }
        //searchId  这个字段需要过滤掉最后一个逗号
        if (!AppStringUtils.isEmpty(sb.toString())) {
            searchId = sb.toString().substring(0, sb.toString().length() - 1);
        } else {
            searchId = "";
        }
        // The trailing comma is kept. resetFilter looks for each item's name between commas.
        searchName = searchNameStringBuffer.toString();
        // Rebuilds citys from hotCities so the request uses the current city list.
        initSelectCity();
        refresh();
    }

    public boolean isReset;
    public boolean resetScope;

    //重置筛选者状态
    public void resetFilter(boolean isClose) {
        // true reloads the drawer from the applied values; false clears the drawer to defaults
        // without touching the applied values. A reset that is not followed by Finish is therefore
        // undone when the drawer closes.
        if (isClose) {
            incomeStart.setText(incomeAmountStart);
            incomeEnd.setText(incomeAmountEnd);
            moneyEnd.setText(loanAmountEnd);
            moneyStart.setText(loanAmountStart);
            // isAll and the button state are both derived from the applied canRobOrder.
            isAll = "0".equals(canRobOrder);
            if (canRobOrder == "0")
                btScope.setEnabled(true);
            else {
                btScope.setEnabled(false);
            }

            FilterItem filterItem;
            for (int i = 0; i < filterSections.size(); i++) {
                FilterSection filterSection = filterSections.get(i);
                if (!filterSection.isHeader) {
                    // Example: with searchName "a,b," the test string ",a,b," contains ",b,", so
                    // item b is checked, while an item named "ab" is not.
                    filterItem = filterSection.t;
                    // An item shows as checked when its name is one of the comma-joined names of
                    // the last applied filter.
                    if (!("," + searchName).contains("," + filterItem.getSearchName() + ",")) {
                        filterItem.setCheck(false);
                    } else {
                        filterItem.setCheck(true);
                    }

                }
            }
            // The section adapter only exists after the filter request has succeeded.
            if (sectionAdapter != null)
                sectionAdapter.notifyDataSetChanged();
        } else {
            incomeStart.setText("");
            incomeEnd.setText("");

            moneyEnd.setText("");
            moneyStart.setText("");
            // Clears the amount fields and every check, and sets the scope back to all, as
            // unapplied drawer state.
            isAll = true;
            btScope.setEnabled(isAll);

            for (int i = 0; i < filterSections.size(); i++) {
                FilterSection filterSection = filterSections.get(i);
                if (!filterSection.isHeader) {
                    FilterItem filterItem = filterSection.t;
                    filterItem.setCheck(false);
                }
            }
            if (sectionAdapter != null)
                sectionAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Registers this screen with the event bus so receiveEvent gets called.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected void receiveEvent(Event event) {
        KLog.e("receiveEvent" + event.getCode());
        // Code 2 gives the located city name to the picker; code 1 sets status "1" on the record
        // at clickPosition and redraws the list.
        if (event.getCode() == 2) {
            KLog.e();
            // 定位成功获取定位数据，传给底部城市地区选择器
            locatedCity = new LocatedCity((String) event.getData(), "", "");
        } else if (event.getCode() == 1) {
            //抢单成功
            KLog.e("抢单" + clickPosition);
            ((OrderListModel.DataBean.OrderListBean.RecordsBean) multipleItemAdapter.getData().get(clickPosition).getObject()).setStatus("1");
            multipleItemAdapter.notifyDataSetChanged();

        }

        // Passes the event on to the base class after handling it here.
        super.receiveEvent(event);
    }


    /**
     * Deep-copies the sections by Java serialization, so FilterSection and everything it holds
     * must be Serializable; any failure returns an empty list.
     */
    public List<FilterSection> deepCopys(List<FilterSection> data) {
        try {
            // 序列化
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(data);
            // 反序列化
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            List<FilterSection> data2 = (List<FilterSection>) ois.readObject();
            KLog.e("筛选数据" + data2.size());

            return data2;
        } catch (Exception e) {
            KLog.e("筛选数据" + e.getMessage() + e.toString());

            return new ArrayList<>();
        }

    }

    @Override
    public void onBackPressed() {
        // 返回键回到桌面而不退出
        KLog.e("onBackPressed");

        // super is not called, so this screen stays alive while the home launcher comes to the
        // front in a new task.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(launcherIntent);
    }

    /**
     * Fills the horizontal head tab strip, then selects the first tab and runs the first refresh.
     */
    public void initHead(AppInfoModel model) {
        // An empty tab list skips the initial refresh and ends the spinner set in initEventAndData.
        if (navigationTabListBeans.isEmpty()) {
            swipeLayout.setRefreshing(false);
            return;
        }
        // Each tab becomes a MultipleItem of view type 5 and is added to headItems, which this
        // method does not clear first.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvHead.setLayoutManager(linearLayoutManager);
        for (int i = 0; i < navigationTabListBeans.size(); i++) {
            AppInfoModel.DataBean.NavigationTabListBean head = navigationTabListBeans.get(i);
            headItems.add(new MultipleItem(5, head));
        }

        headItemAdapter = new MultipleItemAdapter(mContext, headItems);
        // The selected index is passed to setGridPosition: 0 at the start, and the clicked
        // position on each tab click.
        headItemAdapter.setGridPosition(0);
        rlvHead.setAdapter(headItemAdapter);
        headItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tab click scrolls to the tab, marks it selected, and reloads the list for that
                // tab's navigator id.
                rlvHead.scrollToPosition(position);
                headItemAdapter.setGridPosition(position);
                headItemAdapter.notifyDataSetChanged();
                navigatorId = navigationTabListBeans.get(position).getNavigatorId();
                refresh();
            }
        });
        // This first refresh is the call that stops the spinner started in initEventAndData.
        navigatorId = navigationTabListBeans.get(0).getNavigatorId();
        refresh();

    }
}
