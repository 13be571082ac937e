// Stand-in for Umeng push's IUmengRegisterCallback (implemented in MyApplication.initUmeng).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String msg);
}
