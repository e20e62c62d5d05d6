/*
 * Runs the app's launch path once under Robolectric and reports it. main hands this class to
 * JUnit. launch resolves the package's launch intent, builds that activity through setup and idles
 * the main looper four seconds. It builds a next activity only when the first one both started it
 * and is finishing. It prints the simple names of the first and the finally showing activity.
 */
package com.Fennera.Document.Scannner.Images;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric stands in for Android. Like the launcher, it starts the manifest's
 * MAIN/LAUNCHER activity, lets its 4 seconds pass, starts what it opened and prints the activity
 * that is showing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Exits with 0 when every test in the class passed and 1 otherwise, so a shell can check
        // the run.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity showing = start(intent);
        System.out.println("Started " + showing.getClass().getSimpleName());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(showing).getNextStartedActivity();
        // Both checks are needed: an activity can start another and stay open, and then the first
        // is still what shows.
        if (next != null && showing.isFinishing()) {
            showing = start(next);
        }
        System.out.println("Showing " + showing.getClass().getSimpleName());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The component's class name is loaded by reflection; asSubclass throws ClassCastException
        // if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
