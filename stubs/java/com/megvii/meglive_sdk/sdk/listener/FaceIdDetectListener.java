// Stand-in for the Megvii face SDK's FaceIdDetectListener (IdentifyNameActivity).
package com.megvii.meglive_sdk.sdk.listener;

public interface FaceIdDetectListener {
    void onSuccess(int code, String msg);

    void onFailed(int code, String msg);
}
