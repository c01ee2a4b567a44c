/* Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members the app calls. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads fail with "No fill", as on a phone with no network, unless a test sets fill: then they
 * succeed. Either result is reported on the main thread after the load call returns.
 */
public class AudienceNetworkAds {
    public static boolean fill = false;
    private static boolean initialized;

    public static void initialize(Context context) {
        // Marks the SDK ready at once, while the SDK initializes in the background.
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    static void deliver(Ad ad, AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (fill) listener.onAdLoaded(ad);
            else listener.onError(ad, new AdError(1001, "No fill"));
        });
    }
}
