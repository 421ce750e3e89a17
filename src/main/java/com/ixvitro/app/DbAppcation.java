package com.ixvitro.app;

import android.app.Application;

import com.valdanor.xmads.XmAdsManager;

/**
 * The app's Application. getInstance() is the app context for code that has no other.
 */
public class DbAppcation extends Application {

    private static DbAppcation instance;

    public static DbAppcation getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XmAdsManager.getInstance().init(this, "10001");
    }
}
