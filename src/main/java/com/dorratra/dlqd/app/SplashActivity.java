/*
 * After a one-second pause on a background thread, picks the first screen from two stored
 * preference flags and then closes itself: the guide while "isfirst" reads true, otherwise the
 * main screen when "islogin" reads true and the login screen when it does not.
 */
package com.dorratra.dlqd.app;

import com.dorratra.dlqd.R;
import com.socks.library.KLog;
import com.utils.SharePreferenceUtils;

public class SplashActivity extends com.dorratra.dlqd.base.BaseActivity{

   @Override
    public void hideTip() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initEventAndData() {

        // The wait runs on a separate thread, so the one-second delay does not block the UI thread
        // while the splash layout is shown.
        new Thread(){
            public void run() {
                try {
                    sleep(1000);
                    // The default of true means a fresh install with nothing stored yet goes to
                    // the guide.
                    if ((boolean)SharePreferenceUtils.get(mContext,"isfirst",true)){
                        startActivitySample(GuideActivity.class);
                    }else {
                        if ((boolean)SharePreferenceUtils.get(mContext,"islogin",false)){
                            KLog.e("sssssssss"+SharePreferenceUtils.get(mContext,"islogin", false));
                            startActivitySample(MainActivity.class);
                        }else {
                            startActivitySample(LoginActivity.class);
                        }
                    }
                    // Finishing after the start call removes the splash from the back stack.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }.start();

    }
}
