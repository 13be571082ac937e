/*
 * Sets up the app-wide services when the process starts: the OkGo HTTP client, logging, Umeng
 * analytics and push, a crash handler that sends the user back to the login screen, identity
 * verification and WeChat pay. onCreate fixes the order, and it stores the static context first so
 * that the push click handler and getAppContext can use it. Most SDK keys come from manifest
 * meta-data through a family of getters that share one lookup pattern. Push notification clicks
 * are routed to different screens based on a "customType" value in the message extras.
 */
package com.dorratra.dlqd;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.alibaba.security.realidentity.RPVerify;
import com.dorratra.dlqd.app.DeclareActivity;
import com.dorratra.dlqd.app.LoginActivity;
import com.dorratra.dlqd.app.OrderDetailActivity;
import com.dorratra.dlqd.wechat.WechatPay;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.net.GsonUtils;
import com.socks.library.KLog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.utils.AppManager;
import com.utils.crash.Cockroach;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * Static application context assigned in onCreate; it stays null until onCreate has run, so
     * static callers must not read it earlier.
     */
    private static    Context            mContext;
    private static    MyApplication application;
    private static final String TAG = "umengpush";

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Both statics are assigned before any init call, because callbacks registered below (the
        // push click handler, the crash handler) read them.
        application = this;
        mContext = getApplicationContext();
        //初始化okgo
        initOkGo();
        //初始化klog
        KLog.init(true, "AppLog");

        /**
         * SDK初始化，需要在Application的onCreate()函数中调用
         * 参数 context - App上下文
         * 参数 appKet - 友盟后台创建的App Key
         * 参数 channel - 渠道名称
         * 参数 deviceType - UMConfigure.DEVICE_TYPE_PHONE 表示手机；UMConfigure.DEVICE_TYPE_BOX 表示盒子；默认为手机
         * 参数 pushSecret - Push消息加密密钥，如没有可传null(推送相关)
         */
        initUmeng(); //初始化友盟

        // 崩溃智能重启类
        initCrash();

        RPVerify.init(this);
        //初始化微信支付
        initWxPay();
    }

    /**
     * The WeChat app id comes from manifest meta-data; if the lookup fails it is an empty string,
     * and if the key is missing it is null.
     */
    private void initWxPay() {
        WechatPay.init(this, getWxAppId());
    }

    /**
     * 安装MultiDex
     *
     * @param base 基础Context
     */
    @Override
    protected void attachBaseContext(Context base)
    {
        // attachBaseContext runs before onCreate, so the secondary dex files are installed before
        // any class in them is loaded by the init code.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 返回Context
     */
    public static Context getAppContext()
    {
        // Returns null if called before onCreate.
        return mContext;
    }

    /**
     * Initialises Umeng with the key, channel and push secret read from meta-data, sets the WeChat
     * share config, then registers for push and installs the notification click router.
     */
    public void initUmeng() {
        /**
         * SDK初始化，需要在Application的onCreate()函数中调用
         * 参数 context - App上下文
         * 参数 appKet - 友盟后台创建的App Key
         * 参数 channel - 渠道名称
         * 参数 deviceType - UMConfigure.DEVICE_TYPE_PHONE 表示手机；UMConfigure.DEVICE_TYPE_BOX 表示盒子；默认为手机
         * 参数 pushSecret - Push消息加密密钥，如没有可传null(推送相关)
         */
        UMConfigure.init(this,getUmengAppKey(), getChannelName(),UMConfigure.DEVICE_TYPE_PHONE, getUmengMessageSecret());
        PlatformConfig.setWeixin(getWxAppId(), getWxShareSecret());

        // The push token is only logged here, on success or failure; it is not stored.
        PushAgent instance = PushAgent.getInstance(this);

        instance.setNotificationPlaySound(0);
        //注册推送服务，每次调用register方法都会回调该接口
        instance.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                Log.e(TAG, "UMENG   注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "UMENG   注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });

        instance.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

                // Routing depends entirely on the string values in the push extras; a message
                // without "customType" matches no branch and is only logged.
                Map<String, String> extra = msg.extra;

                String customType = extra.get("customType");

                // "2" brings the app to the front via AppManager.setTopApp, "1" opens an order
                // detail screen, and "4" opens DeclareActivity with the pushed URL.
                if("2".equals(customType)){
                    AppManager.setTopApp(getApplicationContext());
                }else if("1".equals(customType)){
                    // The order id is passed as the "orderid" extra, taken from "customOrderId";
                    // if that key is absent the extra is null.
                    Intent  intent  = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("orderid",extra.get("customOrderId"));
                    // 从非Activity的Context启动需要新任务栈
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }else if("4".equals(customType)){
                    DeclareActivity.start(getApplicationContext(),extra.get("customUrl"));
                }

                // The whole extras map is logged as JSON after any navigation.
                KLog.e(TAG + (GsonUtils.mapToJson(extra)));

                Log.e(TAG,"click");
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                Log.e(TAG,"openUrl");
                // URL and activity clicks keep the SDK's default behaviour and only add a log
                // line.
                super.openUrl(context,msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                Log.e(TAG,"openActivity");
                super.openActivity(context,msg);
            }
        });
    }

    /**
     * Builds one OkHttpClient with logging, timeouts, a persistent cookie jar and hostname
     * checking, then hands it to OkGo together with global cache, retry, header and parameter
     * settings.
     */
    private void initOkGo()
    {
        //------------------------------公共参数-----------------------------
        HttpHeaders headers = new HttpHeaders();
        // These headers and params are attached to every OkGo request.
        headers.put("commonHeaderKey1", "commonHeaderValue1");    //header不支持中文，不允许有特殊字符
        headers.put("commonHeaderKey2", "commonHeaderValue2");
        HttpParams params = new HttpParams();
        params.put("commonParamsKey1", "commonParamsValue1");   //param支持中文,直接传,不要自己编码
        params.put("commonParamsKey2", "这里支持中文参数");
        //----------------------------------------------------------------------------------------
        //---------------------------------------OkHttpClient的配置------------------------------------------//

        //创建日志拦截器对象
        //以BODY等级进行打印
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // BODY level logs full request and response bodies under the "OkGo" tag.
        HttpLoggingInterceptor loggingInterceptor= new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(java.util.logging.Level.INFO);
        // Each timeout below is 60*1000 ms, which is 60 seconds.
        builder.addInterceptor(loggingInterceptor);
        //全局的读取超时时间
        builder.readTimeout(60*1000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(60*1000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(60*1000, TimeUnit.MILLISECONDS);
        //使用数据库保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));
        //-----------------------使用系统默认的证书校验-----------------------------
        HttpsUtils.SSLParams sslParams2 = HttpsUtils.getSslSocketFactory(new SafeTrustManager());
        // Hostname checking is delegated to the platform default through SafeHostnameVerifier.
        builder.hostnameVerifier(new SafeHostnameVerifier());
        //------------------------------------------------------------------------

        com.lzy.okgo.OkGo.getInstance().init(this)                            //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1)     //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(3)                               //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0
                .addCommonHeaders(headers)                      //全局公共头，不需要可以不传
                .addCommonParams(params);
    }

    /**
     * An X509TrustManager whose client check does nothing and whose server check validates the
     * date range of each certificate in the chain.
     */
    private class SafeTrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
            try {
                // checkValidity throws if the current time is outside a certificate's
                // notBefore–notAfter window, so one expired link fails the whole chain.
                for (X509Certificate cert : chain) {
                    cert.checkValidity(); //检查证书是否过期
                }
            } catch (Exception e) {
                // Any exception is rethrown as a CertificateException so the TLS layer treats it
                // as a trust failure.
                throw new CertificateException(e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers()
        {
            // An empty array advertises no accepted issuers.
            return new X509Certificate[0];
        }

    }

    private class SafeHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session)
        {
            // Defers to HttpsURLConnection's default verifier, so the host must match the
            // certificate just as it would for a plain HttpsURLConnection.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }

    }

    /**
     * 防止未知异常出现
     */
    public void initCrash(){
        // Cockroach.install registers this handler for uncaught exceptions; the response is to
        // open the login screen and show a toast.
        Cockroach.install(new Cockroach.ExceptionHandler() {

            // handlerException内部建议手动try{  你的异常处理逻辑  }catch(Throwable e){ } ，以防handlerException内部再次抛出异常，导致循环调用handlerException
            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                // The work is posted to the main looper because starting an activity and showing a
                // Toast must happen on the UI thread, whichever thread crashed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flag below is required because an Application context has no
                            // task of its own to launch into.
                            Intent intent = new Intent(getAppContext(), LoginActivity.class);
                            // 从Application启动需要新任务栈
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // Only the exception message is logged, not the stack trace.
                            KLog.e(throwable.getMessage());
                            Toast.makeText(MyApplication.this.getApplicationContext(), "登录已失效，请重新登陆！", Toast.LENGTH_SHORT).show();
                        } catch (Throwable e) {

                        }
                    }
                });
            }
        });
    }

    /**
     * 根据包名这个打开这个应用
     *
     * @param name 包名
     */
    private void openAPP(String name) {
        try {
            // getLaunchIntentForPackage returns null for a package with no launcher entry; any
            // exception during lookup or launch lands in the catch and shows the "not installed"
            // toast.
            Intent intent = getPackageManager().getLaunchIntentForPackage(name);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "没有安装", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取微信AppId
     */
    public String getWxAppId() {
        // Returns "" when the package info or its meta-data cannot be read, and null when the key
        // is missing or its value is not a String.
        String appId = "";
        try {
            PackageManager pm = getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    appId = ai.metaData.getString("WX_APPID");
                    // A leading underscore is stripped, so a value written as "_12345" comes back
                    // as "12345".
                    appId = (appId != null && appId.startsWith("_")) ? appId.substring(1) : appId;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Every lookup failure is swallowed after printing the stack trace, so callers always get
        // a value rather than an exception.
        return appId;
    }

    /**
     * 获取微信分享密钥
     */
    public String getWxShareSecret() {
        // Same lookup as getWxAppId, for the "WX_SHARE_SECRET" key.
        String secret = "";
        try {
            PackageManager pm = getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    secret = ai.metaData.getString("WX_SHARE_SECRET");
                    // As with the app id, "_abc" becomes "abc" and a value without the underscore
                    // is returned unchanged.
                    secret = (secret != null && secret.startsWith("_")) ? secret.substring(1) : secret;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return secret;
    }

    /**
     * 获取渠道
     */
    public String getChannelName() {
        // Reads "UMENG_CHANNEL" the same way; the result is passed to UMConfigure.init as the
        // channel.
        String channelName = "";
        try {
            PackageManager pm = getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    channelName = ai.metaData.getString("UMENG_CHANNEL");
                    // A leading underscore is removed here as well.
                    channelName = (channelName!= null && channelName.startsWith("_")) ? channelName.substring(1) : channelName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * 获取友盟appKey
     */
    public String getUmengAppKey() {
        // Unlike the other getters, this one does not strip a leading underscore, so "_key" would
        // be returned as "_key".
        String umengAppKey = "";
        try {
            PackageManager pm = getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    umengAppKey = ai.metaData.getString("UMENG_APPKEY");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return umengAppKey;
    }

    /**
     * 获取友盟密钥
     */
    public String getUmengMessageSecret() {
        // Reads "UMENG_MESSAGE_SECRET"; the local name reuses umengAppKey but holds the message
        // secret, with any leading underscore stripped.
        String umengAppKey = "";
        try {
            PackageManager pm = getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    umengAppKey = ai.metaData.getString("UMENG_MESSAGE_SECRET");
                    umengAppKey = (umengAppKey != null && umengAppKey.startsWith("_")) ? umengAppKey.substring(1) : umengAppKey;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return umengAppKey;
    }
}
