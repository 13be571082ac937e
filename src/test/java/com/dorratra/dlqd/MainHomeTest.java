/*
 * Robolectric tests of the main screen (tabs, location, update check, lifecycle of its embedded
 * pages) and of the home page (order list paging, head tabs, banners, filter drawer, city picker).
 * Before each test, an interceptor added to OkGo's client records the form parameters of every
 * home order-list request. Tests then assert the page numbers, tab ids, filters and cities the app
 * actually sent. Looper time is advanced explicitly with settle and frames, so delayed tasks and
 * animations run only when a test asks. Embedded pages are reached through the pager's child views
 * rather than through fragments.
 */
package com.dorratra.dlqd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratra.dlqd.app.DeclareActivity;
import com.dorratra.dlqd.app.HomeActivity;
import com.dorratra.dlqd.app.MainActivity;
import com.dorratra.dlqd.app.MyActivity;
import com.dorratra.dlqd.app.OrderActivity;
import com.dorratra.dlqd.app.OrderDetailActivity;
import com.dorratra.dlqd.app.SplashActivity;
import com.dorratra.dlqd.app.home.model.OrderListModel.DataBean.OrderListBean.RecordsBean;
import com.dorratra.dlqd.app.model.MultipleItem;
import com.lzy.okgo.OkGo;
import com.utils.SharePreferenceUtils;
import com.utils.eventbus.Event;
import com.utils.eventbus.EventBusUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import stubserver.BackendServer;

/** Jobs 4 and 5: the main screen (tabs, location, update) and the home page (list, banners, filter drawer, cities). */
public class MainHomeTest extends AppTestBase {
    /** The params of every order-list request the app sent, in order. */
    private final List<Map<String, String>> lists = Collections.synchronizedList(new ArrayList<>());

    /**
     * JUnit builds a new test instance per test, so the recorded list starts empty for each test
     * while the interceptor is added anew.
     */
    @Before
    public void recordListRequests() {
        // OkGo's client is rebuilt with the interceptor added. The interceptor passes every
        // request on unchanged and only observes it.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            Request r = chain.request();
            // Only order-list requests are recorded, and their body is read as a form, so these
            // requests must be form posts.
            if (r.url().encodedPath().endsWith("/getHomePageOrderList")) {
                Map<String, String> p = new HashMap<>();
                FormBody b = (FormBody) r.body();
                for (int i = 0; i < b.size(); i++) p.put(b.name(i), b.value(i));
                lists.add(p);
            }
            return chain.proceed(r);
        }).build());
    }

    /**
     * This throws IndexOutOfBoundsException when no list request has been recorded yet.
     */
    private Map<String, String> lastList() {
        return lists.get(lists.size() - 1);
    }

    /**
     * Advances the main looper's clock by 500 ms, running posted tasks and delayed ones that fall
     * due in that window.
     */
    private static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private ActivityController<MainActivity> startMain() {
        start(SplashActivity.class);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume before the settle.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return main;
    }

    /** The embedded page of this class the pager holds now. */
    private static <T extends Activity> T page(MainActivity main, Class<T> cls) {
        ViewGroup vp = main.findViewById(R.id.viewpager);
        for (int i = 0; i < vp.getChildCount(); i++) {
            // Each pager child wraps the embedded page's view, and the context of its first child
            // is that page's activity. Null is returned when no child matches.
            Object ctx = ((ViewGroup) vp.getChildAt(i)).getChildAt(0).getContext();
            if (cls.isInstance(ctx)) return cls.cast(ctx);
        }
        return null;
    }

    private static void tab(MainActivity main, String title) {
        ((View) byText(main.findViewById(R.id.tablayout), title).getParent()).performClick();
        settle();
    }

    private HomeActivity startHome() throws Exception {
        loginAs(newPhone());
        HomeActivity home = start(HomeActivity.class);
        // The first page of the order list holds 10 rows.
        waitForRows(home, 10);
        return home;
    }

    private static RecyclerView list(Activity home) {
        return home.findViewById(R.id.rv_list);
    }

    @SuppressWarnings("unchecked")
    private static List<MultipleItem> rows(Activity home) {
        // The adapter data excludes the banner header, so data index i is shown at adapter
        // position i + 1.
        return ((BaseQuickAdapter<MultipleItem, ?>) list(home).getAdapter()).getData();
    }

    private static void waitForRows(Activity home, int n) {
        // The size must equal n exactly. A count that skips past n never matches and the wait
        // fails.
        waitUntil(() -> list(home).getAdapter() != null && rows(home).size() == n);
        settle();
    }

    /** A finger tap on the row at this adapter position. */
    private static void tap(RecyclerView rv, int position) {
        // A row must be laid out for findViewByPosition to return it, hence the scroll and settle
        // first.
        rv.scrollToPosition(position);
        settle();
        View row = rv.getLayoutManager().findViewByPosition(position);
        // The centre of the row, in the RecyclerView's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and then UP 50 ms later at the same point make a tap, which the list handles as an
        // item click.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static void clickAndDraw(Activity a, int id) {
        a.findViewById(id).performClick();
        frames(a);
    }

    /** Drawn frames: they run the views' animations (the drawer's slide). */
    private static void frames(Activity a) {
        // Ten rounds of 50 ms each, 500 ms in all, each followed by a draw into an offscreen
        // 480×800 bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mainPagesLocatedCityAndUpdateFromStart() throws Exception {
        String phone = loginAs(newPhone());
        // Location permission is granted, a GPS fix is set, and the geocoder is made to return the
        // locality 杭州, so the app locates that city.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality("杭州");
        shadowOf(LocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
        BackendServer.Update u = server.update;
        int code = u.versionCode;
        String name = u.versionName;
        // The server's version is raised to 201 so the app sees a newer one. The finally block
        // restores it even if the wait fails.
        u.versionCode = 201;
        u.versionName = "2.0.1";
        MainActivity main;
        try {
            main = startMain().get();
            // The update dialog is the fragment tagged "DialogLogout".
            waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("DialogLogout") != null);
        } finally {
            u.versionCode = code;
            u.versionName = name;
        }
        // the update: stored, shown, and its package downloaded from the server
        assertTrue(((String) SharePreferenceUtils.get(app, "version_mess", "")).contains("2.0.1"));
        View update = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DialogLogout")).getView();
        assertEquals("发现新版本 V2.0.1", text(update, R.id.tv_version));
        update.findViewById(R.id.bt_update).performClick();
        waitUntil(() -> text(update, R.id.tv_progress).startsWith("下载完成"));
        // The downloaded package is written under the external files directory with the server's
        // file name, at the full 64 KiB size served.
        assertEquals(64 * 1024, new File(app.getExternalFilesDir(null), u.apk).length());

        // the pages: home first; the tabs switch; tab 3 reloads the user
        ViewPager vp = main.findViewById(R.id.viewpager);
        assertEquals(0, vp.getCurrentItem());
        HomeActivity home = page(main, HomeActivity.class);
        waitForRows(home, 10);
        tab(main, "我的订单");
        assertEquals(1, vp.getCurrentItem());
        assertTrue(page(main, OrderActivity.class) != null);
        // The balance changes before the switch to tab 3, so "88" can only come from a reload.
        server.user(phone).balance = "88";
        tab(main, "我的");
        assertEquals(2, vp.getCurrentItem());
        MyActivity my = page(main, MyActivity.class);
        waitUntil(() -> "88".equals(((TextView) my.findViewById(R.id.tv_money)).getText().toString()));

        // the located city (event 2) is the picker's located city
        tab(main, "抢单");
        assertEquals(0, vp.getCurrentItem());
        clickAndDraw(home, R.id.tv_loction);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // In the picker, the view that follows the "当前定位" label in its row holds the located city.
        View label = byText(picker, "当前定位");
        ViewGroup rowsView = (ViewGroup) label.getParent();
        View located = rowsView.getChildAt(rowsView.indexOfChild(label) + 1);
        assertTrue(located instanceof CheckBox);
        assertEquals("杭州", ((CheckBox) located).getText().toString());
    }

    @Test
    public void comingBackReloadsTheUserAndRefusedLocationOffersSettings() throws Exception {
        String phone = loginAs(newPhone());
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        tab(main, "我的");
        TextView money = page(main, MyActivity.class).findViewById(R.id.tv_money);
        waitUntil(() -> "0".equals(money.getText().toString()));
        server.user(phone).balance = "66";
        // The pause and resume mimic the system's permission dialog. Resuming reloads the user
        // (balance 66) and shows the alert for a refused permission.
        controller.pause().resume(); // the system's permission dialog came and went: refused
        waitUntil(() -> "66".equals(money.getText().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("获取位置信息权限被禁止", shadowOf(dialog).getTitle().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The queue is cleared so the next started intent is the one from the alert's positive
        // button.
        shadowOf(app).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
        assertFalse(dialog.isShowing());

        // no newer version: stored, nothing shown
        assertTrue(((String) SharePreferenceUtils.get(app, "version_mess", "")).contains("\"forcedUpdate\":\"0\""));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DialogLogout"));
    }

    @Test
    public void embeddedPagesFollowTheMainScreen() throws Exception {
        loginAs(newPhone());
        ActivityController<MainActivity> controller = startMain();
        HomeActivity home = page(controller.get(), HomeActivity.class);
        tab(controller.get(), "我的");
        MyActivity my = page(controller.get(), MyActivity.class);
        assertTrue(my.isResumed());
        controller.pause();
        assertFalse(my.isResumed());
        controller.resume();
        assertTrue(my.isResumed());
        // Destroying the main screen destroys both embedded pages, and the home page unregisters
        // from EventBus.
        controller.pause().stop().destroy();
        assertTrue(home.isDestroyed() && my.isDestroyed());
        assertFalse(EventBus.getDefault().isRegistered(home));
    }

    @Test
    public void homeListFromStartOpensTappedOrder() throws Exception {
        loginAs(newPhone());
        MainActivity main = startMain().get();
        HomeActivity home = page(main, HomeActivity.class);
        waitForRows(home, 10);
        RecyclerView head = home.findViewById(R.id.rlv_head);
        // The head has four tabs. "全部" is first and underlined, and the first list request asks
        // navigatorId 1, page 1.
        assertEquals(4, head.getAdapter().getItemCount());
        View first = head.getLayoutManager().findViewByPosition(0);
        assertEquals("全部", text(first, R.id.tv_name));
        assertEquals(View.VISIBLE, first.findViewById(R.id.bottom_line).getVisibility());
        assertEquals("1", lists.get(0).get("navigatorId"));
        assertEquals("1", lists.get(0).get("pageNum"));
        RecordsBean second = (RecordsBean) rows(home).get(1).getObject();
        shadowOf(app).clearNextStartedActivities();
        // Adapter position 2 is data index 1, because of the header at position 0.
        tap(list(home), 2); // row 0 is the banner header
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(second.getId(), detail.getStringExtra("orderid"));
    }

    @Test
    public void pagingRefreshAndHeadTabs() throws Exception {
        HomeActivity home = startHome();
        RecyclerView rv = list(home);
        // Position 10 is the last row (10 rows after the header). Binding it loads page 2.
        rv.scrollToPosition(10);
        waitForRows(home, 20);
        assertEquals("2", lastList().get("pageNum"));
        rv.scrollToPosition(20);
        // 10 + 10 + 8 = 28: the third page is short.
        waitForRows(home, 28); // 28 orders: the short third page ends paging
        assertEquals("3", lastList().get("pageNum"));
        // Reaching the end again sends no fourth request, so the count stays 3.
        rv.scrollToPosition(28);
        settle();
        assertEquals(3, lists.size());

        // a pull ends in the layout's refresh listener (the spinner's end animation, which calls it, does not run here)
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(home.findViewById(R.id.swipeLayout))).onRefresh();
        waitForRows(home, 10);
        assertEquals(4, lists.size());
        assertEquals("1", lastList().get("pageNum"));
        rv.scrollToPosition(10);
        waitForRows(home, 20);
        assertEquals("2", lastList().get("pageNum"));

        RecyclerView head = home.findViewById(R.id.rlv_head);
        // Head position 2 sends navigatorId "3" (position + 1, as position 0 sent "1") and
        // restarts at page 1. The underline then moves from position 0 to position 2.
        head.getLayoutManager().findViewByPosition(2).performClick();
        waitUntil(() -> "3".equals(lastList().get("navigatorId")));
        assertEquals("1", lastList().get("pageNum"));
        settle();
        assertEquals(View.VISIBLE, head.getLayoutManager().findViewByPosition(2).findViewById(R.id.bottom_line).getVisibility());
        assertEquals(View.INVISIBLE, head.getLayoutManager().findViewByPosition(0).findViewById(R.id.bottom_line).getVisibility());
    }

    @Test
    public void failedListRequestsKeepTheRowsAndPagingRetries() throws Exception {
        HomeActivity home = startHome();
        RecyclerView rv = list(home);
        // With the app pointed at a dead port, loading page 2 fails with a toast, and the 10 rows
        // stay.
        pointAt(deadPort());
        rv.scrollToPosition(10);
        waitUntil(() -> "网络异常，请检查网络".equals(lastToast()));
        pointAt(server.port());
        // After the server is restored, scrolling away and back binds the last row again, which
        // retries page 2 and reaches 20 rows.
        for (int position : new int[] {0, 5, 10}) { // up and down again: the last row is bound anew
            rv.scrollToPosition(position);
            settle();
        }
        waitForRows(home, 20);

        // A bad token draws an answer without data. The head-tab reload then shows the expiry
        // toast and leaves the 20 rows in place.
        SharePreferenceUtils.put(app, "token", "expired"); // an answer without data
        ((RecyclerView) home.findViewById(R.id.rlv_head)).getLayoutManager().findViewByPosition(1).performClick();
        waitUntil(() -> "登录已失效，请重新登录".equals(lastToast()));
        settle();
        assertEquals(20, rows(home).size());
    }

    @Test
    public void unreachableServerEndsTheSpinnerAndTheDrawerStillCloses() throws Exception {
        loginAs(newPhone());
        pointAt(deadPort());
        HomeActivity home = start(HomeActivity.class);
        SwipeRefreshLayout spinner = home.findViewById(R.id.swipeLayout);
        // When the server is unreachable, the spinner still stops, and opening and closing the
        // drawer still work.
        waitUntil(() -> !spinner.isRefreshing());
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.END);
        frames(home);
        drawer.closeDrawer(GravityCompat.END);
        frames(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
    }

    @Test
    public void bannersOpenTheirPageAndAGrabMarksTheTappedRow() throws Exception {
        HomeActivity home = startHome();
        // The banner's first child holds the slides: two here. Slide 1 has no detail URL, so
        // clicking it starts nothing.
        ViewGroup banner = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getChildCount());
        shadowOf(app).clearNextStartedActivities();
        banner.getChildAt(1).performClick(); // no detail URL
        assertNull(nextStarted());
        banner.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(DeclareActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.port() + "/web/notice.html", page.getStringExtra("url"));

        // Adapter position 3 is data index 2. Event 1 then marks that tapped row as grabbed:
        // status "1", the no-order mark shown and the grab button hidden.
        tap(list(home), 3);
        EventBusUtil.sendEvent(new Event(1)); // the detail page reports the grab
        settle();
        View row = list(home).getLayoutManager().findViewByPosition(3);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_noorder).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.sb_order).getVisibility());
        assertEquals("1", ((RecordsBean) rows(home).get(2).getObject()).getStatus());
    }

    @Test
    public void offlineShowsTheErrorViewAndRetryReloads() throws Exception {
        loginAs(newPhone());
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the error view shows and no list request is sent. The saved
        // network info is restored before the retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = start(HomeActivity.class);
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.sv_error_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.status_layout).getVisibility());
        assertTrue(lists.isEmpty());
        shadowOf(cm).setActiveNetworkInfo(online);
        clickAndDraw(home, R.id.sv_error_retry);
        waitForRows(home, 10);
        assertEquals(View.GONE, home.findViewById(R.id.sv_error_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.status_layout).getVisibility());
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.rlv_head)).getAdapter().getItemCount());
    }

    private static View filterRow(HomeActivity home, int position) {
        // Returns null for a row that is not laid out, which is why the filter test uses a taller
        // screen.
        return ((RecyclerView) home.findViewById(R.id.rv_filter)).getLayoutManager().findViewByPosition(position);
    }

    private static void tapFilter(HomeActivity home, int position) {
        filterRow(home, position).performClick();
        settle();
    }

    /** A condition shows as checked by its disabled button. */
    private static boolean checked(HomeActivity home, int position) {
        return !filterRow(home, position).findViewById(R.id.sb_name).isEnabled();
    }

    private static void type(HomeActivity home, int id, String value) {
        ((EditText) home.findViewById(id)).setText(value);
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for every condition in the drawer
    public void filterDrawerAppliesResetsAndRestores() throws Exception {
        HomeActivity home = startHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View scope = home.findViewById(R.id.bt_scope);
        clickAndDraw(home, R.id.tv_filter);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        // 房产: 有房(1) 无房(2); 车产: 有车(3) 无车(4)
        assertEquals("房产", ((TextView) filterRow(home, 0)).getText().toString());
        assertEquals("车产", ((TextView) filterRow(home, 3)).getText().toString());
        assertEquals("有车", text(filterRow(home, 4), R.id.sb_name));
        // Row 0 is the 房产 heading. Tapping 无车 twice leaves it unchecked while 有车 stays checked.
        tapFilter(home, 0);
        tapFilter(home, 1);
        tapFilter(home, 4);
        tapFilter(home, 5);
        tapFilter(home, 5);
        settle();
        assertEquals(Arrays.asList(true, false, true, false), Arrays.asList(checked(home, 1), checked(home, 2), checked(home, 4), checked(home, 5)));
        // Tapping the scope row disables bt_scope, and that state is what sends canRobOrder "1".
        clickAndDraw(home, R.id.ll_scope);
        assertFalse(scope.isEnabled());
        type(home, R.id.money_start, "10000");
        type(home, R.id.money_end, "200000");
        type(home, R.id.income_start, "5000");
        int sent = lists.size();
        clickAndDraw(home, R.id.bt_finish);
        waitUntil(() -> lists.size() == sent + 1);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        Map<String, String> p = lastList();
        // searchId "1,3" is 有房 and 有车. The empty income end is sent as "", and applying a filter
        // restarts at page 1.
        assertEquals(Arrays.asList("1", "1,3", "10000", "200000", "5000", "", "1"), Arrays.asList(p.get("canRobOrder"), p.get("searchId"),
                p.get("loanAmountStart"), p.get("loanAmountEnd"), p.get("incomeAmountStart"), p.get("incomeAmountEnd"), p.get("pageNum")));

        // changed, then closed without 完成: the applied values come back
        clickAndDraw(home, R.id.tv_filter);
        tapFilter(home, 1);
        tapFilter(home, 2);
        clickAndDraw(home, R.id.ll_scope);
        type(home, R.id.money_start, "1");
        drawer.closeDrawer(GravityCompat.END);
        frames(home);
        assertEquals(Arrays.asList(true, false, true), Arrays.asList(checked(home, 1), checked(home, 2), checked(home, 4)));
        assertFalse(scope.isEnabled());
        assertEquals("10000", ((EditText) home.findViewById(R.id.money_start)).getText().toString());
        assertEquals(sent + 1, lists.size());
        // Reopening and pressing 完成 sends the restored values again.
        clickAndDraw(home, R.id.tv_filter);
        clickAndDraw(home, R.id.bt_finish);
        waitUntil(() -> lists.size() == sent + 2);
        assertEquals("1", lastList().get("canRobOrder"));

        clickAndDraw(home, R.id.tv_filter);
        // Reset clears every condition, re-enables the scope button, and empties the fields. The
        // request then carries canRobOrder "0" and an empty searchId.
        clickAndDraw(home, R.id.bt_reset);
        assertEquals(Arrays.asList(false, false), Arrays.asList(checked(home, 1), checked(home, 4)));
        assertTrue(scope.isEnabled());
        assertEquals("", ((EditText) home.findViewById(R.id.money_end)).getText().toString());
        clickAndDraw(home, R.id.bt_finish);
        waitUntil(() -> lists.size() == sent + 3);
        p = lastList();
        assertEquals(Arrays.asList("0", "", "", ""), Arrays.asList(p.get("canRobOrder"), p.get("searchId"), p.get("loanAmountStart"), p.get("incomeAmountStart")));
    }

    @Test
    public void chosenCitiesAreSavedShownAndFilterTheList() throws Exception {
        HomeActivity home = startHome();
        TextView city = home.findViewById(R.id.tv_loction);
        // With no saved choice, the city label and the request both use "全国".
        assertEquals("全国", city.getText().toString());
        assertEquals("全国", lastList().get("citys"));
        clickAndDraw(home, R.id.tv_loction);
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        ((CheckBox) byText(root, "北京")).setChecked(true);
        ((CheckBox) byText(root, "上海")).setChecked(true);
        byText(root, "确定").performClick();
        settle();
        assertFalse(picker.isShowing());
        assertEquals("北京,上海", city.getText().toString());
        // The choice is saved under "hotcity" in the order chosen.
        assertTrue(((String) SharePreferenceUtils.get(app, "hotcity", "")).matches(".*北京.*上海.*"));
        waitUntil(() -> "北京,上海".equals(lastList().get("citys")));
        assertEquals("1", lastList().get("pageNum"));
        // Each row's city must appear in the joined string "北京上海", which accepts either chosen
        // city.
        waitUntil(() -> rows(home).stream().allMatch(r -> "北京上海".contains(((RecordsBean) r.getObject()).getCurrentCity())));
        assertEquals(10, rows(home).size());

        int sent = lists.size();
        // A new home page reads the saved cities, and its first list request already sends them.
        HomeActivity again = start(HomeActivity.class); // the next start
        assertEquals("北京,上海", ((TextView) again.findViewById(R.id.tv_loction)).getText().toString());
        waitUntil(() -> lists.size() > sent);
        assertEquals("北京,上海", lists.get(sent).get("citys"));
    }
}
