// Stand-in for Facebook Audience Network: there is no debugger to turn on.
package com.facebook.ads;

import android.content.Context;

public class AdSettings {

    public static void turnOnSDKDebugger(Context context) {
    }
}
