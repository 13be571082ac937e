package com.dorratra.dlqd.utils.rxpermission;

import android.Manifest;
import android.app.Activity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class AbRxPermission {

    /**
     * 申请定位权限：全部授予时onOk，被拒绝时onCancel
     */
    public static void checkLocationPermission(Activity activity, final RxImpCallBack callBack) {
        XXPermissions.with(activity)
                .permission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION})
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            callBack.onOk();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        callBack.onCancel();
                    }
                });
    }
}
