/* Stand-in for Google Mobile Ads (AdMob), which no registry here serves: only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner placeholder that reads "Ad". */
public class AdView extends TextView {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(52, 168, 83));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        // Only sets a minimum height and ignores the width, while the SDK sizes the banner both
        // ways.
        setMinHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener is read when the result arrives, so one set right after this call hears it. */
    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (adListener == null) return;
            if (MobileAds.fill) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(MobileAds.noFill());
        });
    }

    /** A destroyed banner reports no further results. */
    public void destroy() {
        adListener = null;
    }
}
