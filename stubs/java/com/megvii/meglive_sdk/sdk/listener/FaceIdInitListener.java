// Stand-in for the Megvii face SDK's FaceIdInitListener (IdentifyNameActivity).
package com.megvii.meglive_sdk.sdk.listener;

public interface FaceIdInitListener {
    void onSuccess();

    void onFailed(int code, String msg);
}
