package com.wp.themez.gbwamod.Pinterest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.wp.themez.gbwamod.Config.Settings;
import com.wp.themez.gbwamod.Pinterest.model.wallpaper;
import com.wp.themez.gbwamod.R;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pinsapi.PinsServer;

@RunWith(RobolectricTestRunner.class)
public class PinterestWallpaperTest {
    /**
     * These values are read when the test object is built, before any test changes them. JUnit
     * builds a new object for each test, so each test restores the values from before it ran.
     */
    private final String[] saved = {Settings.PINS_API, Settings.DASBOARD_NAME, Settings.DASBOARD_NAME2, Settings.DASBOARD_NAME3};
    private PinsServer pins;

    @Before
    public void startPins() throws Exception {
        // A relative File resolves against the working directory, so these tests must run with the
        // project root as that directory.
        pins = PinsServer.start(new File("stubs/pins/boards"));
        Settings.PINS_API = pins.baseUrl();
    }

    @After
    public void restoreSettings() {
        // The static fields must be reset, or a later test would see this test's boards and the
        // URL of a stopped server.
        pins.stop();
        Settings.PINS_API = saved[0];
        Settings.DASBOARD_NAME = saved[1];
        Settings.DASBOARD_NAME2 = saved[2];
        Settings.DASBOARD_NAME3 = saved[3];
    }

    // The clock moves on too: Volley's ImageLoader hands pictures over after a 100 ms delay.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits ten seconds at most. On timeout waitFor returns quietly, and the assertion that
        // follows reports the failure.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Idling moves Robolectric's paused clock forward so that delayed main-thread work
            // runs, and the real sleep gives the network threads time.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private AtomicBoolean serveBoard(String board, String pin) {
        AtomicBoolean served = new AtomicBoolean();
        // HttpServer routes a request to the longest matching context, so this board's request
        // reaches this handler instead of PinsServer's /v3/pidgets/boards/ handler. The handler
        // never records the board in boardsAsked; served only shows that the board was asked for.
        pins.http.createContext("/v3/pidgets/boards/wallpapers/" + board + "/", ex -> {
            // The body has the same {data:{pins:[...]}} shape as PinsServer's answer, with the
            // given pin JSON inserted as is.
            byte[] body = ("{\"data\":{\"pins\":[" + pin + "]}}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
            served.set(true);
        });
        return served;
    }

    private static RecyclerView openGrid(PinterestWallpaper a, int pins) throws InterruptedException {
        RecyclerView grid = a.findViewById(R.id.recWall);
        // The list must have the expected count, at least one row must be laid out and no adapter
        // updates may be pending, so that the child views match the list.
        waitFor(() -> a.wallpaperList.size() == pins && grid.getChildCount() > 0 && !grid.hasPendingAdapterUpdates());
        return grid;
    }

    @Test
    public void gridShowsBothBoardsAndTapSetsWallpaper() throws Exception {
        PinterestWallpaper a = Robolectric.buildActivity(PinterestWallpaper.class).setup().get();
        RecyclerView grid = openGrid(a, 6);
        List<String> titles = new ArrayList<>();
        for (wallpaper w : a.wallpaperList) titles.add(w.getTitle());
        // The titles are sorted, so the check does not depend on the order in which the two
        // boards' pins were appended.
        Collections.sort(titles);
        // The titles are PinsServer descriptions: the file names without their extension, with
        // underscores read as spaces.
        assertEquals(Arrays.asList("autumn forest", "blue lake", "green meadow", "grey towers", "night skyline", "red bridge"),
                titles);

        View card = grid.getChildAt(0);
        // The first laid-out child need not be list index 0, so its adapter position is used to
        // pick the pin.
        wallpaper pin = a.wallpaperList.get(grid.getChildAdapterPosition(card));
        assertEquals(pin.getTitle(), ((TextView) card.findViewById(R.id.wallTitle)).getText().toString());
        NetworkImageView image = card.findViewById(R.id.wallImage);
        // The view gets a drawable only once Volley has fetched the picture from /images/ and the
        // delayed hand-over has run.
        waitFor(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());

        card.performClick();
        WallpaperManager wm = WallpaperManager.getInstance(a);
        waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        // POS_IMAGE holds the URL of the tapped pin.
        assertEquals(pin.getUrl(), PinterestWallpaper.POS_IMAGE);
        Bitmap set = shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(64, set.getWidth());
        assertEquals(96, set.getHeight());
        assertEquals(a.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinWithoutPictureSkipsToTheNextBoard() throws Exception {
        // The boards become wallpapers/nature (the default first board, as the assertion below
        // shows), then broken, then city. broken answers with a single pin that has no images
        // field.
        Settings.DASBOARD_NAME2 = "broken";
        Settings.DASBOARD_NAME3 = "city";
        AtomicBoolean served = serveBoard("broken", "{\"id\":9,\"description\":\"No Picture\"}");
        PinterestWallpaper a = Robolectric.buildActivity(PinterestWallpaper.class).setup().get();
        // The grid still holds six pins: the pin with no picture is dropped, and loading carries
        // on to city.
        RecyclerView grid = openGrid(a, 6);

        assertTrue(served.get());
        // broken is absent between nature and city because its request went to serveBoard's
        // handler, which does not add to boardsAsked.
        assertEquals(Arrays.asList("wallpapers/nature", "wallpapers/city"), pins.boardsAsked.subList(0, 2));
        assertEquals(6, grid.getAdapter().getItemCount());
    }

    @Test
    public void tapOnUnreachablePictureToastsFailure() throws Exception {
        // Only ghost yields a pin. missing has no folder under the root, so PinsServer logs it and
        // answers 404, which adds no pins.
        Settings.DASBOARD_NAME = "ghost";
        Settings.DASBOARD_NAME2 = "missing";
        // The picture URL points at /images/none.png. PinsServer answers 404 when the root holds
        // no such file.
        serveBoard("ghost", "{\"id\":5,\"description\":\"Ghost\",\"images\":{\"564x\":{\"url\":\"" + pins.baseUrl() + "/images/none.png\"}}}");
        PinterestWallpaper a = Robolectric.buildActivity(PinterestWallpaper.class).setup().get();
        openGrid(a, 1).getChildAt(0).performClick();
        // The failed download shows a toast, so any toast ends the wait.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(a.getString(R.string.wallpaper_failed), ShadowToast.getTextOfLatestToast());
        // No bitmap reached WallpaperManager, so a failed fetch leaves the wallpaper unchanged.
        assertNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
