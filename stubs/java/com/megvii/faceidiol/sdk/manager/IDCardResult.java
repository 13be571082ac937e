// Stand-in for the Megvii ID-card SDK's IDCardResult: result code (1001 = card read) and the card
// images IdentifyNameActivity takes (null when not read).
package com.megvii.faceidiol.sdk.manager;

public class IDCardResult {
    private final int resultCode;
    private final IDCardInfo info;

    IDCardResult(int resultCode, IDCardInfo info) {
        this.resultCode = resultCode;
        this.info = info;
    }

    public int getResultCode() { return resultCode; }

    public IDCardInfo getIdCardInfo() { return info; }

    public static class IDCardInfo {
        private final byte[] front, portrait, back;

        IDCardInfo(byte[] front, byte[] portrait, byte[] back) {
            this.front = front;
            this.portrait = portrait;
            this.back = back;
        }

        public byte[] getImageFrontside() { return front; }

        public byte[] getImagePortrait() { return portrait; }

        public byte[] getImageBackside() { return back; }
    }
}
