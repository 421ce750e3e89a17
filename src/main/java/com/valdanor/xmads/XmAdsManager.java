package com.valdanor.xmads;

import android.app.Activity;
import android.content.Context;

import com.valdanor.xmads.admodel.KsAdModel;
import com.valdanor.xmads.callback.AdModel;
import com.valdanor.xmads.constant.XMADConfig;

/**
 * Holds what the ad layer shares: the application context, the XMID that names this app in the
 * ad event reports, and the ad model. init must run once at app start, before any other call.
 */
public class XmAdsManager {
    private static final XmAdsManager sInstance = new XmAdsManager();

    private Context mContext;
    private String mXMID;
    private AdModel mAdModel;

    public static XmAdsManager getInstance() {
        return sInstance;
    }

    /**
     * Keeps the application context and the XMID, and sets up the Kuaishou model with the app's
     * label as its app name.
     */
    public void init(Context context, String xmid) {
        mContext = context.getApplicationContext();
        mXMID = xmid;
        mAdModel = new KsAdModel();
        String appName = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
        mAdModel.initApplication(mContext, appName, XMADConfig.KS_APP_ID);
    }

    public Context getContext() {
        return mContext;
    }

    public String getXMID() {
        return mXMID;
    }

    /**
     * The callback gets every later event of the model, not only this load's: 0 with a holder of
     * List<XMFeedAd> once loaded, 1 on error, 2 for ad events.
     */
    public void loadFeedInfoAd(String id, Activity activity, int count, int width, AdModel.AdCallback callback) {
        mAdModel.mAdCallback = callback;
        mAdModel.loadFeedInfoAd(id, activity, count, width);
    }
}
