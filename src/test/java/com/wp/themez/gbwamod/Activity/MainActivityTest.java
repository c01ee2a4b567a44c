package com.wp.themez.gbwamod.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.cardview.widget.CardView;

import com.wp.themez.gbwamod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final int[] TILES = {R.id.getgb, R.id.quickchatt, R.id.chatstyle, R.id.statussaver, R.id.wallpaper,
            R.id.sticker, R.id.whatsweb, R.id.disclaimer, R.id.about};

    @Test
    public void homeShowsNineTiles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : TILES) {
            CardView tile = activity.findViewById(id);
            assertNotNull(tile);
        }
        assertEquals(9, TILES.length);
    }
}
