// Stand-in for Facebook Audience Network: remembers that it was initialised in this process.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {

        public void initialize() {
            // Immediate here; the real SDK initialises asynchronously.
            initialized = true;
        }
    }
}
