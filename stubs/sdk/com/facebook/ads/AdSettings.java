/* Stand-in for the Facebook Audience Network SDK, which no registry here serves: only the members the app calls. */
package com.facebook.ads;

public class AdSettings {
    public enum IntegrationErrorMode { INTEGRATION_ERROR_CRASH_DEBUG_MODE }

    /**
     * Ignored here; the SDK toggles test ads.
     */
    public static void setTestMode(boolean enabled) {
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }

    public static void setDataProcessingOptions(String[] options) {
    }
}
