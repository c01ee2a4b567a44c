/*
 * Robolectric tests that query StickerContentProvider through the application's ContentResolver.
 * The paths are metadata for all packs or one pack, stickers for the stickers of a pack, and
 * stickers_asset for one file of a pack. The first test checks the one shipped pack against the
 * files in the app's shapes asset folder. The second checks that an unknown pack, a file the pack
 * does not list and an unknown path are all refused.
 */
package com.wp.themez.gbwamod.StickerApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class StickerContentProviderTest {

    /**
     * Every URI is this authority followed by a path.
     */
    static final String BASE = "content://" + StickerContentProvider.AUTHORITY + "/";
    ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void answersMetadataStickersAndFilesOfShippedPack() throws Exception {
        try (Cursor all = resolver.query(Uri.parse(BASE + "metadata"), null, null, null, null)) {
            assertEquals(1, all.getCount());
            all.moveToFirst();
            // The single row has 13 columns of pack metadata; only a few are checked here.
            assertEquals(13, all.getColumnCount());
            assertEquals("shapes", all.getString(all.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("tray.png", all.getString(all.getColumnIndexOrThrow("sticker_pack_icon")));
            // 0 means the flag is false for this pack.
            assertEquals(0, all.getInt(all.getColumnIndexOrThrow("whatsapp_will_not_cache_stickers")));
        }
        // metadata/{id} returns the same columns, limited to that pack.
        try (Cursor one = resolver.query(Uri.parse(BASE + "metadata/shapes"), null, null, null, null)) {
            one.moveToFirst();
            assertEquals("Shapes", one.getString(one.getColumnIndexOrThrow("sticker_pack_name")));
        }
        try (Cursor stickers = resolver.query(Uri.parse(BASE + "stickers/shapes"), null, null, null, null)) {
            assertEquals(3, stickers.getCount());
            stickers.moveToFirst();
            // The first sticker row is 01_circle.webp. Column 1 holds its emoji joined by a comma,
            // here two emoji written as surrogate-pair escapes.
            assertEquals("01_circle.webp", stickers.getString(0));
            assertEquals("\uD83D\uDD34,\uD83D\uDE00", stickers.getString(1));
        }
        // The streams stay open: closing a ParcelFileDescriptor under Robolectric on JDK 17 needs
        // --add-opens java.base/java.io.
        for (String file : new String[]{"tray.png", "01_circle.webp", "02_square.webp", "03_triangle.webp"}) {
            InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("shapes/" + file);
            InputStream answer = resolver.openInputStream(Uri.parse(BASE + "stickers_asset/shapes/" + file));
            // Each file must come back byte for byte equal to the asset under shapes/, so the
            // provider serves the asset unchanged.
            assertArrayEquals(file, asset.readAllBytes(), answer.readAllBytes());
        }
    }

    @Test
    public void refusesUnknownPackFileAndUri() {
        // Queries naming an unknown pack or path throw IllegalArgumentException, while failed file
        // opens throw FileNotFoundException.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.parse(BASE + "stickers/nopack"), null, null, null, null));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.parse(BASE + "metadata/nopack"), null, null, null, null));
        assertThrows(FileNotFoundException.class,
                () -> resolver.openInputStream(Uri.parse(BASE + "stickers_asset/nopack/tray.png")));
        // contents.json is neither the tray icon nor a listed sticker, so it is refused even for
        // the known pack.
        assertThrows(FileNotFoundException.class,
                () -> resolver.openInputStream(Uri.parse(BASE + "stickers_asset/shapes/contents.json")));
        // packs is not one of the paths the provider answers.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.parse(BASE + "packs"), null, null, null, null));
    }
}
