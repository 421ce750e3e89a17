/*
 * Wraps a KsNativeAd stored by setAd and exposes its material fields, its bidding and video
 * reporting, and three ways to attach listeners. Each getter checks the field and falls back to
 * null for objects, or -1 for numbers, when no ad is set, and each void method becomes a no-op.
 * registerViewForInteraction, setDownloadListener and setVideoPlayListener each build an anonymous
 * SDK listener. Most of their events call Util.reportAdEvent through the XmAdsManager singleton
 * with an "fnative ..." tag and then call the caller's AdCallback. mAdMode is a separate string
 * kept alongside the ad; nothing here reads it except its getter.
 */
package com.valdanor.xmads.adbean;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.valdanor.xmads.XmAdsManager;
import com.valdanor.xmads.callback.AdModel;
import com.valdanor.xmads.utils.Util;

import java.util.List;

public class XMNativeAd {
    /**
     * Null until setAd stores an ad. The field is public, so callers can also assign it directly,
     * and every method rechecks it on each call instead of caching anything.
     */
    public KsNativeAd mKsNativeAd = null;
    /**
     * Set only by setmAdMode or by direct assignment. setAd leaves it untouched, so it can stay
     * null after an ad is stored.
     */
    public String mAdMode;


    /**
     * Text getters like this one return the SDK value unchanged when an ad is present and null
     * when none is set.
     */
    public String getActionDescription() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getActionDescription();
        } else {
            return null;
        }
    }

    /**
     * Returns the raw KsNativeAd typed as Object, so callers must cast it. The branch gives the
     * same value as reading the field.
     */
    public Object getAd() {
        if (mKsNativeAd != null) {
            return mKsNativeAd;
        } else {
            return null;
        }
    }

    public String getAdDescription() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getAdDescription();
        } else {
            return null;
        }
    }

    public String getAdSource() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getAdSource();
        } else {
            return null;
        }
    }

    public String getAppDownloadCountDes() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getAppDownloadCountDes();
        } else {
            return null;
        }
    }

    public String getAppIconUrl() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getAppIconUrl();
        } else {
            return null;
        }
    }

    public String getAppName() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getAppName();
        } else {
            return null;
        }
    }

    public String getAppPackageName() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getAppPackageName();
        } else {
            return null;
        }
    }

    /**
     * Numeric getters use -1 as the no-ad result; here it is widened to a long.
     */
    public long getAppPackageSize() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getAppPackageSize();
        } else {
            return -1;
        }
    }

    public String getAppPrivacyUrl() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getAppPrivacyUrl();
        } else {
            return null;
        }
    }

    /**
     * The int -1 converts to -1.0f for this float result.
     */
    public float getAppScore() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getAppScore();
        } else {
            return -1;
        }
    }

    public String getAppVersion() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getAppVersion();
        } else {
            return null;
        }
    }

    public String getCorporationName() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getCorporationName();
        } else {
            return null;
        }
    }

    /**
     * Gives -1 when no ad is set, so callers should test for it before treating the result as a
     * price.
     */
    public int getECPM() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getECPM();
        } else {
            return -1;
        }
    }

    /**
     * Gives null rather than an empty list when no ad is set, so callers that iterate the result
     * need a null check.
     */
    public List<KsImage> getImageList() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getImageList();
        } else {
            return null;
        }
    }

    public int getInteractionType() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getInteractionType();
        } else {
            return -1;
        }
    }

    public int getMaterialType() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getMaterialType();
        } else {
            return -1;
        }
    }

    public String getPermissionInfo() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getPermissionInfo();
        } else {
            return null;
        }
    }

    public Bitmap getSdkLogo() {

        if (mKsNativeAd != null) {
            return mKsNativeAd.getSdkLogo();
        } else {
            return null;
        }
    }

    public KsImage getVideoCoverImage() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getVideoCoverImage();
        } else {
            return null;
        }
    }

    public int getVideoDuration() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getVideoDuration();
        } else {
            return -1;
        }
    }

    public String getVideoUrl() {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getVideoUrl();
        } else {
            return null;
        }
    }

    /**
     * The play config is forwarded unchanged. With no ad, no view is created and the caller gets
     * null to place in its layout.
     */
    public View getVideoView(Context context, KsAdVideoPlayConfig playConfig) {
        if (mKsNativeAd != null) {
            return mKsNativeAd.getVideoView(context, playConfig);
        } else {
            return null;
        }
    }

    public String getmAdMode() {
        return mAdMode;
    }

    /**
     * Each event calls Util.reportAdEvent with an "fnative" tag, then passes the callback a holder
     * of mode "ks". The holder carries the KsNativeAd from the event, not this wrapper. Click and
     * show both use code 2. With no ad set nothing is registered and the callback is never called.
     */
    public void registerViewForInteraction(ViewGroup view, List<View> clickViewList, AdModel.AdCallback callback) {
        if (mKsNativeAd != null) {
            // A new listener is attached on every call, so registering twice hands the SDK a
            // second listener bound to the callback passed that time.
            mKsNativeAd.registerViewForInteraction(view, clickViewList, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd adNativeBean) {
                    // The report is sent before the callback runs, so it goes out even if the
                    // callback throws.
                    Util.reportAdEvent(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onAdClicked", XmAdsManager.getInstance().getContext());

                    // A fresh holder is built for each event, so a holder from an earlier click or
                    // show is never reused or changed.
                    XMAdHolder adHolder = new XMAdHolder();
                    adHolder.setAdMode("ks");
                    adHolder.setAdObj(adNativeBean);

                    callback.callResult(2, "fnative onAdClicked", adHolder);

                }

                @Override
                public void onAdShow(KsNativeAd adNativeBean) {
                    Util.reportAdEvent(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onAdShow", XmAdsManager.getInstance().getContext());

                    XMAdHolder adHolder = new XMAdHolder();
                    adHolder.setAdMode("ks");
                    adHolder.setAdObj(adNativeBean);
                    callback.callResult(2, "fnative onAdShow", adHolder);
                }
            });
        }
    }


    /**
     * Both video report methods only forward to the SDK and do nothing when no ad is set.
     */
    public void reportAdVideoPlayEnd() {
        if (mKsNativeAd != null) {
            mKsNativeAd.reportAdVideoPlayEnd();
        }
    }

    public void reportAdVideoPlayStart() {
        if (mKsNativeAd != null) {
            mKsNativeAd.reportAdVideoPlayStart();
        }
    }

    public void setAd(KsNativeAd ad) {
        mKsNativeAd = ad;
    }

    /**
     * The bid price reaches the SDK only when an ad exists; without one, the value is dropped with
     * no error or callback.
     */
    public void setBidEcpm(int price) {
        if (mKsNativeAd != null) {
            mKsNativeAd.setBidEcpm(price);
        }
    }

    /**
     * Every download event forwards code 2, including failure, so a receiver has to tell events
     * apart by the message. onDownloadStarted reaches neither Util.reportAdEvent nor the callback.
     */
    public void setDownloadListener(AdModel.AdCallback callback) {
        if (mKsNativeAd != null) {
            mKsNativeAd.setDownloadListener(new KsAppDownloadListener() {
                @Override
                public void onDownloadFailed() {
                    // Failure reaches the callback with no holder, only the message, just as
                    // finished, idle and installed do.
                    Util.reportAdEvent(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onDownloadFailed", XmAdsManager.getInstance().getContext());
                    callback.callResult(2, "fnative onDownloadFailed", null);
                }

                @Override
                public void onDownloadFinished() {
                    Util.reportAdEvent(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onDownloadFinished", XmAdsManager.getInstance().getContext());
                    callback.callResult(2, "fnative onDownloadFinished", null);
                }

                @Override
                public void onDownloadStarted() {

                }

                @Override
                public void onIdle() {
                    Util.reportAdEvent(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onIdle", XmAdsManager.getInstance().getContext());
                    callback.callResult(2, "fnative onIdle", null);
                }

                @Override
                public void onInstalled() {
                    Util.reportAdEvent(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onInstalled", XmAdsManager.getInstance().getContext());
                    callback.callResult(2, "fnative onInstalled", null);
                }

                // Unlike the other download events, this one skips Util.reportAdEvent. The
                // progress value goes into the holder as a boxed Integer, so a receiver reads it
                // from the holder, not from the message.
                @Override
                public void onProgressUpdate(int i) {
                    XMAdHolder adHolder = new XMAdHolder();
                    adHolder.setAdMode("ks");
                    // For example, a progress update of 45 gives a holder whose object is Integer
                    // 45, while the message carries no number.
                    adHolder.setAdObj(new Integer(i));
                    callback.callResult(2, "fnative onProgressUpdate", adHolder);
                }
            });
        }
    }

    /**
     * Here the code varies by event: completion passes 0, a play error passes 1 and start passes
     * 2. None of the three passes a holder.
     */
    public void setVideoPlayListener(AdModel.AdCallback callback) {
        if (mKsNativeAd != null) {
            mKsNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayComplete() {
                    Util.reportAdEvent(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onVideoPlayComplete", XmAdsManager.getInstance().getContext());
                    callback.callResult(0, "fnative onVideoPlayComplete", null);
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Both SDK error integers are appended; for example, 3 and 7 give "fnative
                    // onVideoPlayError:3,7". The same text is built again for the callback.
                    Util.reportAdEvent(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onVideoPlayError:" + i + "," + i1, XmAdsManager.getInstance().getContext());

                    callback.callResult(1, "fnative onVideoPlayError:" + i + "," + i1, null);
                }

                @Override
                public void onVideoPlayStart() {
                    Util.reportAdEvent(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onVideoPlayStart", XmAdsManager.getInstance().getContext());

                    callback.callResult(2, "fnative onVideoPlayStart", null);
                }
            });
        }
    }

    public void setmAdMode(String adMode) {
        this.mAdMode = adMode;
    }
}
