// Replaces the Banner library's click listener: written from this app's callers (HomeActivity). 0-based position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
