/*
 * Robolectric tests for WhatsappActivity, which lists picture and video files from the status
 * folders on external storage and copies one into a folder under Pictures when its save button is
 * tapped. write puts a file with a chosen modification time into one of STATUS_FOLDERS. saved
 * gives the path a saved copy would get, and open builds the activity from a given intent. The
 * tests cover the newest-first order, the video mark, the empty text, the back button, repeated
 * saves and a status deleted before it is saved.
 */
package com.wp.themez.gbwamod.StatusSaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wp.themez.gbwamod.Activity.MainActivity;
import com.wp.themez.gbwamod.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhatsappActivityTest {

    /**
     * folder indexes WhatsappActivity.STATUS_FOLDERS, whose paths are relative to external
     * storage. Files from the two folders used here end up in one list.
     */
    static File write(int folder, String name, byte[] bytes, long modified) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), WhatsappActivity.STATUS_FOLDERS[folder]);
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        // The modification time drives the order, because the list is sorted newest first by it.
        file.setLastModified(modified);
        return file;
    }

    /**
     * saved("") gives the save folder itself, which is used to list what was written.
     */
    static File saved(String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                WhatsappActivity.SAVE_FOLDER), name);
    }

    /**
     * A null intent works, so the activity needs no extras.
     */
    static WhatsappActivity open(Intent intent) {
        return Robolectric.buildActivity(WhatsappActivity.class, intent).setup().get();
    }

    @Test
    public void statusesListNewestFirstAndSaveCopiesOnce() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8 by 8 PNG, so this status decodes into a BitmapDrawable; the other files hold
        // bytes that are not valid pictures.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] old = png.toByteArray();
        // The times are 1, 3, 4 and 2 billion ms. Newest first, that gives .nomedia, clip.mp4,
        // new.jpg, old.png. .nomedia is left out, leaving clip, new, old across both folders.
        write(0, "old.png", old, 1_000_000_000L);
        write(0, "clip.mp4", new byte[]{1, 2, 3}, 3_000_000_000L);
        write(0, ".nomedia", new byte[0], 4_000_000_000L);
        write(1, "new.jpg", new byte[]{4, 5}, 2_000_000_000L);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Entering through MainActivity's button checks that it starts WhatsappActivity, and the
        // intent it started is then used to build the activity.
        home.findViewById(R.id.statussaver).performClick();
        WhatsappActivity activity = open(shadowOf(home).getNextStartedActivity());
        RecyclerView grid = activity.findViewById(R.id.recStatus);

        String[] names = {"clip.mp4", "new.jpg", "old.png"};
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            View item = grid.getChildAt(i);
            // Each row's image carries its file name as content description. Only the .mp4 at
            // index 0 shows the video mark.
            assertEquals(names[i], item.findViewById(R.id.statusImage).getContentDescription());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, item.findViewById(R.id.statusVideo).getVisibility());
        }
        View oldItem = grid.getChildAt(2);
        assertTrue(((ImageView) oldItem.findViewById(R.id.statusImage)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, activity.findViewById(R.id.emptyStatus).getVisibility());

        // The first save copies the file and reports the full target path.
        oldItem.findViewById(R.id.save).performClick();
        assertEquals("Saved to " + saved("old.png").getPath(), ShadowToast.getTextOfLatestToast());
        // A second tap on the same status is refused by name. The folder then holds exactly one
        // file, with the original bytes.
        oldItem.findViewById(R.id.save).performClick();
        assertEquals("old.png is already saved", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{"old.png"}, saved("").list());
        assertArrayEquals(old, Files.readAllBytes(saved("old.png").toPath()));
    }

    @Test
    public void noStatusFolderShowsEmptyTextAndBackGoesHome() {
        // Nothing was written in this test, so the list is empty and the empty text is shown.
        WhatsappActivity activity = open(null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyStatus).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recStatus)).getAdapter().getItemCount());

        // back is a field of the activity, so it is used directly instead of through findViewById.
        activity.back.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statusGoneBeforeSaveKeepsNoCopy() throws Exception {
        File clip = write(0, "clip.mp4", new byte[]{1, 2, 3}, 1_000_000_000L);
        RecyclerView grid = open(null).findViewById(R.id.recStatus);
        // The file is deleted after the list was built, so its row is still there when save is
        // tapped.
        clip.delete();
        grid.getChildAt(0).findViewById(R.id.save).performClick();
        // The failed copy is reported by name and leaves no file at the target.
        assertEquals("Could not save clip.mp4", ShadowToast.getTextOfLatestToast());
        assertFalse(saved("clip.mp4").exists());
    }
}
