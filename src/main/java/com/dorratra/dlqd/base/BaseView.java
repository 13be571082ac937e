/*
 * View contract; BaseActivity implements showMsg and startActivitySample and leaves hideTip to
 * subclasses.
 */
package com.dorratra.dlqd.base;

public interface BaseView {

    void showMsg(String msg);

    void hideTip();

    void startActivitySample(Class<?> activityClass);

}
