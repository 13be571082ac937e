// Stand-in for Umeng push's UmengNotificationClickHandler (MyApplication subclasses it). A tapped
// message goes to handleMessage, which picks the action by msg.after_open.
package com.umeng.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        String action = msg.after_open == null ? "" : msg.after_open;
        if (action.equals("go_custom")) dealWithCustomAction(context, msg);
        else if (action.equals("go_url")) openUrl(context, msg);
        else if (action.equals("go_activity")) openActivity(context, msg);
        else launchApp(context, msg);
    }

    /** A custom action means nothing without a subclass that defines it. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void openUrl(Context context, UMessage msg) {
        if (!TextUtils.isEmpty(msg.url)) start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)));
    }

    public void openActivity(Context context, UMessage msg) {
        // Unlike Umeng's handler, which copies msg.extra into the intent it starts, neither this
        // nor launchApp passes the extras on, and a failed start is only printed.
        if (!TextUtils.isEmpty(msg.activity)) start(context, new Intent().setClassName(context, msg.activity));
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
