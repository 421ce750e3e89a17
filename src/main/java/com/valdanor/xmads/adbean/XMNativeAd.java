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

/**
 * Wraps one KsNativeAd. While none is set, object getters return null, numeric getters return -1,
 * and the action methods do nothing, so callers must treat -1 as "no value" as well as null.
 */
public class XMNativeAd {
    public KsNativeAd mksNavite = null;
    /**
     * Only stored and returned here; the holders built by the listeners below are always labelled
     * "ks" and never read this field.
     */
    public String mAdMode;


    public String getActionDescription() {
        if (mksNavite != null) {
            return mksNavite.getActionDescription();
        } else {
            return null;
        }
    }

    public Object getAd() {
        if (mksNavite != null) {
            return mksNavite;
        } else {
            return null;
        }
    }

    public String getAdDescription() {
        if (mksNavite != null) {
            return mksNavite.getAdDescription();
        } else {
            return null;
        }
    }

    public String getAdSource() {
        if (mksNavite != null) {
            return mksNavite.getAdSource();
        } else {
            return null;
        }
    }

    public String getAppDownloadCountDes() {
        if (mksNavite != null) {
            return mksNavite.getAppDownloadCountDes();
        } else {
            return null;
        }
    }

    public String getAppIconUrl() {
        if (mksNavite != null) {
            return mksNavite.getAppIconUrl();
        } else {
            return null;
        }
    }

    public String getAppName() {
        if (mksNavite != null) {
            return mksNavite.getAppName();
        } else {
            return null;
        }
    }

    public String getAppPackageName() {
        if (mksNavite != null) {
            return mksNavite.getAppPackageName();
        } else {
            return null;
        }
    }

    public long getAppPackageSize() {
        if (mksNavite != null) {
            return mksNavite.getAppPackageSize();
        } else {
            return -1;
        }
    }

    public String getAppPrivacyUrl() {
        if (mksNavite != null) {
            return mksNavite.getAppPrivacyUrl();
        } else {
            return null;
        }
    }

    public float getAppScore() {
        if (mksNavite != null) {
            return mksNavite.getAppScore();
        } else {
            return -1;
        }
    }

    public String getAppVersion() {
        if (mksNavite != null) {
            return mksNavite.getAppVersion();
        } else {
            return null;
        }
    }

    public String getCorporationName() {
        if (mksNavite != null) {
            return mksNavite.getCorporationName();
        } else {
            return null;
        }
    }

    /**
     * Returns -1 with no ad set, so any code comparing bids has to treat -1 as absent rather than
     * as a price.
     */
    public int getECPM() {
        if (mksNavite != null) {
            return mksNavite.getECPM();
        } else {
            return -1;
        }
    }

    public List<KsImage> getImageList() {
        if (mksNavite != null) {
            return mksNavite.getImageList();
        } else {
            return null;
        }
    }

    public int getInteractionType() {
        if (mksNavite != null) {
            return mksNavite.getInteractionType();
        } else {
            return -1;
        }
    }

    public int getMaterialType() {
        if (mksNavite != null) {
            return mksNavite.getMaterialType();
        } else {
            return -1;
        }
    }

    public String getPermissionInfo() {
        if (mksNavite != null) {
            return mksNavite.getPermissionInfo();
        } else {
            return null;
        }
    }

    public Bitmap getSdkLogo() {

        if (mksNavite != null) {
            return mksNavite.getSdkLogo();
        } else {
            return null;
        }
    }

    public KsImage getVideoCoverImage() {
        if (mksNavite != null) {
            return mksNavite.getVideoCoverImage();
        } else {
            return null;
        }
    }

    public int getVideoDuration() {
        if (mksNavite != null) {
            return mksNavite.getVideoDuration();
        } else {
            return -1;
        }
    }

    public String getVideoUrl() {
        if (mksNavite != null) {
            return mksNavite.getVideoUrl();
        } else {
            return null;
        }
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig playConfig) {
        if (mksNavite != null) {
            return mksNavite.getVideoView(context, playConfig);
        } else {
            return null;
        }
    }

    public String getmAdMode() {
        return mAdMode;
    }

    /**
     * Each event calls Util.postSomething with an "fnative" tag, then passes the callback a holder
     * of mode "ks". The holder carries the KsNativeAd from the event, not this wrapper. Click and
     * show both use code 2. With no ad set nothing is registered and the callback is never called.
     */
    public void registerViewForInteraction(ViewGroup view, List<View> clickViewList, AdModel.AdCallback callback) {
        if (mksNavite != null) {
            mksNavite.registerViewForInteraction(view, clickViewList, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd adNativeBean) {
                    Util.postSomething(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onAdClicked", XmAdsManager.getInstance().getContext());

                    XMAdHolder adHolder = new XMAdHolder();
                    adHolder.setAdMode("ks");
                    adHolder.setAdObj(adNativeBean);

                    callback.callResult(2, "fnative onAdClicked", adHolder);

                }

                @Override
                public void onAdShow(KsNativeAd adNativeBean) {
                    Util.postSomething(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onAdShow", XmAdsManager.getInstance().getContext());

                    XMAdHolder adHolder = new XMAdHolder();
                    adHolder.setAdMode("ks");
                    adHolder.setAdObj(adNativeBean);
                    callback.callResult(2, "fnative onAdShow", adHolder);
                }
            });
        }
    }


    public void reportAdVideoPlayEnd() {
        if (mksNavite != null) {
            mksNavite.reportAdVideoPlayEnd();
        }
    }

    public void reportAdVideoPlayStart() {
        if (mksNavite != null) {
            mksNavite.reportAdVideoPlayStart();
        }
    }

    public void setAd(KsNativeAd ad) {
        mksNavite = ad;
    }

    /**
     * The price is dropped with no error when no ad is set.
     */
    public void setBidEcpm(int price) {
        if (mksNavite != null) {
            mksNavite.setBidEcpm(price);
        }
    }

    /**
     * Every download event forwards code 2, including failure, so a receiver has to tell events
     * apart by the message. onDownloadStarted reaches neither Util.postSomething nor the callback.
     */
    public void setDownloadListener(AdModel.AdCallback callback) {
        if (mksNavite != null) {
            mksNavite.setDownloadListener(new KsAppDownloadListener() {
                @Override
                public void onDownloadFailed() {
                    Util.postSomething(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onDownloadFailed", XmAdsManager.getInstance().getContext());
                    callback.callResult(2, "fnative onDownloadFailed", null);
                }

                @Override
                public void onDownloadFinished() {
                    Util.postSomething(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onDownloadFinished", XmAdsManager.getInstance().getContext());
                    callback.callResult(2, "fnative onDownloadFinished", null);
                }

                @Override
                public void onDownloadStarted() {

                }

                @Override
                public void onIdle() {
                    Util.postSomething(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onIdle", XmAdsManager.getInstance().getContext());
                    callback.callResult(2, "fnative onIdle", null);
                }

                @Override
                public void onInstalled() {
                    Util.postSomething(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onInstalled", XmAdsManager.getInstance().getContext());
                    callback.callResult(2, "fnative onInstalled", null);
                }

                // Unlike the other download events, this one skips Util.postSomething. The
                // progress value goes into the holder as a boxed Integer, so a receiver reads it
                // from the holder, not from the message.
                @Override
                public void onProgressUpdate(int i) {
                    XMAdHolder adHolder = new XMAdHolder();
                    adHolder.setAdMode("ks");
                    adHolder.setAdObj(new Integer(i));
                    callback.callResult(2, "fnative onProgressUpdate", adHolder);
                }
            });
        }
    }

    /**
     * The codes here differ from the other listeners: completion sends 0, error sends 1, start
     * sends 2.
     */
    public void setVideoPlayListener(AdModel.AdCallback callback) {
        if (mksNavite != null) {
            mksNavite.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayComplete() {
                    Util.postSomething(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onVideoPlayComplete", XmAdsManager.getInstance().getContext());
                    callback.callResult(0, "fnative onVideoPlayComplete", null);
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Both SDK error ints are joined into the tag and the message; for example i=3
                    // and i1=7 give "fnative onVideoPlayError:3,7".
                    Util.postSomething(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onVideoPlayError:" + i + "," + i1, XmAdsManager.getInstance().getContext());

                    callback.callResult(1, "fnative onVideoPlayError:" + i + "," + i1, null);
                }

                @Override
                public void onVideoPlayStart() {
                    Util.postSomething(XmAdsManager.getInstance().getXMID(), "data", "ks", "fnative onVideoPlayStart", XmAdsManager.getInstance().getContext());

                    callback.callResult(2, "fnative onVideoPlayStart", null);
                }
            });
        }
    }

    public void setmAdMode(String adMode) {
        this.mAdMode = adMode;
    }
}
