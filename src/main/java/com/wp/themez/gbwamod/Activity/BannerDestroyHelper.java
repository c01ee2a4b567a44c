/*
 * Walks the children of the given container and calls destroy on each banner according to its
 * concrete type: AdMob AdView, Audience Network AdView or AppLovin MaxAdView. Any other child view
 * is skipped.
 */
package com.wp.themez.gbwamod.Activity;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;

/**
 * Destroys the banners a screen added to its layAds strip, whichever network each came from, so
 * they stop loading and let the screen go when it is destroyed.
 */
public class BannerDestroyHelper {

    public static void destroy(ViewGroup layAds) {
        for (int i = 0; i < layAds.getChildCount(); i++) {
            View banner = layAds.getChildAt(i);
            // Only destroy is called here; the banner views stay attached to layAds.
            if (banner instanceof AdView) ((AdView) banner).destroy();
            else if (banner instanceof com.facebook.ads.AdView) ((com.facebook.ads.AdView) banner).destroy();
            else if (banner instanceof MaxAdView) ((MaxAdView) banner).destroy();
        }
    }
}
