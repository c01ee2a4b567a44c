/* Stand-in for Google Mobile Ads (AdMob), which no registry here serves: only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Loads fail with "No fill", as on a phone with no network, unless a test sets fill: then they
 * succeed. Either result is reported on the main thread after the load call returns.
 */
public class MobileAds {
    public static boolean fill = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Reports completion on the main thread with a status that holds nothing, whatever the
        // network.
        post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}
