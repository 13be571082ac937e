package com.dorratra.dlqd.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.dorratra.dlqd.MyApplication;

public class DensityUtils {

    public static int dip2px(float dp) {
        Context context = MyApplication.getAppContext();
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    /**
     * 返回应用的版本名（versionName）
     */
    public static String getPackageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
