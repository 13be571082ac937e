/*
 * Robolectric tests of the profile page and the screens it opens: recharge, credit records,
 * settings, invite, feedback, customer service and web pages, all run against the base class's
 * stub BackendServer. Each test sets fields on the server-side user first, logs in, drives the
 * screens, and checks both the UI and what the server stored. The "user_status" preference is the
 * client's copy of the account status, and it gates the recharge and verification rows. The
 * controller made by profile() is stopped in @After, which detaches that screen from EventBus.
 */
package com.dorratra.dlqd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratra.dlqd.app.AmountInfoActivity;
import com.dorratra.dlqd.app.CustomActivity;
import com.dorratra.dlqd.app.DeclareActivity;
import com.dorratra.dlqd.app.IdentifyNameActivity;
import com.dorratra.dlqd.app.MyActivity;
import com.dorratra.dlqd.app.PayActivity;
import com.dorratra.dlqd.app.SetActivity;
import com.dorratra.dlqd.app.ShareActivity;
import com.dorratra.dlqd.app.SuggestActivity;
import com.utils.SharePreferenceUtils;
import com.utils.eventbus.Event;
import com.utils.eventbus.EventBusUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.BackendServer;
import top.defaults.view.PickerView;

/** Jobs 8 to 12 and 14: profile, recharge and credit records, settings, invite, feedback, customer service, web pages. */
public class ProfileTest extends AppTestBase {
    /**
     * Set only by profile(); it stays null in tests that never open the profile page.
     */
    private ActivityController<MyActivity> profile;

    @After
    public void stopProfile() {
        if (profile != null) {
            profile.pause().stop(); // leaves EventBus
        }
    }

    /**
     * Sets the account status of the phone's server-side user and returns that user, so the test
     * can set more fields before logging in.
     */
    private BackendServer.User user(String phone, String status) {
        BackendServer.User u = server.user(phone);
        u.status = status;
        return u;
    }

    /** The profile page of a logged-in phone, once the user info has arrived. */
    private MyActivity profile(String phone) throws Exception {
        loginAs(phone);
        // Cleared first, so a later check that it reads the server's status proves this load wrote
        // it.
        SharePreferenceUtils.put(app, "user_status", "");
        profile = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity my = profile.get();
        // The phone text matching the logged-in phone is the sign that the user info has arrived.
        waitUntil(() -> text(my, R.id.tv_phone).equals(phone));
        return my;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Idles after each tap: ButterKnife drops a click until the main looper has run once after the last one. */
    /** Taps the view and returns the activity this started, or null. */
    private Intent tap(Activity a, int id) {
        click(a, id);
        return nextStarted();
    }

    private static String target(Intent i) {
        // Maps "nothing started" to null, so assertions can expect null directly.
        return i == null ? null : i.getComponent().getClassName();
    }

    private static int bg(Activity a, int id) {
        // The drawable resource the background was inflated from, which can be compared with
        // R.drawable ids.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void waitToast(String text) {
        waitUntil(() -> text.equals(lastToast()));
    }

    @Test
    public void profileShowsUserAndEachRowOpensItsScreen() throws Exception {
        String phone = newPhone();
        BackendServer.User u = user(phone, "2");
        u.balance = "88";
        u.sex = "2";
        MyActivity my = profile(phone);
        assertEquals("已认证", text(my, R.id.tv_status));
        assertEquals("88", text(my, R.id.tv_money));
        // Sex "2" shows the boy head image here, while another test has "1" show the girl image
        // and a user with no sex set show the default one.
        assertEquals(R.drawable.head_boy, bg(my, R.id.iv_head));
        assertEquals("2", SharePreferenceUtils.get(app, "user_status", ""));
        assertEquals("当前版本：2.0.0", text(my, R.id.tv_version));

        assertEquals(IdentifyNameActivity.class.getName(), target(tap(my, R.id.ll_identification)));
        assertEquals(ShareActivity.class.getName(), target(tap(my, R.id.ll_friend)));
        assertEquals(CustomActivity.class.getName(), target(tap(my, R.id.ll_talk)));
        assertEquals(SuggestActivity.class.getName(), target(tap(my, R.id.ll_suggest)));
        assertEquals(SetActivity.class.getName(), target(tap(my, R.id.ll_set)));
        assertEquals(AmountInfoActivity.class.getName(), target(tap(my, R.id.rl_moeny)));
        assertEquals(AmountInfoActivity.class.getName(), target(tap(my, R.id.bt_pay)));
        // For a verified user, tapping the status text starts nothing.
        assertNull(target(tap(my, R.id.tv_status)));
    }

    @Test
    public void statusGatesRechargeAndVerificationAndOfflineTapsDoNothing() throws Exception {
        MyActivity my = profile(newPhone());
        // Indexed by status 0 to 4; only status 2 has no toast.
        String[] toasts = {"请先实名认证", "认证审核通过后使用", null, "认证未通过，请重新认证", "账户已冻结"};
        String verify = IdentifyNameActivity.class.getName();
        for (int s = 0; s <= 4; s++) {
            SharePreferenceUtils.put(app, "user_status", "" + s);
            // Worked case: s=2 opens recharge, s=0 and s=3 open verification, and s=1 and s=4 open
            // nothing and only show their toast.
            String opens = s == 2 ? AmountInfoActivity.class.getName() : s == 0 || s == 3 ? verify : null;
            for (int id : new int[]{R.id.rl_moeny, R.id.bt_pay}) {
                // The toast count is compared before and after the tap, so an earlier toast still
                // reported by lastToast is not mistaken for a new one.
                int shown = ShadowToast.shownToastCount();
                assertEquals("status " + s, opens, target(tap(my, id)));
                assertEquals("status " + s, toasts[s], ShadowToast.shownToastCount() == shown ? null : lastToast());
            }
            assertEquals("status " + s, s == 0 || s == 3 ? verify : null, target(tap(my, R.id.tv_status)));
        }

        SharePreferenceUtils.put(app, "user_status", "0");
        // With no active network, every tap below must start nothing and add no toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int shown = ShadowToast.shownToastCount();
        for (int id : new int[]{R.id.bt_pay, R.id.ll_set, R.id.ll_friend, R.id.tv_status}) {
            assertNull(target(tap(my, id)));
        }
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void eventFiveReloadsUserAndEventThreeRerunsSetUp() throws Exception {
        String phone = newPhone();
        BackendServer.User u = user(phone, "0");
        MyActivity my = profile(phone);
        assertEquals("未认证", text(my, R.id.tv_status));
        assertEquals(R.drawable.head_default, bg(my, R.id.iv_head));

        u.sex = "1";
        u.balance = "12.5";
        // Event code 5 reloads the user info: a new balance and head image follow the changed
        // server values.
        EventBusUtil.sendEvent(new Event<>(5, null));
        waitUntil(() -> text(my, R.id.tv_money).equals("12.5"));
        assertEquals(R.drawable.head_girl, bg(my, R.id.iv_head));

        ((TextView) my.findViewById(R.id.tv_version)).setText("");
        u.status = "3";
        EventBusUtil.sendEvent(new Event<>(3, null));
        waitUntil(() -> text(my, R.id.tv_status).equals("认证未通过"));
        assertEquals("3", SharePreferenceUtils.get(app, "user_status", ""));
        assertEquals("当前版本：2.0.0", text(my, R.id.tv_version));
    }

    private static View tile(RecyclerView rv, int position) {
        // Throws if the position has no laid-out holder, so callers wait for one first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int priceColor(RecyclerView rv, int position) {
        return ((TextView) tile(rv, position).findViewById(R.id.tv_price)).getCurrentTextColor();
    }

    @Test
    public void rechargeShowsChoicesSelectsOnePaysUnpaidAndLinksRecords() throws Exception {
        String phone = newPhone();
        BackendServer.User u = user(phone, "2");
        AmountInfoActivity a = start(AmountInfoActivity.class, tap(profile(phone), R.id.bt_pay));
        RecyclerView rv = a.findViewById(R.id.rv_amount);
        // Waits for position 2 as well, since that tile is tapped below.
        waitUntil(() -> rv.getAdapter().getItemCount() == 5 && rv.findViewHolderForAdapterPosition(2) != null);
        View first = tile(rv, 0), second = tile(rv, 1);
        assertEquals("50米粒", text(first.findViewById(R.id.tv_price)));
        assertEquals(View.GONE, first.findViewById(R.id.tv_mili).getVisibility());
        assertFalse(first.findViewById(R.id.iv_recommend).getVisibility() == View.VISIBLE);
        assertEquals("100米粒", text(second.findViewById(R.id.tv_price)));
        assertEquals("+10米粒", text(second.findViewById(R.id.tv_mili)));
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_recommend).getVisibility());
        // The selected tile has white price text; the first tile starts selected.
        assertEquals(Color.WHITE, priceColor(rv, 0));
        assertFalse(priceColor(rv, 1) == Color.WHITE);

        // Selecting the tile at position 2 moves the white text there and away from position 0.
        tile(rv, 2).performClick();
        waitUntil(() -> priceColor(rv, 2) == Color.WHITE);
        assertFalse(priceColor(rv, 0) == Color.WHITE);

        // Without the payment app the pay step fails with a toast, yet the server has already
        // recorded one unpaid order for the tile at position 2 as amountId "3".
        click(a, R.id.bt_pay);
        waitToast("未安装微信，支付未完成");
        assertEquals(1, u.rechargeOrders.size());
        assertEquals("3", u.rechargeOrders.get(0).get("amountId"));
        assertEquals(false, u.rechargeOrders.get(0).get("paid"));

        assertEquals(PayActivity.class.getName(), target(tap(a, R.id.tv_detail)));
    }

    @Test
    public void creditRecordsComePageByPageAndNoneSaysSo() throws Exception {
        String phone = newPhone();
        BackendServer.User u = user(phone, "2");
        // Twelve records: the first page shows ten and the next page the last two.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> r = new HashMap<>();
            r.put("typeName", "充值" + i);
            r.put("money", "+" + i * 10);
            r.put("createTime", String.format("2026-03-%02d 10:00:00", i));
            u.payRecords.add(r);
        }
        loginAs(phone);
        PayActivity p = start(PayActivity.class);
        assertEquals("米粒明细", text(p.titleBar.getCenterTextView()));
        RecyclerView rv = p.findViewById(R.id.rv_pay);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10 && rv.findViewHolderForAdapterPosition(0) != null);
        View row = tile(rv, 0);
        assertEquals("充值1", text(row.findViewById(R.id.tv_type)));
        assertEquals("+10", text(row.findViewById(R.id.tv_num)));
        assertEquals("2026-03-01 10:00:00", text(row.findViewById(R.id.tv_time)));

        // Binding the last row of page one asks for page two.
        rv.scrollToPosition(9);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
        rv.scrollToPosition(11);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(11) != null);
        assertEquals("充值12", text(tile(rv, 11).findViewById(R.id.tv_type)));
        assertNull(lastToast());

        // A user with no records gets the no-data toast.
        loginAs(newPhone());
        start(PayActivity.class);
        waitToast("暂无数据！");
    }

    @Test
    public void creditRecordsPageThatFailedIsAskedForAgain() throws Exception {
        String phone = newPhone();
        BackendServer.User u = user(phone, "2");
        for (int i = 0; i < 12; i++) {
            // Empty records suffice, because only their number matters here.
            u.payRecords.add(new HashMap<>());
        }
        loginAs(phone);
        RecyclerView rv = start(PayActivity.class).findViewById(R.id.rv_pay);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        // The request for page two fails, and the retry below comes only from binding the last row
        // again after scrolling away and back.
        pointAt(deadPort());
        rv.scrollToPosition(9);
        waitToast("网络异常，请检查网络");
        pointAt(server.port());
        for (int p : new int[]{5, 0, 9}) {      // up to the top and down again
            rv.scrollToPosition(p);
            idle();
        }
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void settingsShowServerValuesPickWindowWhileOnAndSaveOnLeaving() throws Exception {
        String phone = newPhone();
        BackendServer.User u = user(phone, "2");
        u.pushStatus = 1;
        u.startTime = "09:00";
        u.endTime = "18:00";
        ActivityController<SetActivity> c = Robolectric.buildActivity(SetActivity.class, tap(profile(phone), R.id.ll_set)).setup();
        SetActivity s = c.get();
        waitUntil(() -> text(s, R.id.tv_time).equals("09:00-18:00"));
        assertEquals(R.drawable.ic_switch_on, bg(s, R.id.switchbutton));

        // Opening the time row shows a picker dialog.
        click(s, R.id.ll_time);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((PickerView) d.findViewById(R.id.picker_start)).setSelectedItemPosition(20);
        ((PickerView) d.findViewById(R.id.picker_end)).setSelectedItemPosition(41);
        // Positions 20 and 41 read back as 10:00 and 20:30, which fits half-hour steps from 00:00.
        d.findViewById(R.id.tv_sure).performClick();
        assertFalse(d.isShowing());
        assertEquals("10:00-20:30", text(s, R.id.tv_time));

        // With push switched off, the time row refuses with a toast and the earlier dialog stays
        // closed.
        click(s, R.id.switchbutton);
        assertEquals(R.drawable.ic_switch_off, bg(s, R.id.switchbutton));
        click(s, R.id.ll_time);
        assertEquals("请打开订单消息推送！", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Leaving the screen saves the settings, so the server afterwards holds push off and the
        // new window.
        c.pause().stop().destroy();
        waitUntil(() -> u.pushStatus == 0 && u.startTime.equals("10:00") && u.endTime.equals("20:30"));
        SetActivity again = start(SetActivity.class);
        waitUntil(() -> text(again, R.id.tv_time).equals("10:00-20:30"));
        assertEquals(R.drawable.ic_switch_off, bg(again, R.id.switchbutton));
    }

    @Test
    public void settingsThatDidNotLoadAreNotSentOnLeaving() throws Exception {
        String phone = newPhone();
        BackendServer.User u = user(phone, "2");
        u.pushStatus = 0;
        Intent set = tap(profile(phone), R.id.ll_set);
        pointAt(deadPort());
        ActivityController<SetActivity> c = Robolectric.buildActivity(SetActivity.class, set).setup();
        waitToast("网络异常，请检查网络");
        pointAt(server.port());
        c.pause().stop().destroy();
        SetActivity again = start(SetActivity.class);
        // A user whose window was never set sees 08:00-22:00.
        waitUntil(() -> text(again, R.id.tv_time).equals("08:00-22:00"));
        assertEquals(R.drawable.ic_switch_off, bg(again, R.id.switchbutton));
        assertEquals(0, u.pushStatus);
    }

    private ShareActivity invite(Intent intent) {
        ShareActivity s = start(ShareActivity.class, intent);
        // A non-empty note marks the invite info as loaded.
        waitUntil(() -> !text(s, R.id.tv_note).isEmpty());
        return s;
    }

    @Test
    public void inviteShowsCountsAndListAndSharesLinkTitleTextAndLogo() throws Exception {
        String phone = newPhone();
        BackendServer.User u = user(phone, "2");
        u.userCount = 3;
        u.miliCount = 30;
        ShareActivity s = invite(tap(profile(phone), R.id.ll_friend));
        assertTrue(text(s, R.id.tv_note).startsWith("每成功邀请"));
        assertEquals("3", text(s, R.id.tv_share_person));
        assertEquals("30", text(s, R.id.tv_share_mili));
        ViewGroup list = s.findViewById(R.id.simpleMarqueeView);
        // The scrolling list shows four invite entries, each with a masked phone.
        assertEquals(4, list.getChildCount());
        assertEquals("138****1234 邀请好友获得10米粒", text(list.getChildAt(0)));

        // Before any package is installed, sharing fails with a toast.
        click(s, R.id.bt_share);
        assertEquals("失败未安装微信", lastToast());

        // Registers a package with the messaging app's name so that sharing builds and starts its
        // intent. The intent must carry the invite link with this user's clientId, the title, the
        // description and thumbnail bytes.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(app.getPackageManager()).installPackage(wechat);
        click(s, R.id.bt_share);
        Intent sent = nextStarted();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("http://127.0.0.1:" + server.port() + "/web/user.html?inviter=" + u.clientId,
                sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("邀请你一起抢单", sent.getStringExtra("_wxobject_title"));
        assertEquals("注册即送米粒，认证后即可抢单", sent.getStringExtra("_wxobject_description"));
        assertNotNull(sent.getByteArrayExtra("_wxobject_thumbdata"));

        click(s, R.id.iv_back);
        assertTrue(s.isFinishing());
    }

    @Test
    public void inviteWithShareStatusZeroShowsServerMessageOnly() throws Exception {
        loginAs(newPhone());
        // A fresh, unverified user: sharing shows only the server's refusal and starts nothing.
        ShareActivity s = invite(null);
        click(s, R.id.bt_share);
        assertEquals("认证通过后才能邀请好友", lastToast());
        assertNull(nextStarted());
    }

    @Test
    public void feedbackCountsSendsAndCloses() throws Exception {
        String phone = newPhone();
        BackendServer.User u = user(phone, "2");
        SuggestActivity s = start(SuggestActivity.class, tap(profile(phone), R.id.ll_suggest));
        ((EditText) s.findViewById(R.id.et_suggest)).setText("希望增加夜间模式");
        // The counter shows the 8 characters typed against the 300 limit.
        assertEquals("8/300", text(s, R.id.tv_num));
        click(s, R.id.bt_submit);
        waitUntil(s::isFinishing);
        assertEquals("提交成功！", lastToast());
        assertEquals("希望增加夜间模式", u.feedback.get(0));
    }

    @Test
    public void feedbackStopsAtHundredCharactersAndRefusesEmptyText() throws Exception {
        String phone = newPhone();
        BackendServer.User u = user(phone, "2");
        loginAs(phone);
        SuggestActivity s = start(SuggestActivity.class);
        EditText et = s.findViewById(R.id.et_suggest);
        // 150 characters are typed, but the field keeps 100 while the counter still reads against
        // 300.
        et.setText(new String(new char[150]).replace('\0', '字'));
        assertEquals(100, et.length());
        assertEquals("100/300", text(s, R.id.tv_num));

        et.setText("");
        click(s, R.id.bt_submit);
        assertEquals("内容不能为空！", lastToast());
        // About 200 ms of idling shows that no later reply changes the toast, sends the feedback
        // or closes the screen.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("内容不能为空！", lastToast());
        assertTrue(u.feedback.isEmpty());
        assertFalse(s.isFinishing());
    }

    @Test
    public void customerServiceShowsPhoneAndDialsIt() throws Exception {
        CustomActivity c = start(CustomActivity.class, tap(profile(newPhone()), R.id.ll_talk));
        assertEquals("联系客服", text(c.titleBar.getCenterTextView()));
        assertEquals("客服电话：400-000-0000", text(c, R.id.tv_phone));
        Intent dial = tap(c, R.id.bt_call);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void webPageShowsUrlAndTitleFromActivityOrApplication() {
        String url = "http://127.0.0.1:" + server.port() + "/web/privacy.html";
        DeclareActivity.start(start(CustomActivity.class), url);
        Intent fromActivity = nextStarted();
        // Started from an activity, the intent carries no new-task flag; started from the
        // application context further down, it must carry one.
        assertEquals(0, fromActivity.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        DeclareActivity d = start(DeclareActivity.class, fromActivity);
        WebView web = d.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Simulates the page reporting its title, which must become the title bar text.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "隐私协议");
        assertEquals("隐私协议", text(d.titleBar.getCenterTextView()));

        DeclareActivity.start(app, url);
        Intent fromApp = nextStarted();
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        DeclareActivity d2 = start(DeclareActivity.class, fromApp);
        assertEquals(url, shadowOf((WebView) d2.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
