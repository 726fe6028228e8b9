/*
 * Runs the Screen test through JUnitCore from a plain main method, prints each failure's stack
 * trace and exits with 0 on success or 1 otherwise. Screen gets the launch intent from the package
 * manager, loads the class it names and builds that activity through its full lifecycle before
 * drawing and walking its views.
 */
package com.altedor.lockscreeniphone.ilockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app with Robolectric as the phone: launches the manifest's launcher activity, draws
 * it into target/screen.png and prints the labels it shows.
 */
public class Start {

    /**
     * Works outside any test runner; JUnitCore hands Screen to RobolectricTestRunner, which
     * supplies the Android environment.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The qualifiers fix a 360 by 640 dp screen at xhdpi, twice the baseline density, so 720 by
     * 1280 pixels; native graphics mode makes drawing produce real pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {

        @Test
        public void show() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // asSubclass throws ClassCastException if the launcher class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

            View root = activity.getWindow().getDecorView();
            // setup has already laid out the decor view, so its width and height are the screen
            // size, not zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; if no target directory exists there,
            // FileOutputStream throws FileNotFoundException.
            File screen = new File("target/screen.png");
            FileOutputStream out = new FileOutputStream(screen);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screen: " + screen.getAbsolutePath());
            printLabels(root);
        }

        /**
         * Walks the tree depth-first. A TextView with text is printed with a two-space indent, and
         * its children are never visited. Empty TextViews print nothing.
         */
        private static void printLabels(View view) {
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printLabels(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
