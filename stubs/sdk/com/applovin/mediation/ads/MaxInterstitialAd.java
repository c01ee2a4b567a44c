/* Stand-in for the AppLovin MAX SDK, which no registry here serves: only the members the app calls. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    public final String adUnitId;
    private boolean ready;
    /** Set by showAd() when a loaded ad was shown. */
    public boolean shown;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        // Only records fill in ready; the SDK reports loads to a listener instead.
        new Handler(Looper.getMainLooper()).post(() -> ready = AppLovinSdk.fill);
    }

    /** Like the SDK, shows nothing while no ad has loaded yet. */
    public void showAd() {
        if (ready) shown = true;
    }
}
