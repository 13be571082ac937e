// Replaces XXPermissions (com.hjq.permissions, OnPermission API), written from BaseActivity.requestPermission:
// already granted permissions are reported at once; otherwise the system is asked and, as the activity comes back
// (paused by the system dialog, then resumed), the permissions are checked again and the outcome reported.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static final int REQUEST_CODE = 0x5850;
    private final Activity activity;
    private String[] permissions = new String[0];

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public void request(final OnPermission callback) {
        if (Build.VERSION.SDK_INT < 23 || missing().isEmpty()) {
            report(callback);
            return;
        }
        final Application app = activity.getApplication();
        // The outcome is read when the activity resumes after being paused, which the system
        // permission dialog causes. XXPermissions instead requests through its own fragment and
        // reads onRequestPermissionsResult. If the activity is destroyed before it resumes, no
        // callback is made here.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            @Override
            public void onActivityPaused(Activity a) {
                paused |= a == activity;
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity && paused) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    report(callback);
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    private List<String> missing() {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }

    private void report(OnPermission callback) {
        List<String> denied = missing();
        List<String> granted = new ArrayList<>(Arrays.asList(permissions));
        granted.removeAll(denied);
        if (denied.isEmpty() || !granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean quick = false;
            for (String p : denied) {
                quick |= Build.VERSION.SDK_INT < 23 || !activity.shouldShowRequestPermissionRationale(p);
            }
            callback.noPermission(denied, quick);
        }
    }
}
