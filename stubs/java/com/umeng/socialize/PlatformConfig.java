// Stand-in for Umeng share's PlatformConfig (MyApplication sets the WeChat app id and secret;
// ShareAction reads the app id).
package com.umeng.socialize;

public class PlatformConfig {
    static String wxAppId, wxSecret;

    public static void setWeixin(String appId, String secret) {
        wxAppId = appId;
        wxSecret = secret;
    }
}
