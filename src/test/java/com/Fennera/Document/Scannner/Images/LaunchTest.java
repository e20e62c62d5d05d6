/*
 * Checks the launch sequence. The manifest's launch intent names the splash, which runs full
 * screen and starts main only once four seconds have passed, finishing itself then. Pressing back
 * during the splash and destroying it leaves main unstarted.
 */
package com.Fennera.Document.Scannner.Images;

import android.content.Intent;
import android.os.SystemClock;
import android.view.WindowManager;

import com.Fennera.Document.Scannner.Images.Activities.Camscan_MainActivity;
import com.Fennera.Document.Scannner.Images.Activities.PhotoCollage_SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    @Test
    public void launcherShowsFullScreenSplashThenMainAfterFourSeconds() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(PhotoCollage_SplashActivity.class.getName(), launch.getComponent().getClassName());
        // The start time is taken before setup, so the waits below count from when the splash was
        // built, whatever setup took on the clock.
        long start = SystemClock.uptimeMillis();
        PhotoCollage_SplashActivity splash = Robolectric.buildActivity(PhotoCollage_SplashActivity.class, launch).setup().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Idles up to 10 ms short of 4000 ms after start. For example, if setup took 0 ms on the
        // clock, this idles 3990 ms, and nothing has been started yet.
        ShadowLooper.idleMainLooper(start + 3990 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The last 10 ms cross the 4000 ms mark, and main is started then.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals(Camscan_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNoMainScreen() {
        ActivityController<PhotoCollage_SplashActivity> splash = Robolectric.buildActivity(PhotoCollage_SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Five seconds is past the splash's four, so a pending start would have run by now.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
