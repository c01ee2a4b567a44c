/* Stand-in for the AppLovin MAX SDK, which no registry here serves: only the members the app calls. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;

/** A banner placeholder that reads "Ad". */
public class MaxAdView extends TextView {
    public final String adUnitId;
    public boolean loaded;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 122, 255));
    }

    public void loadAd() {
        // Only records fill in loaded; the SDK reports loads to a listener instead.
        new Handler(Looper.getMainLooper()).post(() -> loaded = AppLovinSdk.fill);
    }

    /** The stand-in holds nothing to release. */
    public void destroy() {
    }
}
