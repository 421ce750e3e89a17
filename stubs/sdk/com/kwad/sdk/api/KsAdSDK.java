// Stand-in for the com.kwad ad SDK: keeps the app id it was set up with and hands out the loader.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager sLoadManager = new KsLoadManager();
    private static String sAppId;

    public static void init(Context context, SdkConfig config) {
        sAppId = config.appId;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
