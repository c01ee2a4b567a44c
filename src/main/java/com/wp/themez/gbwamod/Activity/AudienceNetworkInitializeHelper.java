/*
 * Checks isInitialized before calling initialize, so only the first caller sets up the SDK and
 * later calls do nothing.
 */
package com.wp.themez.gbwamod.Activity;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Initializes the Audience Network SDK once, however many screens call it.
 */
public class AudienceNetworkInitializeHelper {

    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
