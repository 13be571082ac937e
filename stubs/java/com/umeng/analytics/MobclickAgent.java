// Stand-in for Umeng analytics' MobclickAgent (LoginActivity signs the user in). No statistics
// service here: the signed-in id is only kept.
package com.umeng.analytics;

public class MobclickAgent {
    public static String profileId;

    public static void onProfileSignIn(String id) {
        profileId = id;
    }
}
