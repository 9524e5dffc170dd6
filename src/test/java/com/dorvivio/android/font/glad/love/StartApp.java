/*
 * Runs the app under Robolectric as a hand-started smoke run. It builds the launcher activity, or
 * the class named by the activity system property, then keeps building each activity the current
 * one starts by explicit intent, idling the main looper every 100 ms. The loop stops once 4 s pass
 * with no new start, or after 30 s in all, and the last activity built is the one inspected.
 * printTexts walks that activity's decor view for visible texts, and the same view is drawn into a
 * bitmap saved as a PNG, with native graphics mode drawing real pixels.
 */
package com.dorvivio.android.font.glad.love;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part, left out of the default test run: starts the launcher activity (or the one
 * named by -Dactivity=...), follows each activity it starts, lets background work finish, prints
 * the screen's texts and saves target/StartApp.png.
 * Run with: mvn -B test -Dtest=StartApp [-Dactivity=com.dorvivio.android.font.glad.love.fontkeyboard.KeyboardActivityTwo]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        CatalogServer.start();
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // Without -Dactivity the package manager's launch intent is used; with it, an explicit
        // intent names that class within this app's package.
        Intent intent = name == null ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        Activity activity = null;
        long quietUntil = 0;
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            if (intent != null && intent.getComponent() != null) {
                System.out.println("Starting " + intent.getComponent().getClassName());
                activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // Every start pushes the stop time 4 s ahead, so background work the new activity
                // begins has that long to post results or start another activity.
                quietUntil = System.currentTimeMillis() + 4000;
            } else if (System.currentTimeMillis() > quietUntil) {
                break;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
            // An implicit intent names no class to build, so it is printed and dropped, and the
            // loop then just waits out the quiet time.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("Asks the system for " + intent);
                intent = null;
            }
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which is the project root when
        // Maven runs the test.
        File png = new File("target/StartApp.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Depth-first: an invisible or gone view is skipped together with its whole subtree, and any
     * TextView subclass, such as a button, prints its text when non-empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
