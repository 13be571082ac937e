// Stand-in for the Megvii ID-card SDK's IDCardDetectListener (IdentifyNameActivity implements it).
package com.megvii.faceidiol.sdk.manager;

public interface IDCardDetectListener {
    void onIdCardDetectFinish(IDCardResult result);
}
