package com.utils;

import android.app.Activity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionUtils {

    /**
     * 申请运行时权限：全部授予时applySucess，否则提示tip并applyRefuse
     */
    public static void requestStorePermission(final Activity activity, final String tip, String[] permissions,
                                              final PermissionInterface callback) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                if (isAll) {
                    callback.applySucess();
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                ToastUtils.show(activity, tip);
                callback.applyRefuse();
            }
        });
    }
}
