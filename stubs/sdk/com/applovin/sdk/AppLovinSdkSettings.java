/* Stand-in for the AppLovin MAX SDK, which no registry here serves: only the members the app calls. */
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
