/*
 * Starts the app from its manifest's launcher entry and follows the screens it opens on its own.
 * It idles 1.5 s before each step. It stops once no new activity was started, or after ten steps.
 * Every activity reached is printed, and the last one is drawn to a PNG with native graphics.
 */
package com.brabemex.brabemex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start runner (README: the start command): launches the app through the manifest's launcher
 * entry, lets it go where it goes by itself, prints each activity it reaches and saves the last screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.prepare();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // An intent limited to this package's launcher entries, as a home screen would send.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Takes the first launcher activity; the app must declare at least one.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(context, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // The activity gets the launcher intent and goes through create, start and resume.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        System.out.println("reached: " + activity.getClass().getSimpleName());
        // At most ten screens are followed, so activities that keep starting one another cannot
        // loop without end.
        for (int step = 0; step < 10; step++) {
            Host.idle(1500);
            Activity next = Host.next(activity);
            // No activity was started during the idle, so the app has settled on this screen.
            if (next == null) {
                break;
            }
            activity = next;
            System.out.println("reached: " + activity.getClass().getSimpleName());
        }
        Host.idle(100);
        // With NATIVE graphics the draw produces real pixels rather than an empty image.
        Host.screenshot(activity, "target/start.png");
        System.out.println("screen saved: target/start.png");
    }
}
