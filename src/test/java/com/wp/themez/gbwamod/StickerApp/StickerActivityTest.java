/*
 * Robolectric tests for StickerActivity, which lists the sticker packs and hands a chosen pack to
 * WhatsApp through an intent. The first test reads the one pack's name, publisher and three
 * previews, taps add and checks the extras of the intent started for a result, then taps back. The
 * second makes that launch fail because no installed activity handles the intent.
 */
package com.wp.themez.gbwamod.StickerApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wp.themez.gbwamod.Activity.MainActivity;
import com.wp.themez.gbwamod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    @Test
    public void showsPackAndAddsItToWhatsApp() {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        LinearLayout packs = activity.findViewById(R.id.packs);
        // There is one row per pack, and only the single shipped pack is present.
        assertEquals(1, packs.getChildCount());
        assertEquals("Shapes", ((TextView) activity.findViewById(R.id.pack_name)).getText().toString());
        assertEquals("WA Tools", ((TextView) activity.findViewById(R.id.pack_publisher)).getText().toString());
        // Three preview images are shown, one per sticker of the pack (StickerContentProviderTest
        // also finds three).
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.previews)).getChildCount());

        activity.findViewById(R.id.add_pack).performClick();
        // The intent is started with startActivityForResult, so it is read from the for-result
        // launches that Robolectric records instead of running.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", started.getAction());
        assertEquals("shapes", started.getStringExtra("sticker_pack_id"));
        // The authority sent is the one StickerContentProvider answers under, which
        // StickerContentProviderTest queries.
        assertEquals(StickerContentProvider.AUTHORITY, started.getStringExtra("sticker_pack_authority"));
        assertEquals("Shapes", started.getStringExtra("sticker_pack_name"));

        activity.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutWhatsAppShowsToast() {
        // checkActivities(true) makes a launch throw when no activity resolves the intent, which
        // is the case with WhatsApp absent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        activity.findViewById(R.id.add_pack).performClick();
        // Idling lets work posted to the main looper run before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
    }
}
