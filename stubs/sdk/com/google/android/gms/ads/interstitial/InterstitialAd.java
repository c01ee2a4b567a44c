/* Stand-in for Google Mobile Ads (AdMob), which no registry here serves: only the members the app calls. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    public final String adUnitId;
    /** Set by show(): the ad was shown. */
    public boolean shown;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MobileAds.post(() -> {
            if (MobileAds.fill) callback.onAdLoaded(new InterstitialAd(adUnitId));
            else callback.onAdFailedToLoad(MobileAds.noFill());
        });
    }

    public void show(Activity activity) {
        // Only records the call, while the SDK shows a full-screen ad.
        shown = true;
    }
}
