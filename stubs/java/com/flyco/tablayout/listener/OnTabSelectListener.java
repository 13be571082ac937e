// Replaces FlycoTabLayout's tab listener: written from this app's callers (MainActivity, HomeActivity).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
