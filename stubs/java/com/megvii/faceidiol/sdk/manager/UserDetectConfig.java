// Stand-in for the Megvii ID-card SDK's UserDetectConfig (IdentifyNameActivity). captureImage:
// 0 both sides, 1 front (portrait side) only, 2 back (emblem side) only.
package com.megvii.faceidiol.sdk.manager;

public class UserDetectConfig {
    private int captureImage, screenDirection;
    public void setCaptureImage(int captureImage) { this.captureImage = captureImage; }
    public int getCaptureImage() { return captureImage; }
    public void setScreenDirection(int screenDirection) { this.screenDirection = screenDirection; }
}
