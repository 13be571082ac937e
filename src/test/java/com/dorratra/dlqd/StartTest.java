/*
 * Checks each launch route by the class name of the next started intent. routeFromSplash starts
 * the splash screen, waits until the application shadow records a started activity and returns it;
 * the tests run it on a fresh install, after the guide, and after a login.
 */
package com.dorratra.dlqd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dorratra.dlqd.app.GuideActivity;
import com.dorratra.dlqd.app.LoginActivity;
import com.dorratra.dlqd.app.MainActivity;
import com.dorratra.dlqd.app.SplashActivity;
import com.utils.SharePreferenceUtils;

import org.junit.Test;

/** Job 1: the app starts, the splash routes after one second, and the guide leads to login. */
public class StartTest extends AppTestBase {

    private Intent routeFromSplash() {
        start(SplashActivity.class);
        // Polled rather than read once: the splash routes after a delay, so nothing is queued
        // right after start.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return nextStarted();
    }

    private static org.robolectric.shadows.ShadowApplication shadowOf(android.app.Application a) {
        return org.robolectric.Shadows.shadowOf(a);
    }

    @Test
    public void firstRunShowsGuideWhichLeadsToLoginAndIsSeenOnce() {
        assertNotNull(MyApplication.getAppContext());
        Intent guide = routeFromSplash();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity activity = start(GuideActivity.class);
        activity.findViewById(R.id.bt_start).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Read with a default of true, so false here proves the guide click stored the flag.
        assertFalse((boolean) SharePreferenceUtils.get(app, "isfirst", true));

        assertEquals(LoginActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void loggedInStartGoesToMain() throws Exception {
        loginAs(newPhone());
        assertEquals(MainActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }
}
