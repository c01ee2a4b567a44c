/* Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members the app calls. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public final String placementId;
    /** Set by show(): the ad was shown. */
    public boolean shown;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        AudienceNetworkAds.deliver(this, null);
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        AudienceNetworkAds.deliver(this, config.listener);
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public boolean show() {
        // Always counts as shown and returns true, even before any load succeeds, while the SDK
        // returns false when no ad is loaded.
        shown = true;
        return true;
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
