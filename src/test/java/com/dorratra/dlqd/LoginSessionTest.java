/*
 * Robolectric tests drive login, the splash screen's routing, logout, an expired session, the
 * crash handler and push-message clicks against the local test server. The tests run the app's
 * screens and then check what the app left behind: stored preferences, queued activity intents,
 * toasts, and the server's own answer for the stored token. The launch helper reproduces a
 * returning user's start through the splash screen. The started helper drains the queue of started
 * intents until it finds one of the wanted class. The call helper hits the server directly with
 * OkHttp, apart from the app. The pref helper reads the app's shared preferences.
 */
package com.dorratra.dlqd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratra.dlqd.app.DeclareActivity;
import com.dorratra.dlqd.app.LoginActivity;
import com.dorratra.dlqd.app.MainActivity;
import com.dorratra.dlqd.app.OrderDetailActivity;
import com.dorratra.dlqd.app.SplashActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.utils.AppManager;
import com.utils.SharePreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;


import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Jobs 2 and 3: login, and how a session ends (logout, expiry, crash) or a push message reopens the app. */
public class LoginSessionTest extends AppTestBase {

    /** The app's start for a returning user: the splash routes by the stored login flag. */
    private <T extends Activity> T launch(Class<T> expected) {
        // With the first-run flag false, the splash routes only by login state, so the test can
        // predict which screen is expected.
        SharePreferenceUtils.put(app, "isfirst", false);
        start(SplashActivity.class);
        // The splash queues its next screen asynchronously, so the test polls until an intent is
        // there before taking it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent route = nextStarted();
        assertEquals(expected.getName(), route.getComponent().getClassName());
        // Building from the route intent hands the new activity whatever extras the splash put on
        // it.
        return Robolectric.buildActivity(expected, route).setup().get();
    }

    /** The next started activity of this class (others skipped), or null. */
    private Intent started(Class<?> cls) {
        // This consumes the queue as it goes: intents of other classes are dropped for good, and
        // null comes back once the queue is empty.
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * A null token sends a plain GET. A token sends an empty form POST with a "token" header. Any
     * network or I/O failure becomes an AssertionError, so tests fail without declaring checked
     * exceptions.
     */
    private String call(String path, String token) {
        try {
            Request.Builder req = new Request.Builder().url("http://127.0.0.1:" + server.port() + path);
            return new OkHttpClient().newCall((token == null ? req.get() : req.header("token", token)
                    .post(new FormBody.Builder().build())).build()).execute().body().string();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The type of the default decides the type of the stored value read back, which callers then
     * cast.
     */
    private Object pref(String key, Object def) {
        return SharePreferenceUtils.get(app, key, def);
    }

    @Test
    public void loginWithSmsCodeStoresSessionSetsAliasAndOpensMain() throws Exception {
        String phone = newPhone();
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        click(login, R.id.tv_getcode);
        // A code must be sent before it can be read from the server, so the test waits for the
        // success toast.
        waitUntil(() -> "发送成功！".equals(lastToast()));
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        // This ticks the agreement row. Without it, login is refused (see the refusal test).
        click(login, R.id.ll_show);
        click(login, R.id.bt_login);
        waitUntil(login::isFinishing);

        assertNotNull(started(MainActivity.class));
        assertTrue((boolean) pref("islogin", false));
        assertEquals(phone, pref("mobileNo", ""));
        assertEquals(server.user(phone).clientId, pref("clientId", ""));
        assertEquals(server.user(phone).status, pref("user_status", ""));
        // The stored token is accepted by the server, which answers code "200".
        assertTrue(call("/user/getUserInfo", (String) pref("token", "")).contains("\"code\":\"200\""));
        // The push alias is read from PushAgent's private field by reflection to confirm that it
        // was set to the phone number.
        Field alias = PushAgent.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals(phone, alias.get(PushAgent.getInstance(app)));
    }

    @Test
    public void buttonFollowsFieldsAndGetCodeChecksPhoneThenCountsDownFrom60() {
        String phone = newPhone();
        LoginActivity login = start(LoginActivity.class);
        EditText etPhone = login.findViewById(R.id.et_phone), etCode = login.findViewById(R.id.et_code);
        TextView link = login.findViewById(R.id.tv_getcode);
        View button = login.findViewById(R.id.bt_login);
        // The button tracks only that both fields are non-empty. The number with the altered
        // prefix still enables it, and it is rejected only when the get-code link is clicked.
        assertFalse(button.isEnabled());
        etCode.setText("123456");
        assertFalse(button.isEnabled());
        etPhone.setText("12" + phone.substring(2));
        assertTrue(button.isEnabled());
        etCode.setText("");
        assertFalse(button.isEnabled());

        link.performClick();
        idle();
        assertEquals("请输入有效的手机号！", lastToast());
        assertEquals("获取验证码", link.getText().toString());
        assertTrue(link.isClickable());

        etPhone.setText(phone);
        link.performClick();
        idle();
        // The countdown label appears at once, and the link stays unclickable until the countdown
        // ends.
        assertEquals("60秒", link.getText().toString());
        assertFalse(link.isClickable());
        waitUntil(() -> "发送成功！".equals(lastToast()));
        assertNotNull(server.lastCode(phone));
        // Each second of main-looper time lowers the label by one: 59 down to 1, then "获取验证码"
        // returns at 0.
        for (int left = 59; left >= 0; left--) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(left > 0 ? left + "秒" : "获取验证码", link.getText().toString());
        }
        assertTrue(link.isClickable());
    }

    @Test
    public void loginRefusedWithoutAgreementWithBadPhoneBlankCodeOrWrongCode() {
        String phone = newPhone();
        LoginActivity login = start(LoginActivity.class);
        EditText etPhone = login.findViewById(R.id.et_phone), etCode = login.findViewById(R.id.et_code);
        View button = login.findViewById(R.id.bt_login), row = login.findViewById(R.id.ll_show);
        etPhone.setText(phone);
        click(login, R.id.tv_getcode);
        waitUntil(() -> "发送成功！".equals(lastToast()));
        // This picks a six-digit code that is guaranteed to differ from the one the server sent.
        String wrong = server.lastCode(phone).equals("000000") ? "000001" : "000000";
        etCode.setText(wrong);

        // The button is clicked directly and the row is checked before idle(), while the animation
        // given to the agreement row is still attached.
        login.findViewById(R.id.bt_login).performClick();
        assertNotNull(row.getAnimation());
        idle();
        assertEquals("请先同意《注册协议》、《隐私协议》", lastToast());

        click(login, R.id.ll_show);
        // An extra leading digit makes the number fail the phone check.
        etPhone.setText("1" + phone);
        click(login, R.id.bt_login);
        assertEquals("请输入有效的手机号！", lastToast());
        etPhone.setText(phone);
        // A code of only spaces counts as blank.
        etCode.setText("   ");
        click(login, R.id.bt_login);
        assertEquals("请输入验证码！", lastToast());

        etCode.setText(wrong);
        click(login, R.id.bt_login);
        // A rejected code keeps the screen open, closes the loading dialog, starts no main screen
        // and stores no login flag.
        waitUntil(() -> "验证码错误或已失效".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertFalse(login.loadDialog.isShowing());
        assertNull(started(MainActivity.class));
        assertFalse((boolean) pref("islogin", false));
    }

    @Test
    public void agreementLinksOpenTheUserAndPrivacyPages() {
        LoginActivity login = start(LoginActivity.class);
        String base = "http://127.0.0.1:" + server.port();
        int[] links = {R.id.tv_user, R.id.tv_privacy};
        String[] pages = {"/web/user.html", "/web/privacy.html"};
        // Each agreement link opens DeclareActivity with its page URL, and the server serves that
        // page with a title.
        for (int i = 0; i < 2; i++) {
            click(login, links[i]);
            DeclareActivity page = Robolectric.buildActivity(DeclareActivity.class, started(DeclareActivity.class))
                    .setup().get();
            assertEquals(base + pages[i], shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
            assertTrue(call(pages[i], null).contains("<title>"));
        }
    }

    @Test
    public void logoutOnProfileTellsServerAndReturnsToLoginWithPhone() throws Exception {
        String phone = loginAs(newPhone());
        String token = (String) pref("token", "");
        MainActivity main = launch(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(2).performClick();
        idle();
        ViewGroup pages = main.findViewById(R.id.viewpager);
        // The exit button is searched for in every pager child, since the test does not rely on
        // which child holds the profile page.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View exit = pages.getChildAt(i).findViewById(R.id.bt_exit); // each page is an embedded activity's window
            if (exit != null) {
                exit.performClick();
            }
        }

        assertTrue(main.isFinishing());
        assertFalse((boolean) pref("islogin", true));
        Intent toLogin = started(LoginActivity.class);
        assertNotNull(toLogin);
        // The server-side logout can lag behind the screen change, so the test polls until the old
        // token gets "401".
        waitUntil(() -> call("/user/getUserInfo", token).contains("\"code\":\"401\""));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The login screen comes back prefilled with the phone number of the logged-out user.
        assertEquals(phone, text(login, R.id.et_phone));
    }

    @Test
    public void expiredSessionOnHomeSendsToLoginWithServerMessage() throws Exception {
        loginAs(newPhone());
        // Logging the token out directly on the server leaves the app holding a stale session,
        // which the home request then meets.
        call("/user/loginOut", (String) pref("token", ""));
        MainActivity main = launch(MainActivity.class);
        waitUntil(main::isFinishing);
        assertFalse((boolean) pref("islogin", true));
        assertNotNull(started(LoginActivity.class));
        assertEquals("登录已失效，请重新登录", lastToast());
    }

    @Test
    public void uncaughtExceptionOnMainThreadOpensLoginWithToast() {
        launch(LoginActivity.class);
        // The default handler is called directly, as if the main thread had thrown.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException("boom"));
        idle();
        Intent login = started(LoginActivity.class);
        assertNotNull(login);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from outside an activity context.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("登录已失效，请重新登陆！", lastToast());
    }

    /**
     * This builds a custom-open message carrying its type and one extra, and hands it to the
     * agent's click handler as a tap would.
     */
    private void push(String type, String key, String value) {
        UMessage m = new UMessage();
        m.after_open = "go_custom";
        m.extra.put("customType", type);
        m.extra.put(key, value);
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, m);
    }

    @Test
    public void pushClickOpensOrderBringsAppUpOrOpensPage() throws Exception {
        loginAs(newPhone());
        // Type "1" opens the order detail for the given order id, and that page then loads the
        // customer name from the server.
        push("1", "customOrderId", "1002");
        Intent order = started(OrderDetailActivity.class);
        assertTrue((order.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, order).setup().get();
        waitUntil(() -> "李女士".equals(text(detail, R.id.tv_name)));

        String url = "http://127.0.0.1:" + server.port() + "/web/user.html";
        // Type "4" opens the given URL in DeclareActivity.
        push("4", "customUrl", url);
        Intent page = started(DeclareActivity.class);
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(url, page.getStringExtra("url"));

        // A click on a message can start the process with no screen alive: then the launcher activity starts.
        Field alive = AppManager.class.getDeclaredField("activities");
        // Clearing AppManager's static activity list makes the app treat no screen as alive, so
        // type "2" falls back to the splash.
        alive.setAccessible(true);
        ((java.util.List<?>) alive.get(null)).clear();
        push("2", "customOrderId", "");
        assertNotNull(started(SplashActivity.class));
    }
}
