/*
 * Holds one Kuaishou feed ad, set through setAd, and asks that ad for its view.
 */
package com.valdanor.xmads.adbean;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

/**
 * Wraps one KsFeedAd.
 */
public class XMFeedAd {
    public KsFeedAd mKsFeedAd = null;

    public void setAd(KsFeedAd ad) {
        mKsFeedAd = ad;
    }

    public View getFeedView(Context context) {
        return mKsFeedAd.getFeedView(context);
    }
}
