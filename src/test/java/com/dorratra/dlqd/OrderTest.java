/*
 * Robolectric tests that drive the order screens (home list, order detail, my orders and order
 * search) against a local stub backend, checking both what the screens show and the user state the
 * server keeps. Before each test the base class's shared `server` is swapped for this class's own
 * BackendServer, and after the test it is put back, so grabs made here never reach the server
 * other test classes read. The own server is started once and reused, so an order grabbed in one
 * test stays grabbed in the next. Activities opened through open() are recorded so @After can
 * pause and stop them. Every wait goes through until(), which runs the paused main looper forward
 * a little before each check.
 */
package com.dorratra.dlqd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratra.dlqd.app.AmountInfoActivity;
import com.dorratra.dlqd.app.HomeActivity;
import com.dorratra.dlqd.app.IdentifyNameActivity;
import com.dorratra.dlqd.app.OrderActivity;
import com.dorratra.dlqd.app.OrderDetailActivity;
import com.dorratra.dlqd.app.OrderSearchActivity;
import com.sun.net.httpserver.HttpServer;
import com.utils.SharePreferenceUtils;
import com.utils.eventbus.Event;
import com.utils.eventbus.EventBusUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.BackendServer;

/**
 * Jobs 6 and 7: order detail and grabbing, my orders, order search. Grabbing uses orders up, so these tests run
 * against a stub server of their own (fresh seed), not the one the other tests share.
 */
public class OrderTest extends AppTestBase {
    private static BackendServer own, shared;
    /**
     * Static, so the costly grabbing in loginPager runs only once; later tests just log in again
     * as this phone on `own`.
     */
    private static String pager; // a verified user who grabbed 11 orders: 1028..1020, 1018, then 1017 (listed first)
    /**
     * JUnit makes a fresh instance for each test, so this list only ever holds the screens of the
     * current test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void ownServer() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back through own.port().
        if (own == null) own = BackendServer.start("127.0.0.1", 0);
        // `shared` must be saved before `server` is overwritten; otherwise @After would "restore"
        // `own`.
        shared = server;
        server = own;
        pointAt(own.port());
    }

    @After
    public void stopScreens() {
        // The server is restored before the screens stop, so the next test class starts with the
        // shared server whatever happens below.
        server = shared;
        for (ActivityController<?> c : opened) c.pause().stop(); // leaves EventBus
    }

    /**
     * Registers a fresh phone with status "2", the status the grab tests succeed with, and the
     * given balance. It then logs in and returns the phone.
     */
    private String verified(String balance) throws Exception {
        String phone = newPhone();
        server.user(phone).status = "2";
        server.user(phone).balance = balance;
        return loginAs(phone);
    }

    /**
     * Grabs orders straight over HTTP with the stored token and clientId, bypassing the UI. Ids
     * are walked downward from 1028, and only replies whose body contains code "200" are counted.
     * Per the field comment: 1028..1020 give nine, 1019 is refused because it is already taken,
     * and 1018 and 1017 bring the count to eleven. A balance of 1000 leaves room for that many
     * grabs.
     */
    private void loginPager() throws Exception {
        if (pager != null) {
            loginAs(pager);
            return;
        }
        pager = verified("1000");
        OkHttpClient client = new OkHttpClient();
        // Only `id` steps down each turn; `n` counts successful grabs, and the loop stops at
        // eleven.
        for (int id = 1028, n = 0; n < 11; id--) {
            String body = client.newCall(new Request.Builder().url("http://127.0.0.1:" + own.port() + "/order/vieForOrder")
                    .header("token", (String) SharePreferenceUtils.get(app, "token", ""))
                    .header("clientId", (String) SharePreferenceUtils.get(app, "clientId", ""))
                    .post(new FormBody.Builder().add("orderId", "" + id).build()).build()).execute().body().string();
            // A plain substring test on the raw JSON, so it relies on the server writing the code
            // as a quoted string with no spaces.
            if (body.contains("\"code\":\"200\"")) n++;
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume before the controller is
        // kept for @After.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private OrderDetailActivity detail(String orderId) {
        OrderDetailActivity d = open(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("orderid", orderId));
        // The order button only gets text once the detail reply has been bound, so a non-empty
        // text marks a finished load.
        until(() -> !text(d, R.id.bt_order).isEmpty());
        return d;
    }

    /** Waits while frames run too (on the paused clock layout is due a little later than now). */
    private static void until(BooleanSupplier c) {
        waitUntil(() -> {
            // On the paused clock, posted frames and layout fall slightly in the future; advancing
            // 20 ms per poll lets them run, which a plain idle would not.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return c.getAsBoolean();
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(RecyclerView rv) {
        // Counts adapter items, including rows not laid out, unlike getChildCount.
        return rv.getAdapter().getItemCount();
    }

    /** Shows the last row, whose binding asks for the next page. */
    private static void scrollDown(RecyclerView rv) {
        rv.scrollToPosition(count(rv) - 1);
    }

    /**
     * Fails unless the latest dialog is showing and every given text is found in its view tree;
     * the missing text becomes the failure message.
     */
    private static Dialog dialogShowing(String... texts) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        for (String t : texts) assertNotNull(t, byText(d.getWindow().getDecorView(), t));
        return d;
    }

    private void assertDials(String phone) {
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    private void assertOpens(Class<?> cls, String orderId) {
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        assertEquals(orderId, i.getStringExtra("orderid"));
    }

    @Test
    public void grabFromHomeTakesTheOrderEverywhereAndUnmasksThePhone() throws Exception {
        // My Orders is opened first and is empty, so it has to refresh itself when the grab made
        // from the detail screen succeeds.
        String phone = verified("100");
        OrderActivity mine = open(OrderActivity.class, null);
        until(() -> mine.findViewById(R.id.sv_empty_view).getVisibility() == View.VISIBLE);
        HomeActivity home = open(HomeActivity.class, null);
        RecyclerView homeRows = home.findViewById(R.id.rv_list);
        until(() -> homeRows.getChildCount() > 1);
        View row = homeRows.getChildAt(1); // under the banner header: 张先生, order 1001
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        // The tap is dispatched as down and then up, 50 ms apart, at 5 px inside the row through
        // the RecyclerView itself, the way a finger's tap would arrive.
        homeRows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        homeRows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent opened = nextStarted();
        assertEquals("1001", opened.getStringExtra("orderid"));
        OrderDetailActivity d = open(OrderDetailActivity.class, opened);
        until(() -> "10米粒(抢单)".equals(text(d, R.id.bt_order)));
        // Before the grab the middle four digits of the phone are masked.
        assertEquals("138****5678", text(d, R.id.tv_phone));

        d.findViewById(R.id.bt_order).performClick();
        until(() -> "已结束".equals(text(d, R.id.bt_order)));
        assertEquals("抢单成功", lastToast());
        assertFalse(d.findViewById(R.id.bt_order).isEnabled());
        assertEquals("13812345678", text(d, R.id.tv_phone));
        // The balance of 100 minus the 10 米粒 shown on the button leaves 90.
        assertEquals("90", server.user(phone).balance);
        // The home row updates in place: the no-order mark appears and the grab button goes away.
        until(() -> homeRows.getChildAt(1).findViewById(R.id.iv_noorder).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, homeRows.getChildAt(1).findViewById(R.id.sb_order).getVisibility());
        RecyclerView mineRows = mine.findViewById(R.id.rv_order);
        until(() -> mineRows.getChildCount() == 1);
        assertEquals(View.VISIBLE, mineRows.getVisibility());
        assertEquals("张先生", text(mineRows.getChildAt(0), R.id.tv_name));

        d.findViewById(R.id.ll_phone).performClick();
        // The phone tap now offers a call dialog; its positive button must start a dial intent for
        // the unmasked number.
        dialogShowing("13812345678", "呼叫", "取消").findViewById(R.id.alert_positive).performClick();
        assertDials("13812345678");
    }

    @Test
    public void detailShowsEveryFieldWithPhoneMaskedAndBusinessLabels() throws Exception {
        // A fresh, unverified user who only views the order.
        loginAs(newPhone());
        OrderDetailActivity d = detail("1004");
        int[] ids = {R.id.tv_name, R.id.tv_city, R.id.tv_ordertime, R.id.tv_phone, R.id.tv_sfzhm, R.id.tv_sourse,
                R.id.tv_nl, R.id.tv_xl, R.id.tv_jkszd, R.id.tv_sjgsd, R.id.tv_ysr, R.id.tv_gsmc, R.id.tv_zylx,
                R.id.tv_srxs_type, R.id.tv_srxs, R.id.tv_gl_type, R.id.tv_gl, R.id.tv_bdsb, R.id.tv_bdgjj, R.id.tv_fcxx,
                R.id.tv_ccxx, R.id.tv_bxxx, R.id.tv_xyked, R.id.tv_wlded, R.id.tv_zmfs, R.id.tv_borrow, R.id.tv_long,
                R.id.tv_cause, R.id.bt_order};
        // Matched to `ids` by index, so both arrays must keep the same order and length.
        String[] want = {"赵女士", "深圳", "申请时间：2024-06-27 16:30", "158****4444", "3101**********1234", "线上申请",
                "42", "本科", "江苏南京", "深圳", "18000", "某某科技有限公司", "个体户",
                "经营年限：", "3年", "营业执照：", "有营业执照", "无社保", "无公积金", "有房",
                "有车", "无保单", "20000", "10000", "650", "150000", "12个月",
                "资金周转", "20米粒(抢单)"};
        for (int i = 0; i < ids.length; i++) assertEquals(want[i], text(d, ids[i]));
        assertTrue(d.findViewById(R.id.bt_order).isEnabled());
        assertEquals(View.VISIBLE, d.findViewById(R.id.bt_scan).getVisibility());
        // The viewer count must be a positive integer followed by the label.
        assertTrue(text(d, R.id.bt_scan).matches("[1-9]\\d*人正在浏览"));

        // For an order the user has not grabbed, tapping the phone neither shows a dialog nor
        // starts anything.
        d.findViewById(R.id.ll_phone).performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
    }

    @Test
    public void detailWithoutViewerCountOrOfTypeOneKeepsTheSalariedLabels() throws Exception {
        // A throwaway server that answers every path with the same detail JSON: status "1",
        // professionalTypeCode "1" and an empty browseNumber.
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] answer = ("{\"code\":\"200\",\"msg\":\"success\",\"data\":{\"id\":\"7\",\"name\":\"钱先生\",\"status\":\"1\","
                + "\"professionalTypeCode\":\"1\",\"incomeType\":\"银行代发\",\"workingYears\":\"2年\",\"browseNumber\":\"\"}}")
                .getBytes(StandardCharsets.UTF_8);
        fake.createContext("/", ex -> {
            // The content length is the UTF-8 byte count, not the character count, since the body
            // holds Chinese text.
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        fake.start();
        try {
            // No reset is needed afterwards, because the next test's @Before points the app back
            // at `own`.
            pointAt(fake.getAddress().getPort());
            OrderDetailActivity d = detail("7");
            assertEquals("钱先生", text(d, R.id.tv_name));
            assertEquals(View.GONE, d.findViewById(R.id.bt_scan).getVisibility());
            assertEquals("收入形式：", text(d, R.id.tv_srxs_type));
            assertEquals("银行代发", text(d, R.id.tv_srxs));
            assertEquals("工龄：", text(d, R.id.tv_gl_type));
            assertEquals("2年", text(d, R.id.tv_gl));
            assertEquals("已结束", text(d, R.id.bt_order));
            assertFalse(d.findViewById(R.id.bt_order).isEnabled());
        } finally {
            fake.stop(0);
        }
    }

    @Test
    public void grabTappedAfterTheDetailFailedTakesTheOrder() throws Exception {
        verified("100");
        // The detail load fails on a dead port, so the button never gets its price text; the grab
        // must still go through once the server is reachable again.
        pointAt(deadPort());
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("orderid", "1006"));
        until(() -> "网络异常，请检查网络".equals(lastToast()));
        pointAt(own.port());
        d.findViewById(R.id.bt_order).performClick();
        until(() -> "已结束".equals(text(d, R.id.bt_order)));
        assertEquals("抢单成功", lastToast());
    }

    @Test
    public void grabUnverifiedOffersVerificationAndShortBalanceOffersRecharge() throws Exception {
        // No status is set, so this user starts unverified.
        String phone = loginAs(newPhone());
        OrderDetailActivity d = detail("1002");
        d.findViewById(R.id.bt_order).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog first = dialogShowing("抢单失败", "您还未完成认证，请先认证", "去认证");
        first.findViewById(R.id.alert_positive).performClick();
        assertEquals(IdentifyNameActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(first.isShowing());

        server.user(phone).status = "2";
        // 29 is one short of the 30 米粒 order 1002 costs, as its button shows below.
        server.user(phone).balance = "29";
        d.findViewById(R.id.bt_order).performClick();
        // Waits for a new dialog instance rather than the one dismissed above.
        until(() -> ShadowDialog.getLatestDialog() != first);
        dialogShowing("抢单失败", "米粒余额不足，请先充值", "去充值").findViewById(R.id.alert_positive).performClick();
        assertEquals(AmountInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A refused grab shows no toast and leaves both the button text and the server balance
        // untouched.
        assertNull(lastToast());
        assertEquals("30米粒(抢单)", text(d, R.id.bt_order));
        assertEquals("29", server.user(phone).balance);
    }

    @Test
    public void seededBrokerGrabsUntilHisMiliRunOut() throws Exception {
        // This replaces `server` directly; @After restores the shared one, and the finally block
        // stops this extra server.
        server = BackendServer.start("127.0.0.1", 0); // fresh seed: the README's broker with 50 米粒
        pointAt(server.port());
        try {
            loginAs("13800000001");
            OrderDetailActivity d = detail("1002");
            d.findViewById(R.id.bt_order).performClick();
            until(() -> "已结束".equals(text(d, R.id.bt_order)));
            // 50 minus the 30 for order 1002 leaves 20, which is not enough for order 1009 below.
            assertEquals("20", server.user("13800000001").balance);
            OrderDetailActivity e = detail("1009");
            e.findViewById(R.id.bt_order).performClick();
            until(() -> ShadowDialog.getLatestDialog() != null);
            dialogShowing("抢单失败", "米粒余额不足，请先充值");
        } finally {
            server.stop();
        }
    }

    @Test
    public void myOrdersPageOpenCallSearchAndReloadFromPageOneOnAGrab() throws Exception {
        // The pager user has eleven grabbed orders, so the first page holds ten and scrolling
        // fetches the eleventh.
        loginPager();
        OrderActivity a = open(OrderActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rv_order);
        until(() -> count(rv) == 10);
        View top = rv.getChildAt(0);
        assertEquals("何先生", text(top, R.id.tv_name));
        assertEquals("金额：50000元", text(top, R.id.tv_money));
        // In the user's own orders the phone is shown in full.
        assertEquals("13100001717", text(top, R.id.tv_phone));
        top.performClick();
        assertOpens(OrderDetailActivity.class, "1017");
        top.findViewById(R.id.iv_call).performClick();
        dialogShowing("13100001717", "呼叫").findViewById(R.id.alert_positive).performClick();
        assertDials("13100001717");
        a.findViewById(R.id.tv_search).performClick();
        assertEquals(OrderSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Binding the last row asks for page two, bringing the count to eleven.
        scrollDown(rv);
        until(() -> count(rv) == 11);

        // Event code 1 with no payload makes the list reload from page one, dropping back to ten.
        EventBusUtil.sendEvent(new Event<>(1, null));
        until(() -> count(rv) == 10);
        // Scrolling back to the top makes child 0 the first adapter position again, so the top row
        // can be checked.
        rv.scrollToPosition(0);
        until(() -> rv.getChildCount() > 0);
        assertEquals("何先生", text(rv.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void searchByNameOrPhonePagesClearsAndSaysWhenNothingMatches() throws Exception {
        loginPager();
        OrderSearchActivity s = open(OrderSearchActivity.class, null);
        // The text field is taken as the first child of the search view.
        EditText input = (EditText) ((ViewGroup) s.findViewById(R.id.sv_order)).getChildAt(0);
        RecyclerView rv = s.findViewById(R.id.rv_order);
        input.setText("何先生");
        until(() -> count(rv) == 1);
        input.setText("韩");
        // The answer for "1" must win over the slower one for the earlier text. The sleep and idle
        // that follow give any stale answer time to arrive, and the count must still be ten.
        input.setText("1"); // typed on before the answer for 韩 came
        until(() -> count(rv) == 10);
        Thread.sleep(300);
        idle();
        assertEquals(10, count(rv));
        // Page two is asked for on a dead port, so it fails with the network toast.
        pointAt(deadPort());
        scrollDown(rv);
        until(() -> "网络异常，请检查网络".equals(lastToast()));
        pointAt(own.port());
        for (int position : new int[] {0, 5}) { // up and down again: the last row is bound anew
            rv.scrollToPosition(position);
            until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        }
        scrollDown(rv);
        until(() -> count(rv) == 11);
        // Clearing the text empties the list at once, with no request to wait for.
        input.setText("");
        assertEquals(0, count(rv));
        // A search with no matches shows the no-data toast and leaves the list empty.
        input.setText("无此人");
        until(() -> "没有获取到数据！".equals(lastToast()));
        assertEquals(0, count(rv));

        // A search by phone number must find exactly the matching order.
        input.setText("13900002727");
        until(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("韩先生", text(row, R.id.tv_name));
        row.performClick();
        assertOpens(OrderDetailActivity.class, "1027");
        row.findViewById(R.id.iv_call).performClick();
        assertDials("13900002727");
        // Cancel closes the search screen.
        s.findViewById(R.id.tv_cancle).performClick();
        assertTrue(s.isFinishing());
    }
}
