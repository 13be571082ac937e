package com.dorratra.dlqd.utils;

import android.widget.Toast;

import com.dorratra.dlqd.MyApplication;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
