// Stand-in for ExoPlayer's Util: only the user-agent helper the app calls.
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class Util {

    private Util() {
    }

    public static String getUserAgent(Context context, String appName) {
        return appName + "/stand-in";
    }
}
