package com.dorratra.dlqd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.utils.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.BackendServer;

/** Starts the backend stand-in once, points the app's SERVER_URL setting at it, and drives the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public abstract class AppTestBase {
    protected static BackendServer server;
    private static int phones;
    protected Application app;

    /**
     * Each test starts with no subscribers left over from earlier tests' screens, and with ButterKnife's
     * click guard open (a test ending before the looper re-enables it would drop the next test's clicks).
     */
    @Before
    public void pointAppAtServer() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        if (server == null) {
            server = BackendServer.start("127.0.0.1", 0);
        }
        app = RuntimeEnvironment.getApplication();
        pointAt(server.port());
    }

    protected void pointAt(int port) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("SERVER_URL", "http://127.0.0.1:" + port);
    }

    /** A port nothing listens on: requests to it fail as on a network error. */
    protected static int deadPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return String.format("139%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000);
    }

    /** Logs the phone in on the server and stores the session as LoginActivity does. */
    protected String loginAs(String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String base = "http://127.0.0.1:" + server.port();
        client.newCall(new Request.Builder().url(base + "/user/sendVerifyCode")
                .post(new FormBody.Builder().add("mobileNo", phone).build()).build()).execute().close();
        String body = client.newCall(new Request.Builder().url(base + "/user/loginOrRegister")
                .post(new FormBody.Builder().add("mobileNo", phone).add("verifyCode", server.lastCode(phone)).build())
                .build()).execute().body().string();
        JsonObject data = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
        SharePreferenceUtils.put(app, "isfirst", false);
        SharePreferenceUtils.put(app, "islogin", true);
        SharePreferenceUtils.put(app, "mobileNo", phone);
        SharePreferenceUtils.put(app, "token", data.get("token").getAsString());
        SharePreferenceUtils.put(app, "clientId", data.get("clientId").getAsString());
        SharePreferenceUtils.put(app, "user_status", data.get("status").getAsString());
        return phone;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap: the click, then the main looper runs what it posted. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view under root showing exactly this text. */
    protected static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
