// Replaces FlycoTabLayout's tab entry interface: written from this app's callers (app.model.TabEntity implements it).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
