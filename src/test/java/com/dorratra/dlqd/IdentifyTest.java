package com.dorratra.dlqd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorratra.dlqd.app.IdentifyALIActivity;
import com.dorratra.dlqd.app.IdentifyCompanyActivity;
import com.dorratra.dlqd.app.IdentifyNameActivity;
import com.dorratra.dlqd.app.MyActivity;
import com.dorratra.dlqd.app.identify.card.GenerateSign;
import com.utils.SharePreferenceUtils;
import com.utils.eventbus.Event;
import com.widget.StepView;
import com.wildma.pictureselector.PictureSelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.BackendServer;

/** Job 13: ID card scan and face check, the company form, and the ALI flow, against the stub server. */
public class IdentifyTest extends AppTestBase {
    private static final String SUBMITTED = "资料已提交，请耐心等待审核，审核结果将通过短信通知您";
    private String phone;
    private MyActivity profile;

    @Before
    public void login() throws Exception {
        phone = loginAs(newPhone());
        File[] old = new File(app.getExternalFilesDir(null), "idcard").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();        // no camera images unless a test writes them
        }
    }

    // ---- ID card and face (IdentifyNameActivity)

    @Test
    public void cardScanAndFaceCheckLeadStepByStepToCompany() throws Exception {
        IdentifyNameActivity a = name("0");
        assertEquals(1, step(a));
        assertFalse(a.findViewById(R.id.bt_next).isEnabled());
        click(a, R.id.bt_next);
        assertEquals("请先上传身份证", lastToast());

        image("idcard", "front.jpg", 0xFFD8E4F0);
        image("idcard", "back.jpg", 0xFFF0E4D8);
        click(a, R.id.facelayout);
        waitUntil(() -> a.status == 1);
        assertEquals("1", user().authStatus);
        assertEquals("身份证信息提交成功", lastToast());
        assertEquals(View.GONE, a.findViewById(R.id.iv_back_pic).getVisibility());
        assertNotNull(((ImageView) a.findViewById(R.id.iv_back)).getDrawable());
        assertNotNull(((ImageView) a.findViewById(R.id.iv_face)).getDrawable());
        assertTrue(a.findViewById(R.id.bt_next).isEnabled());
        click(a, R.id.backlayout);
        assertEquals("身份认证已通过！", lastToast());

        image("idcard", "face.jpg", 0xFFE0C0A0);
        click(a, R.id.bt_next);
        waitUntil(() -> a.status == 2);
        assertEquals("2", user().authStatus);
        assertEquals(2, step(a));

        click(a, R.id.bt_next);
        assertNotNull(started(IdentifyCompanyActivity.class).getSerializableExtra("AmaldarAuthInfo"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedScanSendsNothingAndFailedFaceCheckReturnsToStepOne() {
        IdentifyNameActivity a = name("0");
        click(a, R.id.facelayout);  // no card images: the scan finds no sides
        waitUntil(() -> a.cardbizToken != null);
        idle();
        assertEquals(0, a.status);
        assertEquals("0", user().authStatus);
        assertFalse(a.findViewById(R.id.bt_next).isEnabled());

        IdentifyNameActivity b = name("1");
        assertEquals(View.GONE, b.findViewById(R.id.iv_face_pic).getVisibility());
        click(b, R.id.bt_next);     // step 2: token, then the face check without a face image
        waitUntil(() -> b.bizToken != null && b.step == 1);
        assertEquals(1, b.status);
        assertEquals(1, step(b));
        assertTrue(b.findViewById(R.id.bt_next).isEnabled());
        assertEquals("1", user().authStatus);
    }

    @Test
    public void failedFaceTokenOrAuthInfoHidesProgressAndNextStaysUsable() throws Exception {
        IdentifyNameActivity b = name("1");
        pointAt(deadPort());
        click(b, R.id.bt_next);
        waitUntil(() -> b.step == 1 && !b.loadDialog.isShowing());
        IdentifyNameActivity c = start(IdentifyNameActivity.class);
        waitUntil(() -> !c.loadDialog.isShowing());
        pointAt(server.port());
        SharePreferenceUtils.put(app, "token", "");     // the server refuses the token request
        click(b, R.id.bt_next);
        waitUntil(() -> "登录已失效，请重新登录".equals(lastToast()));
        assertFalse(b.loadDialog.isShowing());
        assertTrue(b.findViewById(R.id.bt_next).isEnabled());
    }

    @Test
    public void appSignIsBase64OfHmacSha1FollowedByTheSignedText() throws Exception {
        byte[] all = Base64.getDecoder().decode(GenerateSign.appSign("key1", "secret1", 1000, 87400));
        byte[] raw = Arrays.copyOfRange(all, 20, all.length);
        assertTrue(new String(raw, StandardCharsets.UTF_8).matches("a=key1&b=87400&c=1000&d=\\d+"));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret1".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        assertArrayEquals(mac.doFinal(raw), Arrays.copyOf(all, 20));
    }

    // ---- company form (IdentifyCompanyActivity)

    @Test
    public void companyFormChecksInOrderAndSendsPickedPhotosAsBase64() throws Exception {
        IdentifyCompanyActivity c = company("2");
        Events events = new Events();
        EventBus.getDefault().register(events);
        click(c, R.id.bt_next);
        assertEquals("请上传工牌或名片照片", lastToast());
        File logo = image("pick", "logo.png", 0xFFFF0000);
        pick(c, R.id.badgelayout, logo);
        idle();
        assertEquals(View.GONE, c.findViewById(R.id.iv_badge_pic).getVisibility());
        waitUntil(() -> ((ImageView) c.findViewById(R.id.iv_badge)).getDrawable() != null);
        click(c, R.id.bt_next);
        assertEquals("请上传营业执照或劳动合同签字页面", lastToast());
        File license = image("pick", "license.png", 0xFF0000FF);
        pick(c, R.id.contractlayout, license);
        idle();
        assertEquals(View.GONE, c.findViewById(R.id.iv_contract_pic).getVisibility());

        click(c, R.id.bt_next);
        assertEquals("请选择城市！", lastToast());
        pickCity(c, "杭州");
        assertEquals("杭州", ((TextView) c.findViewById(R.id.tv_city)).getText().toString());
        click(c, R.id.bt_next);
        assertEquals("请填写公司名称！", lastToast());
        ((TextView) c.findViewById(R.id.et_company_name)).setText("杭州信达");
        click(c, R.id.bt_next);
        assertEquals("请填写公司电话！", lastToast());
        ((TextView) c.findViewById(R.id.et_company_phone)).setText("057188880000");
        click(c, R.id.bt_next);
        waitUntil(() -> user().companySubmitted && events.codes.contains(3));
        EventBus.getDefault().unregister(events);
        assertShowing(SUBMITTED);
        BackendServer.User u = user();
        assertEquals("杭州|杭州信达|057188880000", u.workCity + "|" + u.companyName + "|" + u.companyPhone);
        assertArrayEquals(Files.readAllBytes(logo.toPath()), get("/static/" + u.logoKey));
        assertArrayEquals(Files.readAllBytes(license.toPath()), get("/static/" + u.licenseKey));
    }

    /** The user with a company form on the server (its photos are served images). */
    private BackendServer.User storedCompany() {
        BackendServer.User u = user();
        u.workCity = "南京";
        u.companyName = "旧公司";
        u.companyPhone = "02566660000";
        u.logoKey = "idcard_front.png";
        u.licenseKey = "idcard_back.png";
        return u;
    }

    @Test
    public void storedCompanyIsShownAndAResubmitWaitsForConfirmation() throws Exception {
        BackendServer.User u = storedCompany();
        u.companySubmitted = true;
        IdentifyCompanyActivity c = company("3");
        assertEquals("南京", ((TextView) c.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("旧公司", ((TextView) c.findViewById(R.id.et_company_name)).getText().toString());
        assertEquals("02566660000", ((TextView) c.findViewById(R.id.et_company_phone)).getText().toString());
        waitUntil(() -> ((ImageView) c.findViewById(R.id.iv_badge)).getDrawable() != null
                && ((ImageView) c.findViewById(R.id.iv_contract)).getDrawable() != null);
        assertEquals(View.GONE, c.findViewById(R.id.iv_contract_pic).getVisibility());

        ((TextView) c.findViewById(R.id.et_company_name)).setText("新公司");
        click(c, R.id.bt_next);
        assertShowing(app.getString(R.string.out_team)).findViewById(R.id.alert_negative).performClick();
        idle();
        click(c, R.id.bt_next);
        assertShowing(app.getString(R.string.out_team)).findViewById(R.id.alert_positive).performClick();
        waitUntil(() -> "新公司".equals(user().companyName));
        assertEquals("idcard_front.png|idcard_back.png", u.logoKey + "|" + u.licenseKey);
        waitUntil(() -> byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SUBMITTED) != null);
    }

    @Test
    public void companySubmitWaitsForCredentialsAndHidesProgressOnNetworkError() throws Exception {
        storedCompany();
        click(name("3"), R.id.bt_next);
        Intent i = started(IdentifyCompanyActivity.class);
        pointAt(deadPort());
        IdentifyCompanyActivity c = start(IdentifyCompanyActivity.class, i);
        waitUntil(() -> "网络异常，请检查网络".equals(lastToast()));
        pointAt(server.port());
        click(c, R.id.bt_next);
        assertEquals("照片上传中，请稍后重试！", lastToast());

        IdentifyCompanyActivity d = start(IdentifyCompanyActivity.class, i);
        waitUntil(() -> d.credentialsModel != null);
        pointAt(deadPort());
        click(d, R.id.bt_next);
        waitUntil(() -> !d.loadDialog.isShowing());
    }

    // ---- ALI flow (IdentifyALIActivity)

    @Test
    public void aliStepFromServerPicksFaceCheckOrCompanyForm() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IdentifyALIActivity a = ali("1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_step1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_step2).getVisibility());
        a.findViewById(R.id.iv_face).performClick();
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("rpResult: \"AUDIT_NOT\"")));

        IdentifyALIActivity b = ali("2");
        assertEquals(View.GONE, b.findViewById(R.id.ll_step1).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_step2).getVisibility());
        assertEquals(2, ((StepView) b.findViewById(R.id.step_view)).getCurrentStep());
        b.findViewById(R.id.iv_face).performClick();
        assertEquals("无须重复认证", lastToast());
    }

    @Test
    public void aliCompanyFormUploadsEachPickedPhotoBeforeSubmit() throws Exception {
        IdentifyALIActivity a = ali("2");
        waitUntil(() -> a.credentialsModel != null);
        View submit = a.findViewById(R.id.bt_submit);
        submit.performClick();
        assertEquals("请上传工牌或名片照片", lastToast());
        pickCity(a, "成都");
        ((TextView) a.findViewById(R.id.et_company_name)).setText("成都信达");
        ((TextView) a.findViewById(R.id.et_company_phone)).setText("02888880000");

        File logo = image("pick", "logo.png", 0xFF00FF00);
        pick(a, R.id.badgelayout, logo);
        waitUntil(() -> a.isUpLogo);
        assertEquals(a.credentialsModel.getData().getCompanyLogoKey(), a.logoKey);
        assertArrayEquals(Files.readAllBytes(logo.toPath()), get("/static/" + a.logoKey));
        File license = image("pick", "license.png", 0xFF00FFFF);
        pick(a, R.id.contractlayout, license);
        Thread.sleep(1100);           // the submit button drops a second tap within a second
        submit.performClick();        // the upload has not answered yet
        assertEquals("照片上传中，请稍后重试！", lastToast());
        waitUntil(() -> a.isUpLicense);
        assertEquals(a.credentialsModel.getData().getCompanyLicenseKey(), a.licenseKey);

        Thread.sleep(1100);
        submit.performClick();
        waitUntil(() -> user().companySubmitted);
        BackendServer.User u = user();
        assertEquals("成都|成都信达|02888880000", u.workCity + "|" + u.companyName + "|" + u.companyPhone);
        assertEquals(a.logoKey + "|" + a.licenseKey, u.logoKey + "|" + u.licenseKey);
        assertArrayEquals(Files.readAllBytes(license.toPath()), get("/static/" + u.licenseKey));
        waitUntil(() -> byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SUBMITTED) != null);
    }

    @Test
    public void aliPickAndSubmitWithoutCredentialsChangeNothing() throws Exception {
        user().logoKey = "idcard_front.png";
        user().licenseKey = "idcard_back.png";
        user().authStatus = "2";
        IdentifyALIActivity.start(profile());
        Intent i = started(IdentifyALIActivity.class);
        IdentifyALIActivity a;
        synchronized (server) {     // the server answers the auth info only once the network is gone
            a = start(IdentifyALIActivity.class, i);
            pointAt(deadPort());
        }
        waitUntil(() -> "网络异常，请检查网络".equals(lastToast()));
        pointAt(server.port());
        pick(a, R.id.badgelayout, image("pick", "logo.png", 0xFF00FF00));
        assertNull(a.logoFile);
        a.findViewById(R.id.bt_submit).performClick();
        assertEquals("照片上传中，请稍后重试！", lastToast());
    }

    // ---- helpers

    /** Records the EventBus events the app sends. */
    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(Event e) {
            codes.add(e.getCode());
        }
    }

    private BackendServer.User user() {
        return server.user(phone);
    }

    /** The ID step as the profile page's verification link opens it. */
    private IdentifyNameActivity name(String authStatus) {
        user().authStatus = authStatus;
        click(profile(), R.id.ll_identification);
        IdentifyNameActivity a = start(IdentifyNameActivity.class, started(IdentifyNameActivity.class));
        waitUntil(() -> a.authInfoModel != null);
        return a;
    }

    /** The company form as the ID step opens it (with the auth info extra). */
    private IdentifyCompanyActivity company(String authStatus) {
        click(name(authStatus), R.id.bt_next);
        IdentifyCompanyActivity c = start(IdentifyCompanyActivity.class, started(IdentifyCompanyActivity.class));
        waitUntil(() -> c.credentialsModel != null);
        return c;
    }

    private IdentifyALIActivity ali(String authStatus) {
        user().authStatus = authStatus;
        IdentifyALIActivity.start(profile());
        IdentifyALIActivity a = start(IdentifyALIActivity.class, started(IdentifyALIActivity.class));
        waitUntil(() -> a.authInfoModel != null);
        return a;
    }

    private MyActivity profile() {
        if (profile == null) {
            profile = start(MyActivity.class);
        }
        return profile;
    }

    /** The next started intent for this activity (permission requests are skipped). */
    private Intent started(Class<?> cls) {
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    private static int step(Activity a) {
        return ((StepView) a.findViewById(R.id.step_view)).getCurrentStep();
    }

    /** Taps a view and lets the main looper run (ButterKnife's clicks are re-enabled by a posted task). */
    private File image(String dir, String name, int color) throws Exception {
        File d = new File(app.getExternalFilesDir(null), dir);
        d.mkdirs();
        File f = new File(d, name);
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Taps a photo slot and answers the system picker the selector opens with this file. */
    private void pick(Activity host, int slot, File image) {
        host.findViewById(slot).performClick();
        ShadowActivity shadow = shadowOf(host);
        Intent select = shadow.getNextStartedActivityForResult().intent;
        PictureSelectActivity selector = Robolectric.buildActivity(PictureSelectActivity.class, select).setup().get();
        Intent system = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        shadowOf(selector).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadow.receiveResult(select, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    private static void pickCity(Activity a, String city) {
        a.findViewById(R.id.ll_city).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((CheckBox) byText(root, city)).setChecked(true);
        byText(root, "确定").performClick();
        idle();
    }

    private static Dialog assertShowing(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(byText(d.getWindow().getDecorView(), text));
        return d;
    }

    private byte[] get(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + path).build())
                .execute().body().bytes();
    }
}
