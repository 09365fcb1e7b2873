/*
 * Runs the launcher activity with native graphics on a 360 x 640 dp xhdpi screen, so the last
 * screen can be drawn into a real bitmap. start follows each activity a screen starts, idling the
 * main looper 4 s on each, and printTexts walks the shown view tree depth first.
 */
package com.evlebex.videomonitor;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app on the host (README, "Start"): the launcher activity of the manifest, then each
 * screen it opens while its timers run; prints the screen shown last and its visible texts and
 * writes its picture to target/start-screen.png. Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The vendor server's requests go to this machine (stubs/server/vendor_server.py).
        if (System.getProperty("vendor.server") == null) {
            System.setProperty("vendor.server", "http://127.0.0.1:8765");
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity shown = null;
        // At most five hops, so screens that keep opening one another still end the run.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            // The screen is built with the started intent itself, so that intent's extras reach
            // it.
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Started: " + shown.getClass().getName());
            // Four seconds of main-looper time fire anything the screen posted with a shorter
            // delay, such as a timed start of the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // null when the screen started nothing, which ends the loop.
            intent = shadowOf(shown).getNextStartedActivity();
        }
        View decor = shown.getWindow().getDecorView();
        System.out.println("Shown: " + shown.getClass().getName());
        printTexts(decor);

        // At xhdpi one dp is 2 px, so a full-screen decor view is 720 x 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Falls back to the working directory when "basedir" is unset; the target folder must
        // already exist.
        File png = new File(System.getProperty("basedir", "."), "target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so no text from a hidden
        // subtree is printed.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped so only visible labels are listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
