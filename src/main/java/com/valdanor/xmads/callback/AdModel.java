package com.valdanor.xmads.callback;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valdanor.xmads.XmAdsManager;
import com.valdanor.xmads.adbean.XMAdHolder;
import com.valdanor.xmads.utils.Util;

/**
 * Base of the ad network models. A model calls super first in each method it overrides, so the
 * base keeps what the model reads later, and reports every event through showAdCallBack.
 */
public abstract class AdModel {
    /**
     * Name of the ad network, put on holders and reports.
     */
    public String modeName;
    public Context mContext;
    public String appID;
    public boolean bRewardAdLandscape;
    public boolean bFullAdLandscape;
    /**
     * Receives every event of this model; XmAdsManager sets it before a load.
     */
    public AdCallback mAdCallback;

    /**
     * errno is 0 for a load or a reward, 1 for an error, 2 for other events and -1 when there is
     * nothing to show. holder is null for events that carry no ad.
     */
    public interface AdCallback {
        void callResult(int errno, String msg, XMAdHolder holder);
    }

    public void initApplication(Context context, String AppName, String id) {
        mContext = context;
        appID = id;
    }

    public void initActivity(Context context) {
    }

    public void loadRewardAd(boolean bLandscape, String id, String extraParam, Activity activity) {
        bRewardAdLandscape = bLandscape;
    }

    public void showRewardAd(Activity activity) {
    }

    public void loadFullScreenAd(String id, boolean bLandscape, Activity activity) {
        bFullAdLandscape = bLandscape;
    }

    public void showFullScreenAd(Activity activity) {
    }

    public void showBannerView(Activity activity, ViewGroup parentView, String id) {
    }

    public void removeBannerView(ViewGroup parentView) {
    }

    public void loadSplashAd(String id, Activity activity, ViewGroup mContentFrame) {
    }

    public void showSplashAd(Activity activity, ViewGroup mContentFrame) {
    }

    public void showSplashAd(FragmentActivity activity, ViewGroup mExpressContainer) {
    }

    public void loadFeedInfoAd(String id, Activity activity, int count, int width) {
    }

    public void loadFeedNativeAd(String id, Activity activity, int count) {
    }

    public Fragment showContentView(String id) {
        return null;
    }

    public void loadDrawAd(String adId, Activity activity, int count) {
    }

    public void showDrawAd(Activity activity, ViewGroup adContainer) {
    }

    protected void showAdCallBack(int errno, String str) {
        showAdCallBack(errno, str, null);
    }

    /**
     * Reports the event over HTTP, then passes it to the callback.
     */
    protected void showAdCallBack(int errno, String str, XMAdHolder holder) {
        Util.reportAdEvent(XmAdsManager.getInstance().getXMID(), "data", modeName, str, mContext);
        mAdCallback.callResult(errno, str, holder);
    }
}
