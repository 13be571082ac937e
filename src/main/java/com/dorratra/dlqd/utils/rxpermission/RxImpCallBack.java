package com.dorratra.dlqd.utils.rxpermission;

import com.socks.library.KLog;

public class RxImpCallBack {

    public void onOk() {
        KLog.e("permission granted");
    }

    public void onCancel() {
        KLog.e("permission refused");
    }
}
