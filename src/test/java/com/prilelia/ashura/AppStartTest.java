/*
 * Start-up test that launches whichever activity the manifest names as launcher. It checks that
 * ashura.db now exists and that back does not close the screen, then advances the main looper by
 * SplashActivity.Splash_time and expects MainActivity to be started and the splash to finish.
 */
package com.prilelia.ashura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherSplashHandsOverToMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest rather than a fixed class, so the test follows
        // whatever activity is marked there.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Open screen: " + splash.getClass().getSimpleName());
        assertTrue(context.getDatabasePath("ashura.db").exists());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        // Runs the main-looper tasks due within the splash delay, after which the hand-over must
        // have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.Splash_time));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("Open screen: " + main.getClass().getSimpleName());
    }
}
