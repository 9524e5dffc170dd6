/*
 * Test helpers that drive the app's asynchronous work from the test thread by idling Robolectric's
 * main looper. until polls a condition, and destroyDuringLoad replays an activity's queued
 * AsyncTask work only after the activity is gone.
 */
package com.dorvivio.android.font.glad.love;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Lets the app's background work run: idles the main looper until the condition holds (10 s at most).
 */
public final class Waiting {

    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before any idling, so one that already holds returns at
            // once; otherwise this assert fails the test once 10 s have passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Holds the activity's background loads, destroys it while its loading dialog shows, checks
     * that the dialog went with it, then lets the held loads finish on the destroyed activity.
     */
    public static void destroyDuringLoad(Class<? extends Activity> activity) throws Exception {
        List<Runnable> held = new ArrayList<>();
        // From here on, work handed to the AsyncTask executor is only collected in held, so setup
        // returns with the loads still pending and their dialog up.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        controller.pause().stop().destroy();
        assertFalse(progress.isShowing());
        CatalogServer.start();
        // The held tasks run on the test thread, and whatever they post to the main looper reaches
        // the destroyed activity at the idle that follows.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
