/*
 * Stand-in for the app's backend, which cannot be had: the HTTP API that com.net.OkGoUitls calls (paths, params and
 * JSON shapes as the app's screens read them), with in-memory state seeded from the class-path resource /seed.json
 * (orders, settings, and the accounts it starts with).
 * Every answer is HTTP 200 with {"code":"200"|"4xx"|"5xx","msg":...,"data":...}; web pages, images and the package
 * download are plain GETs. Run alone: `mvn -q test-compile exec:java@server` (port 8080) or
 * `java -cp <classes>:stubs/server:<gson.jar> stubserver.BackendServer [port]`.
 *
 * Test hooks (in-process, nothing else):
 *   BackendServer.start(host, port)  running server (port 0 = any free port); port(); stop()
 *   lastCode(mobileNo)               the last SMS code issued to that phone (null if none)
 *   user(mobileNo)                   that phone's User, created as a new user if absent; public mutable fields
 *                                    (status "0".."4", balance, sex, authStatus "0".."3", push*, userCount, ...)
 *   update                           the latest app version (versionCode, versionName, mode = the forcedUpdate
 *                                    sent to older clients, updateContent, apk = the one name /download/ serves)
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    /** One broker account. */
    public static class User {
        public String mobileNo, clientId, status = "0", balance = "0", sex = "0";
        public int pushStatus, userCount, miliCount;
        public String startTime = "", endTime = "";
        public String authStatus = "0", idCardPortraitUrl = "", idCardEmblemUrl = "", bizToken = "";
        public String workCity = "", companyName = "", companyPhone = "", logoKey = "", licenseKey = "";
        public boolean companySubmitted;
        public final List<Map<String, Object>> payRecords = new ArrayList<>(), rechargeOrders = new ArrayList<>();
        public final List<String> feedback = new ArrayList<>();
        final List<Order> grabs = new ArrayList<>();              // newest first
        final Map<String, String> uploadTokens = new HashMap<>(); // issued upload key -> token
    }

    /** The latest app version. */
    public static class Update {
        public int versionCode;
        public String versionName, mode, updateContent, apk;
    }

    static class Order {
        final Map<String, String> f = new LinkedHashMap<>();
        final Set<String> conds = new HashSet<>();
        String takenBy, takenTime;
        int views;
    }

    static final String[] LIST_FIELDS = ("id,name,loanAmount,loanPeriod,currentCity,incomeType,incomeAmount,estateInfo,"
            + "carInfo,socialSecurity,weilidaiLimit,sesameScores,createOrderTime,smallLabel,status").split(",");
    static final String[] DETAIL_FIELDS = ("id,name,currentCity,mobileNo,orderSource,age,levelEducation,familyCity,"
            + "incomeAmount,companyName,professionalType,professionalTypeCode,incomeType,workingYears,businessDuration,"
            + "businessLicense,estateInfo,insuranceInfo,phoneBelonging,socialSecurity,accumulationFund,creditCardLimit,"
            + "weilidaiLimit,sesameScores,idNumber,loanAmount,loanPeriod,loanPurpose,carInfo,status,orderPrice").split(",");
    static final String[] STATUS_NAMES = {"未认证", "审核中", "已认证", "认证未通过", "账户已冻结"};
    static final List<String> OPEN = Arrays.asList("/user/sendVerifyCode", "/user/loginOrRegister", "/app/getAndroidUpdateInfo");

    public final Update update;
    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject seed;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random rnd = new SecureRandom();
    /**
     * Accounts, sessions, SMS codes, orders and uploaded files are held only in these fields, so
     * stopping the server loses every change and each start rebuilds the state from seed.json.
     */
    private final Map<String, User> users = new HashMap<>(), sessions = new HashMap<>();
    private final Map<String, String> issued = new HashMap<>(), pending = new HashMap<>();
    private final Map<String, JsonObject> conditions = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextClientId = 10001;

    public static void main(String[] args) throws Exception {
        BackendServer s = start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub backend listening on http://127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    public static BackendServer start(String host, int port) throws IOException {
        return new BackendServer(host, port);
    }

    private BackendServer(String host, int port) throws IOException {
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/seed.json"), UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        update = gson.fromJson(seed.get("update"), Update.class);
        for (JsonElement e : seed.getAsJsonArray("conditions")) conditions.put(str(e, "searchId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            Order o = new Order();
            for (Map.Entry<String, JsonElement> d : seed.getAsJsonObject("orderDefaults").entrySet())
                o.f.put(d.getKey(), d.getValue().getAsString());
            List<String> labels = new ArrayList<>();
            for (String id : str(e, "searchIds").split(",")) {
                JsonObject c = conditions.get(id.trim());
                if (c == null) continue;
                o.conds.add(id.trim());
                for (Map.Entry<String, JsonElement> d : c.getAsJsonObject("set").entrySet())
                    o.f.put(d.getKey(), d.getValue().getAsString());
                if (!str(c, "searchName").startsWith("无")) labels.add(str(c, "searchName"));
            }
            for (Map.Entry<String, JsonElement> d : e.getAsJsonObject().entrySet())
                if (!d.getKey().equals("searchIds")) o.f.put(d.getKey(), d.getValue().getAsString());
            o.f.put("smallLabel", String.join(",", labels));
            if (!o.f.containsKey("phoneBelonging")) o.f.put("phoneBelonging", o.f.get("currentCity"));
            orders.add(o);
        }
        Collections.sort(orders, (a, b) -> b.f.get("createOrderTime").compareTo(a.f.get("createOrderTime")));
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            User u = user(str(e, "mobileNo"));
            u.status = str(e, "status");
            u.balance = str(e, "balance");
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public synchronized String lastCode(String mobileNo) {
        return issued.get(mobileNo);
    }

    public synchronized User user(String mobileNo) {
        User u = users.get(mobileNo);
        if (u == null) {
            u = new User();
            u.mobileNo = mobileNo;
            u.clientId = String.valueOf(nextClientId++);
            u.balance = str(seed, "newUserBalance");
            JsonObject p = seed.getAsJsonObject("push");
            u.pushStatus = p.get("status").getAsInt();
            u.startTime = str(p, "startTime");
            u.endTime = str(p, "endTime");
            users.put(mobileNo, u);
        }
        return u;
    }

    // ---- transport

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String path, base, token;

        String p(String name) {
            String v = p.get(name);
            return v == null ? "" : v;
        }
    }

    static class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status; this.type = type; this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), r.p);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/") && b.find()) multipart(buf.toByteArray(), b.group(1), r);
            else form(new String(buf.toByteArray(), UTF_8), r.p);
            r.token = String.valueOf(ex.getRequestHeaders().getFirst("token"));
            Object res;
            synchronized (this) {
                res = route(r, sessions.get(r.token));
            }
            Raw raw = res instanceof Raw ? (Raw) res
                    : new Raw(200, "application/json;charset=utf-8", gson.toJson(res).getBytes(UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            ex.getResponseBody().write(raw.body);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    static void form(String s, Map<String, String> p) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            try {
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) { // a malformed pair is left out
            }
        }
    }

    static void multipart(byte[] body, String boundary, Req r) {
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            Matcher n = name.matcher(part.substring(0, h));
            if (!n.find()) continue;
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) r.files.put(n.group(1), bytes);
            else r.p.put(n.group(1), new String(bytes, UTF_8));
        }
    }

    // ---- routing

    private Object route(Req r, User u) throws Exception {
        String path = r.path;
        if (path.startsWith("/web/")) return page(path.substring(5));
        if (path.startsWith("/static/")) return image(path.substring(8));
        if (path.startsWith("/download/")) {
            String name = path.substring(10);
            return name.equals(update.apk) ? new Raw(200, "application/vnd.android.package-archive", apkBytes(name)) : notFound();
        }
        switch (path) {
            case "/user/sendVerifyCode": return sendCode(r.p("mobileNo"));
            case "/user/loginOrRegister": return login(r.p("mobileNo").trim(), r.p("verifyCode").trim());
            case "/app/getAndroidUpdateInfo":
                boolean newer = update.versionCode > num(r.p("versionCode"), 0);
                return ok("success", m("forcedUpdate", newer ? update.mode : "0", "versionCode", "" + update.versionCode,
                        "versionName", update.versionName, "updateContent", update.updateContent,
                        "downloadUrl", r.base + "/download/" + update.apk));
        }
        if (!OPEN.contains(path) && u == null) {
            return path.matches("/(user|order|pay|app|amaldarAuth)/\\w+") ? fail("401", "登录已失效，请重新登录") : notFound();
        }
        switch (path) {
            case "/user/loginOut":
                sessions.remove(r.token);
                return ok("退出成功", null);
            case "/app/getAppInfo": return ok("success", m("navigationTabList", abs(seed.getAsJsonArray("tabs"), r.base)));
            case "/order/getSearchConditionsList":
                List<Object> cs = new ArrayList<>();
                for (JsonObject c : conditions.values())
                    cs.add(m("searchTitle", str(c, "searchTitle"), "searchName", str(c, "searchName"), "searchId", str(c, "searchId")));
                return ok("success", cs);
            case "/order/getHomePageOrderList": return homeList(r);
            case "/order/getOrderDetailsById": return detail(r, u);
            case "/order/vieForOrder": return grab(r, u);
            case "/order/amaldarOrderList":
                String q = r.p("searchContent").trim();
                List<Object> mine = new ArrayList<>();
                for (Order o : u.grabs) {
                    if (!q.isEmpty() && !o.f.get("name").contains(q) && !o.f.get("mobileNo").contains(q)) continue;
                    mine.add(m("id", o.f.get("id"), "name", o.f.get("name"), "vieForTime", o.takenTime, "loanAmount",
                            o.f.get("loanAmount"), "loanPeriod", o.f.get("loanPeriod"), "mobileNo", o.f.get("mobileNo")));
                }
                return ok("success", page(mine, r));
            case "/user/getUserInfo":
                int st = num(u.status, -1);
                return ok("success", m("mobileNo", u.mobileNo, "status", u.status, "statusName",
                        st >= 0 && st < STATUS_NAMES.length ? STATUS_NAMES[st] : "", "balance", u.balance, "sex", u.sex));
            case "/user/getPushConfig": return ok("success", m("status", u.pushStatus, "startTime", u.startTime, "endTime", u.endTime));
            case "/user/updatePushConfig": return updatePush(r, u);
            case "/user/getInviterInfo":
                JsonObject inv = seed.getAsJsonObject("invite");
                boolean may = "2".equals(u.status);
                return ok("success", m("note", str(inv, "note"), "inviteCount", m("userCount", u.userCount, "miliCount", u.miliCount),
                        "inviteList", inv.getAsJsonArray("list"), "shareInfo", m("status", may ? "1" : "0",
                                "msg", may ? "" : str(inv, "msg"), "url", r.base + str(inv, "url") + "?inviter=" + u.clientId,
                                "title", str(inv, "title"), "describe", str(inv, "describe"))));
            case "/user/addProblemFeedback":
                String text = r.p("content").trim();
                if (text.isEmpty()) return fail("400", "请输入反馈内容");
                if (text.codePointCount(0, text.length()) > 100) return fail("400", "反馈内容不能超过100字");
                u.feedback.add(text);
                return ok("提交成功", null);
            case "/pay/getPayRecordList": return ok("success", page(u.payRecords, r));
            case "/pay/getTopUpAmountList": return ok("success", m("topUpAmountList", seed.getAsJsonArray("topUps")));
            case "/pay/createRechargeOrder": return recharge(r, u);
            case "/amaldarAuth/getAmaldarAuthInfo":
                int as = num(u.authStatus, 0);
                return ok("success", m("status", u.authStatus, "step", Math.max(1, as), "idCardEmblemUrl", abs(u.idCardEmblemUrl, r.base),
                        "idCardPortraitUrl", abs(u.idCardPortraitUrl, r.base), "companyLogoUrl", fileUrl(u.logoKey, r.base),
                        "companyLicenseUrl", fileUrl(u.licenseKey, r.base), "workCity", u.workCity,
                        "companyName", u.companyName, "companyPhone", u.companyPhone));
            case "/amaldarAuth/addIdCardInfo":
                if (r.p("bizToken").trim().isEmpty() || !signOk(r.p("sign"))) return fail("400", "身份证识别签名无效或已过期");
                if ("0".equals(u.authStatus)) u.authStatus = "1";
                // The stored ID card pictures are fixed sample images served from /static,
                // whatever card was scanned. Only a non-empty bizToken and a valid signature are
                // checked.
                u.idCardPortraitUrl = "/static/idcard_front.png";
                u.idCardEmblemUrl = "/static/idcard_back.png";
                return ok("身份证信息提交成功", null);
            case "/amaldarAuth/getBizToken":
                // The biz token is made here from the current seconds and a random UUID instead of
                // being fetched from the face-verification service. getVerifyResult then succeeds
                // without asking that service: it only needs a token to have been issued and the
                // ID card step to be done.
                u.bizToken = System.currentTimeMillis() / 1000 + "," + UUID.randomUUID();
                return ok("success", m("bizToken", u.bizToken));
            case "/amaldarAuth/getVerifyResult":
                if (u.bizToken.isEmpty()) return fail("400", "请先获取刷脸凭证");
                if ("0".equals(u.authStatus)) return fail("400", "请先完成身份证认证");
                if ("1".equals(u.authStatus)) u.authStatus = "2";
                return ok("刷脸认证成功", null);
            case "/amaldarAuth/getCompanyUploadCredentials":
                String lk = "logo_" + u.clientId + "_" + hex(4) + ".jpg", ck = "license_" + u.clientId + "_" + hex(4) + ".jpg";
                String lt = hex(16), ct = hex(16);
                u.uploadTokens.put(lk, lt);
                u.uploadTokens.put(ck, ct);
                return ok("success", m("throughAuth", u.companySubmitted ? "1" : "0", "companyLogoKey", lk, "companyLogoToken", lt,
                        "companyLicenseKey", ck, "companyLicenseToken", ct));
            case "/amaldarAuth/upload":
                String key = r.p("key");
                byte[] file = r.files.get("file");
                if (key.isEmpty() || !r.p("token").equals(u.uploadTokens.get(key))) return fail("403", "上传凭证无效");
                if (file == null || file.length == 0) return fail("400", "请选择要上传的图片");
                // Uploaded bytes are kept in memory under their key. photo() accepts that key, and
                // /static/<key> serves the bytes back.
                files.put(key, file);
                return ok("上传成功", m("key", key));
            case "/amaldarAuth/companyAuth": return companyAuth(r, u);
        }
        return notFound();
    }

    // ---- handlers

    private Object sendCode(String mobile) {
        if (!mobile.matches("1[3-9]\\d{9}")) return fail("400", "请输入正确的手机号");
        String code = String.format("%06d", rnd.nextInt(1000000));
        issued.put(mobile, code);
        pending.put(mobile, code);
        // No SMS is sent. The code is printed to standard output and kept in issued for
        // lastCode(). The copy in pending is the one login() checks and then removes, so a code
        // works for one login and a new request replaces it.
        System.out.println("[sms] verify code for " + mobile + ": " + code);
        return ok("发送成功", null);
    }

    private Object login(String mobile, String code) {
        if (!mobile.matches("1[3-9]\\d{9}")) return fail("400", "请输入正确的手机号");
        if (code.isEmpty() || !code.equals(pending.get(mobile))) return fail("400", "验证码错误或已失效");
        pending.remove(mobile);
        User u = user(mobile);
        String token = hex(16);
        sessions.put(token, u);
        return ok("登录成功", m("mobileNo", u.mobileNo, "token", token, "clientId", u.clientId, "status", u.status));
    }

    private Object homeList(Req r) {
        String nav = r.p("navigatorId").trim();
        Set<String> cities = new HashSet<>();
        for (String c : r.p("citys").split(",")) if (!city(c).isEmpty()) cities.add(city(c));
        if (cities.contains("全国")) cities.clear();
        Double[] income = range(r.p("incomeAmountStart"), r.p("incomeAmountEnd"));
        Double[] loan = range(r.p("loanAmountStart"), r.p("loanAmountEnd"));
        Map<String, Set<String>> groups = new HashMap<>(); // searchTitle -> checked ids: OR inside, AND across
        for (String id : r.p("searchId").split(",")) {
            JsonObject c = conditions.get(id.trim());
            if (c != null) groups.computeIfAbsent(str(c, "searchTitle"), k -> new HashSet<>()).add(id.trim());
        }
        List<Object> recs = new ArrayList<>();
        next:
        for (Order o : orders) {
            if ("1".equals(r.p("canRobOrder")) && !"0".equals(o.f.get("status"))) continue;
            if (!nav.isEmpty() && !nav.equals("1") && !nav.equals(o.f.get("navigatorId"))) continue;
            if (!cities.isEmpty() && !cities.contains(city(o.f.get("currentCity")))) continue;
            if (!within(o.f.get("incomeAmount"), income) || !within(o.f.get("loanAmount"), loan)) continue;
            for (Set<String> g : groups.values()) if (Collections.disjoint(g, o.conds)) continue next;
            recs.add(pick(o, LIST_FIELDS));
        }
        return ok("success", m("bannerList", abs(seed.getAsJsonArray("banners"), r.base), "orderList", page(recs, r)));
    }

    private Object detail(Req r, User u) {
        Order o = order(r.p("orderId"));
        if (o == null) return fail("404", "订单不存在");
        o.views++;
        Map<String, Object> d = pick(o, DETAIL_FIELDS);
        if (!u.mobileNo.equals(o.takenBy)) {
            d.put("mobileNo", mask(o.f.get("mobileNo"), 3));
            d.put("idNumber", mask(o.f.get("idNumber"), 4));
        }
        d.put("browseNumber", String.valueOf(o.views));
        d.put("vieForTime", o.f.get("createOrderTime"));
        return ok("success", d);
    }

    private Object grab(Req r, User u) {
        Order o = order(r.p("orderId"));
        if (o == null) return fail("404", "订单不存在");
        if (u.mobileNo.equals(o.takenBy)) return ok("抢单成功", null);
        if (!"2".equals(u.status)) return fail("502", "您还未完成认证，请先认证");
        if (!"0".equals(o.f.get("status"))) return fail("503", "该订单已被抢");
        BigDecimal price = dec(o.f.get("orderPrice")), balance = dec(u.balance);
        if (balance.compareTo(price) < 0) return fail("501", "米粒余额不足，请先充值");
        u.balance = balance.subtract(price).stripTrailingZeros().toPlainString();
        o.f.put("status", "1");
        o.takenBy = u.mobileNo;
        o.takenTime = now();
        u.grabs.add(0, o);
        u.payRecords.add(0, m("typeName", "抢单消费", "money", "-" + price.stripTrailingZeros().toPlainString(), "createTime", o.takenTime));
        return ok("抢单成功", null);
    }

    private Object updatePush(Req r, User u) {
        String s = r.p("status").trim(), start = time(r.p("startTime")), end = time(r.p("endTime"));
        if (!s.isEmpty() && !s.equals("0") && !s.equals("1") || start == null || end == null) return fail("400", "参数错误");
        if (!s.isEmpty()) u.pushStatus = Integer.parseInt(s);
        if (!start.isEmpty()) u.startTime = start;
        if (!end.isEmpty()) u.endTime = end;
        return ok("设置成功", null);
    }

    private Object recharge(Req r, User u) throws Exception {
        JsonObject t = null;
        for (JsonElement e : seed.getAsJsonArray("topUps")) if (str(e, "id").equals(r.p("amountId"))) t = e.getAsJsonObject();
        if (t == null) return fail("400", "请选择充值金额");
        JsonObject w = seed.getAsJsonObject("wxPay");
        // The prepay id is random and never registered with WeChat Pay, so WeChat will not
        // complete a payment for it. The signature follows the app-pay rules, but nothing here
        // marks the stored recharge order paid or adds to the balance.
        String prepay = "wx" + hex(14), nonce = hex(16), ts = String.valueOf(System.currentTimeMillis() / 1000);
        String text = "appid=" + str(w, "appId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + str(w, "partnerId")
                + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + str(w, "key");
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))) sign.append(String.format("%02X", b));
        u.rechargeOrders.add(0, m("prepayId", prepay, "amountId", str(t, "id"), "mili", str(t, "mili"), "giving", str(t, "giving"),
                "price", str(t, "price"), "paid", false, "createTime", now()));
        return ok("下单成功", m("appId", str(w, "appId"), "partnerId", str(w, "partnerId"), "prepayId", prepay,
                "packageValue", "Sign=WXPay", "nonceStr", nonce, "timeStamp", ts, "sign", sign.toString()));
    }

    /** Megvii-style app signature: Base64(HMAC-SHA1(secret, raw) + raw), raw = "a=apiKey&b=expire&c=now&d=random". */
    private boolean signOk(String sign) {
        try {
            byte[] all = Base64.getDecoder().decode(sign.replace(' ', '+').replaceAll("\\s", ""));
            if (all.length <= 20) return false;
            byte[] raw = Arrays.copyOfRange(all, 20, all.length);
            JsonObject k = seed.getAsJsonObject("sign");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(str(k, "apiSecret").getBytes(UTF_8), "HmacSHA1"));
            if (!MessageDigest.isEqual(Arrays.copyOf(all, 20), mac.doFinal(raw))) return false;
            Map<String, String> kv = new HashMap<>();
            form(new String(raw, UTF_8), kv);
            return str(k, "apiKey").equals(kv.get("a")) && Long.parseLong(kv.get("b")) > System.currentTimeMillis() / 1000
                    && kv.containsKey("c") && kv.containsKey("d");
        } catch (Exception e) {
            return false;
        }
    }

    private Object companyAuth(Req r, User u) {
        String city = r.p("workCity").trim(), name = r.p("companyName").trim(), phone = r.p("companyPhone").trim();
        if (city.isEmpty() || name.isEmpty() || phone.isEmpty()) return fail("400", "请填写工作城市、公司名称和公司电话");
        String logo = photo(u, r.p("companyLogoUrl"), u.logoKey, "logo");
        String license = photo(u, r.p("companyLicenseUrl"), u.licenseKey, "license");
        if (logo == null || license == null) return fail("400", "图片无效，请重新选择");
        if (logo.isEmpty() || license.isEmpty()) return fail("400", "请上传公司logo和营业执照");
        u.workCity = city; u.companyName = name; u.companyPhone = phone; u.logoKey = logo; u.licenseKey = license;
        u.companySubmitted = true;
        u.authStatus = "3";
        u.status = "1"; // in review
        return ok("提交成功", m("content", str(seed, "companyAuthContent")));
    }

    /** "" keeps the stored key; an issued and uploaded key is taken; else Base64 image bytes, stored. null = invalid. */
    private String photo(User u, String v, String kept, String kind) {
        v = v.trim();
        if (v.isEmpty()) return kept;
        if (u.uploadTokens.containsKey(v) && files.containsKey(v)) return v;
        try {
            byte[] b = Base64.getDecoder().decode(v.replace(' ', '+').replaceAll("\\s", ""));
            if (b.length == 0) return null;
            String key = kind + "_" + u.clientId + "_" + hex(4) + (b[0] == (byte) 0x89 ? ".png" : ".jpg");
            files.put(key, b);
            return key;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private Object page(String name) {
        JsonObject p = seed.getAsJsonObject("pages").getAsJsonObject(name);
        if (p == null) return notFound();
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + str(p, "title") + "</title></head><body><h3>" + str(p, "title") + "</h3>");
        // The page is built from the seed entry's title and body, with each body line wrapped in
        // its own paragraph, rather than served from real content.
        for (String line : str(p, "body").split("\n")) h.append("<p>").append(line).append("</p>");
        return new Raw(200, "text/html;charset=utf-8", h.append("</body></html>").toString().getBytes(UTF_8));
    }

    private Object image(String name) throws IOException {
        byte[] b = files.get(name);
        if (b != null) return new Raw(200, b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
        JsonArray spec = seed.getAsJsonObject("images").getAsJsonArray(name);
        if (spec == null) return notFound();
        // A name that is not an uploaded file gets a generated solid-colour PNG. The seed entry
        // gives the colour as hex after its first character, then the width, then the height.
        return new Raw(200, "image/png", png(spec.get(1).getAsInt(), spec.get(2).getAsInt(),
                Integer.parseInt(spec.get(0).getAsString().substring(1), 16)));
    }

    // ---- helpers

    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] row = new byte[1 + 3 * w];
        for (int i = 1; i < row.length; i++) row[i] = (byte) (rgb >> 8 * (2 - (i - 1) % 3));
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            for (int y = 0; y < h; y++) d.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(d, "IDAT", z.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length); d.write(t); d.write(data); d.writeInt((int) crc.getValue());
    }

    /** Deterministic stand-in bytes for a package name (64 KB, so download progress shows). */
    static byte[] apkBytes(String name) {
        byte[] b = new byte[65536];
        byte[] n = name.getBytes(UTF_8);
        for (int i = 0; i < b.length; i++) b[i] = (byte) (n[i % n.length] ^ i);
        return b;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Object ok(String msg, Object data) {
        return m("code", "200", "msg", msg, "data", data);
    }

    static Object fail(String code, String msg) {
        return m("code", code, "msg", msg, "data", null);
    }

    static Raw notFound() {
        return new Raw(404, "text/plain;charset=utf-8", "not found".getBytes(UTF_8));
    }

    static Map<String, Object> page(List<?> all, Req r) {
        int size = Math.max(1, num(r.p("pageSize"), 10)), n = Math.max(1, num(r.p("pageNum"), 1));
        int from = (int) Math.min(all.size(), (long) (n - 1) * size), to = Math.min(all.size(), from + size);
        return m("records", new ArrayList<>(all.subList(from, to)), "total", all.size(), "size", size, "current", n,
                "pages", (all.size() + size - 1) / size);
    }

    static Map<String, Object> pick(Order o, String[] names) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : names) d.put(k, o.f.containsKey(k) ? o.f.get(k) : "");
        return d;
    }

    private Order order(String id) {
        for (Order o : orders) if (o.f.get("id").equals(id.trim())) return o;
        return null;
    }

    /** Keeps `keep` leading and 4 trailing characters: 138****5678. */
    static String mask(String s, int keep) {
        if (s.length() <= keep + 4) return s;
        StringBuilder b = new StringBuilder(s.substring(0, keep));
        for (int i = keep; i < s.length() - 4; i++) b.append('*');
        return b.append(s.substring(s.length() - 4)).toString();
    }

    static String city(String c) {
        c = c.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    /** Lenient amount: digits and dot only, "万" = x10000; null = no bound. */
    static Double amount(String s) {
        String d = s.replaceAll("[^0-9.]", "");
        try {
            return d.isEmpty() ? null : Double.parseDouble(d) * (s.contains("万") ? 10000 : 1);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Double[] range(String from, String to) {
        Double a = amount(from), b = amount(to);
        return a != null && b != null && a > b ? new Double[]{b, a} : new Double[]{a, b};
    }

    static boolean within(String value, Double[] range) {
        Double v = amount(value);
        return (range[0] == null || v != null && v >= range[0]) && (range[1] == null || v != null && v <= range[1]);
    }

    /** "" = unchanged; "H:mm"/"HH:mm" normalised to HH:mm; null = invalid. */
    static String time(String t) {
        t = t.trim();
        if (t.isEmpty()) return "";
        return t.matches("([01]?\\d|2[0-3]):[0-5]\\d") ? (t.length() == 4 ? "0" + t : t) : null;
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** Copies of seed objects with server-relative URLs ("/static/...") made absolute. */
    static JsonArray abs(JsonArray list, String base) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject c = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                c.addProperty(f.getKey(), abs(f.getValue().getAsString(), base));
            out.add(c);
        }
        return out;
    }

    static String abs(String v, String base) {
        return v.startsWith("/") ? base + v : v;
    }

    static String fileUrl(String key, String base) {
        return key.isEmpty() ? "" : base + "/static/" + key;
    }

    private String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < bytes; i++) b.append(String.format("%02x", rnd.nextInt(256)));
        return b.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
