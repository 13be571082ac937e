// Replaces XXPermissions' OnPermission callback (the API BaseActivity uses): granted list with whether all were
// granted, denied list with whether a denial is permanent (the system will not ask again).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
