/*
 * Starts a local PinsServer from stubs/pins/boards and points Settings.PINS_API at its base URL
 * before any activity is built. The finally block stops the server even when a launch throws. The
 * tap path resolves the tile id from its name and builds the next screen from the very intent home
 * started, so its extras arrive. show() lets queued and background work run, then prints the
 * visible texts and saves the window as a PNG.
 */
package com.wp.themez.gbwamod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wp.themez.gbwamod.Activity.MainActivity;
import com.wp.themez.gbwamod.Config.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import pinsapi.PinsServer;

/**
 * The README's start: launches the home screen under Robolectric with the pins stand-in on this
 * machine, prints the texts on screen and saves a picture under target/start/. With -Dtap=<tile id>
 * it taps that tile and does the same for the screen that opens. Not a test: Surefire's default
 * names leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        PinsServer pins = PinsServer.start(new File("stubs/pins/boards"));
        Settings.PINS_API = pins.baseUrl();
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            show(home, "home");
            // The default empty value means no tile is tapped.
            String tap = System.getProperty("tap", "");
            if (tap.isEmpty()) return;
            // An unknown id name makes getIdentifier return 0, and findViewById(0) then finds no
            // view.
            home.findViewById(home.getResources().getIdentifier(tap, "id", home.getPackageName())).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            // A null component means an implicit intent, such as a link handed to a browser, so
            // there is no in-app screen to build.
            if (next.getComponent() == null) {
                System.out.println("== " + tap + " opens outside the app: " + next.getDataString());
                return;
            }
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(screen, tap);
        } finally {
            pins.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        // Each pass advances the looper by 50 ms and then sleeps 50 ms of real time, for about 60
        // passes in 3 s. This lets both posted delays and background threads finish.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // The qualifiers set a 360 by 640 dp xhdpi screen, which at density 2 is 720 by 1280 px.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The result callback is ignored. Idling the main looper afterwards runs whatever the
        // request posted before the bitmap is written.
        PixelCopy.request(activity.getWindow(), picture, result -> { }, new Handler(Looper.getMainLooper()));
        ShadowLooper.idleMainLooper();
        File out = new File("target/start/" + name + ".png");
        // Creates target/start on the first run. The result is ignored, because mkdirs also
        // returns false when the folder already exists.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== picture: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that isn't visible is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
