// Replaces OkGo 3's model.Progress as read by download callbacks: bytes so far, total bytes, fraction 0..1.
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
    public long currentSize;
    public long totalSize;
}
