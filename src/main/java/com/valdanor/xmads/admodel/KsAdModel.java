/*
 * Adapts the Ks ad SDK to the AdModel interface. It initializes the SDK and loads reward,
 * full-screen, splash, feed, native, draw and content-page ads by numeric slot id, reporting each
 * SDK event to showAdCallBack with a status code and a text tag. Each load method calls reInit,
 * builds a KsScene from the id, and then either caches the ad in a field for a later show call or
 * wraps the results in an XMAdHolder stamped with modeName. Reward, full-screen, splash and draw
 * ads must finish loading before their show call; until then the show call reports that no ad is
 * ready. Codes used are 0 for a loaded ad or verified reward, 1 for errors and empty results, 2
 * for interaction events, and -1 for a few not-ready or unsupported cases.
 */
package com.valdanor.xmads.admodel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.valdanor.xmads.adbean.XMAdHolder;
import com.valdanor.xmads.adbean.XMFeedAd;
import com.valdanor.xmads.adbean.XMKsSplashAd;
import com.valdanor.xmads.adbean.XMNativeAd;
import com.valdanor.xmads.callback.AdModel;
import com.valdanor.xmads.constant.XMADConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手广告实现
 */
public class KsAdModel extends AdModel {

    /**
     * The single reward ad kept from the last successful load; it is set to null when a new load
     * starts, so a show call made during loading reports "no ad now".
     */
    public KsRewardVideoAd mRewardVideoAd = null;
    /**
     * The content page created by showContentView; initListener reads it, so it must be assigned
     * before initListener runs.
     */
    public KsContentPage mKsContentPage = null;
    public KsFullScreenVideoAd mFullScreenVideoAd = null;
    /**
     * Draw ads waiting to be shown. This is the same list object the SDK returned and the load
     * callback passed in its holder, so showDrawAd removing entries also shrinks the list that
     * holder refers to.
     */
    public List<KsDrawAd>  mDrawAdList = null;
    /**
     * The splash ad kept from the last load; the interaction listeners clear it when the ad ends,
     * is skipped or fails to show, so each loaded splash can be displayed once.
     */
    public KsSplashScreenAd mSplashAd = null;

    /**
     * Kept because reInit needs the app name to call the SDK's init again.
     */
    public String myAppName;

    /**
     * Sets modeName to "ks", which every XMAdHolder built here carries through setAdMode so
     * receivers can tell which SDK produced the object.
     */
    public KsAdModel() {
        super();
        super.modeName = "ks";
    }

    /**
     * Initializes the SDK once for the application with notifications shown and the debug flag
     * taken from XMADConfig.KS_DEBUG. The name is also stored in myAppName for reInit.
     */
    @Override
    public void initApplication(Context context, String AppName, String id) {
        super.initApplication(context, AppName, id);
        myAppName = AppName;
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(id)
                .appName(AppName)
                .showNotification(true)
                .debug(XMADConfig.KS_DEBUG) 
                .build());
    }

    /**
     * Only delegates to the base class; the SDK needs no per-activity setup here.
     */
    @Override
    public void initActivity(Context context) {
        super.initActivity(context);
    }

    /**
     * Runs the SDK's init again with appID and myAppName when appID differs from the app id the
     * SDK reports. Each load method calls this before loading, so a changed appID takes effect on
     * the next load.
     */
    private void reInit() {
        if (appID != KsAdSDK.getAppId()) {
            KsAdSDK.init(mContext.getApplicationContext(), new SdkConfig.Builder()
                    .appId(appID)
                    .appName(myAppName)
                    .showNotification(true)
                    .debug(XMADConfig.KS_DEBUG) 
                    .build());
        }
    }

    /**
     * Starts an asynchronous reward ad load. Long.valueOf throws NumberFormatException for a
     * non-numeric id, for example "abc", while "123" becomes slot 123. The result arrives only
     * through showAdCallBack: 0 when an ad is cached, 1 on error or an empty list.
     */
    @Override
    public void loadRewardAd(boolean bLandscape, String id, String extraParam, Activity activity) {
        super.loadRewardAd(bLandscape, id, extraParam, activity);
        reInit();
        // Drops the previous ad before loading, so a stale ad cannot be shown if this load fails.
        mRewardVideoAd = null;
        KsScene mScene = new KsScene.Builder(Long.valueOf(id)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(mScene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                showAdCallBack(1, "loaderror:" + s + "," + i);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad is kept; with a list of three, the other two are discarded.
                if (list != null && list.size() > 0) {
                    mRewardVideoAd = list.get(0);
                    showAdCallBack(0, "onRewardVideoAdLoad");
                } else {
                    showAdCallBack(1, "load no ad");
                }
            }
        });
    }

    /**
     * Plays the cached reward ad if the SDK still reports it as enabled, with orientation taken
     * from bRewardAdLandscape. Otherwise it reports code 1.
     */
    @Override
    public void showRewardAd(Activity activity) {
        super.showRewardAd(activity);
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(bRewardAdLandscape)
                    .build();
            // The listener is attached before showRewardAd so that no playback event is missed.
            // onRewardVerify is the only event reported with code 0; the other events use 2, and
            // play errors use 1.
            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    showAdCallBack(2, "onAdClicked");
                }

                @Override
                public void onPageDismiss() {
                    showAdCallBack(2, "onAdClose");
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // The message puts the second error int first, for example (5, 7) gives
                    // "onVideoPlayError:7:5".
                    showAdCallBack(1, "onVideoPlayError:" + i1 + ":" + i);
                }

                @Override
                public void onVideoPlayEnd() {
                    showAdCallBack(2, "onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayStart() {
                    showAdCallBack(2, "onVideoPlayStart");
                }

                @Override
                public void onRewardVerify() {
                    showAdCallBack(0, "onRewardVerify");
                }
            });
            mRewardVideoAd.showRewardVideoAd(activity, config);
        } else {
            showAdCallBack(1, "no ad now");
        }
    }

    /**
     * Loads a full-screen video ad the same way as the reward ad: it clears the old ad, keeps only
     * the first ad in the list and reports 0 on success, or 1 on error or an empty list.
     */
    @Override
    public void loadFullScreenAd(String id, boolean bLandscape, Activity activity) {
        super.loadFullScreenAd(id, bLandscape, activity);
        reInit();
        mFullScreenVideoAd = null;
        KsScene mKsScene = new KsScene.Builder(Long.valueOf(id)).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(mKsScene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                showAdCallBack(1, "fullad error:" + s +"," + i);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                if (list != null && list.size() > 0) {
                    mFullScreenVideoAd = list.get(0);
                    showAdCallBack(0, "fullad loaded");
                } else {
                    showAdCallBack(1, "fullad adList empty");
                }
            }
        });

    }

    /**
     * The play config is built before the availability check, using bFullAdLandscape for
     * orientation. When there is no enabled ad, this method reports -1, where showRewardAd reports
     * 1.
     */
    @Override
    public void showFullScreenAd(Activity activity) {
        super.showFullScreenAd(activity);
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(bFullAdLandscape)
                .build();
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
            mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onPageDismiss() {
                    showAdCallBack(2, "fullad onPageDismiss");
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Like the reward listener, the message lists the second int before the first.
                    showAdCallBack(1, "fullad playerror:" + i1 + "," + i);
                }

                @Override
                public void onVideoPlayEnd() {
                    showAdCallBack(2, "fullad onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayStart() {
                    showAdCallBack(2, "fullad onVideoPlayStart");
                }

                @Override
                public void onSkippedVideo() {
                    showAdCallBack(2, "fullad onSkippedVideo");
                }

                @Override
                public void onAdClicked() {
                    showAdCallBack(2, "fullad onAdClicked");
                }
            });
            mFullScreenVideoAd.showFullScreenVideoAd(activity, config);
        } else {
            showAdCallBack(-1, "fullad no ad");

        }
    }

    /**
     * Banners are not provided by this adapter. The base call still runs, then -1 "not support" is
     * reported and nothing is added to parentView.
     */
    @Override
    public void showBannerView(Activity activity, ViewGroup parentView, String id) {
        super.showBannerView(activity, parentView, id);
        showAdCallBack(-1, "not support");

    }

    /**
     * Left empty because showBannerView never adds a view.
     */
    @Override
    public void removeBannerView(ViewGroup parentView) {
    }

    /**
     * Loads a splash ad asynchronously. On success the ad is both cached in mSplashAd for
     * showSplashAd and sent, wrapped in XMKsSplashAd inside a holder, with code 0. On error the
     * cache stays null and code 1 is reported.
     */
    @Override
    public void loadSplashAd(String id, Activity activity, ViewGroup mContentFrame) {
        super.loadSplashAd(id, activity, mContentFrame);
        reInit();
        mSplashAd = null;
        KsScene scene = new KsScene.Builder(Long.valueOf(id)).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                mSplashAd = null;
                showAdCallBack(1, "splash error:" + code +":" + msg);
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                XMKsSplashAd xmKsSplashAd = new XMKsSplashAd();
                xmKsSplashAd.setAd(ad);
                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(xmKsSplashAd);
                mSplashAd = ad;
                showAdCallBack(0, "splash onADLoaded", holder);
            }
        });
    }

    /**
     * 显示开屏广告
     */
    @Override
    public void showSplashAd(Activity activity, ViewGroup mContentFrame) {
        super.showSplashAd(activity, mContentFrame);
        if (mSplashAd == null) {
            showAdCallBack(-1, "splash is null");
            return;
        }
        // Builds the splash view with a listener that clears mSplashAd on show error, end or skip.
        // A second show call after the splash has finished therefore reports "splash is null"
        // instead of reusing the ad.
        View view = mSplashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                showAdCallBack(2, "splash onAdClicked");
            }

            @Override
            public void onAdShowError(int code, String msg) {
                mSplashAd = null;
                showAdCallBack(1, "splash showerror:" + code + " msg:" + msg);
            }

            @Override
            public void onAdShowStart() {
                showAdCallBack(2, "splash onAdShowStart");
            }

            @Override
            public void onAdShowEnd() {
                mSplashAd = null;
                showAdCallBack(2, "splash onAdShowEnd");
            }

            @Override
            public void onSkippedAd() {
                mSplashAd = null;
                showAdCallBack(2, "splash onSkippedAd");
            }
        });
        // The view fills its container, and it is added on top of whatever mContentFrame already
        // holds rather than replacing it.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentFrame.addView(view);
    }

    /**
     * Fragment方式显示开屏广告
     */
    @Override
    public void showSplashAd(FragmentActivity activity, ViewGroup mExpressContainer) {
        // This variant shows the same cached splash ad as a Fragment; the listener behaves exactly
        // like the one in the View variant.
        super.showSplashAd(activity, mExpressContainer);
        if (mSplashAd == null) {
            showAdCallBack(-1, "splash is null");
            return;
        }
        Fragment fragment = mSplashAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                showAdCallBack(2, "splash onAdClicked");
            }

            @Override
            public void onAdShowError(int code, String msg) {
                mSplashAd = null;
                showAdCallBack(1, "splash showerror:" + code + " msg:" + msg);
            }

            @Override
            public void onAdShowStart() {
                showAdCallBack(2, "splash onAdShowStart");
            }

            @Override
            public void onAdShowEnd() {
                mSplashAd = null;
                showAdCallBack(2, "splash onAdShowEnd");
            }

            @Override
            public void onSkippedAd() {
                mSplashAd = null;
                showAdCallBack(2, "splash onSkippedAd");
            }
        });
        // Replaces whatever fragment is in the container identified by mExpressContainer's view
        // id, so the container needs an id the activity's fragment manager can resolve.
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, accepting that this transaction may be lost on restore.
        activity.getSupportFragmentManager().beginTransaction().replace(mExpressContainer.getId(), fragment).commitAllowingStateLoss();

    }

    /**
     * Requests up to count feed ads rendered at the given width. Feed ads are not cached here: the
     * whole wrapped list is delivered in the code 0 callback, and the caller owns rendering it.
     */
    @Override
    public void loadFeedInfoAd(String id, Activity activity, int count, int width) {
        super.loadFeedInfoAd(id, activity, count, width);
        reInit();
        KsScene mKsScene = new KsScene.Builder(Long.valueOf(id))
                .width(width)
                .adNum(count)
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(mKsScene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                showAdCallBack(1, "feed error:" + i +"," + s);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {

                // A null or empty result is reported as code 1 and no holder is sent.
                if (list == null || list.isEmpty()) {
                    showAdCallBack(1, "feed null");
                    return;
                }
                List<XMFeedAd> xmFeedAds = new ArrayList<>();
                // Null entries are skipped, so the wrapped list can be shorter than the SDK list;
                // for example, three ads with one null give two XMFeedAd wrappers.
                for (KsFeedAd ksFeedAd:list) {
                    if (ksFeedAd == null) {
                        continue;
                    }
                    XMFeedAd xmFeedAd = new XMFeedAd();
                    xmFeedAd.setAd(ksFeedAd);
                    xmFeedAds.add(xmFeedAd);
                    // Each ad gets its own listener. On dislike, the holder carries that single
                    // XMFeedAd wrapper, while the load callback's holder carries the whole list.
                    ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            showAdCallBack(2, "feed onAdClicked");
                        }

                        @Override
                        public void onAdShow() {
                            showAdCallBack(2, "feed onAdShow");
                        }

                        @Override
                        public void onDislikeClicked() {
                            XMAdHolder holder = new XMAdHolder();
                            holder.setAdMode(modeName);
                            holder.setAdObj(xmFeedAd);
                            showAdCallBack(2, "feed onDislikeClicked", holder);
                        }
                    });
                    // Every feed ad plays with sound disabled and with dataFlowAutoStart set to
                    // false.
                    ksFeedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder()
                            .videoSoundEnable(false)
                            .dataFlowAutoStart(false)
                            .build());
                }
                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(xmFeedAds);
                showAdCallBack(0, "feed loaded", holder);
            }
        });

    }

    /**
     * Requests up to count native ads and delivers them as a list of XMNativeAd wrappers with code
     * 0, skipping null entries. No interaction listener or cache is set up here.
     */
    @Override
    public void loadFeedNativeAd(String id, Activity activity, int count) {
        super.loadFeedNativeAd(id, activity, count);
        reInit();
        KsScene mKsScene = new KsScene.Builder(Long.valueOf(id))
                .adNum(count)
                .build();
        KsAdSDK.getLoadManager().loadNativeAd(mKsScene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                showAdCallBack(1, "fnative error:" + i +"," + s);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    showAdCallBack(1, "fnative null");
                    return;
                }

                List<XMNativeAd> xmAdList = new ArrayList<>();
                XMNativeAd xmNativeAd;
                for (KsNativeAd nativeAd:list) {
                    if (nativeAd == null) {
                        continue;
                    }
                    xmNativeAd = new XMNativeAd();
                    xmNativeAd.setAd(nativeAd);
                    xmAdList.add(xmNativeAd);
                }
                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(xmAdList);
                showAdCallBack(0, "fnative loaded", holder);
            }
        });

    }

    /**
     * Unlike the other loaders, this works synchronously: the SDK returns a content page at once,
     * listeners are attached, and its fragment is returned for the caller to place. The field is
     * cleared before the base call, so it never points at an older page while the new one is
     * built.
     */
    @Override
    public Fragment showContentView(String id) {
        mKsContentPage = null;
        super.showContentView(id);
        reInit();
        KsScene scene = new KsScene.Builder(Long.valueOf(id)).build();
        mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        // This must follow the assignment above, because initListener dereferences mKsContentPage.
        initListener();
        return mKsContentPage.getFragment();

    }

    /**
     * Wires page-load, page and video listeners to the current content page. Every page or video
     * event sends the ContentItem in a holder with code 2, except video play errors, which use 1;
     * load errors send 1 without a holder.
     */
    private void initListener() {

        mKsContentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
            @Override
            public void onLoadError(KsContentPage ksContentPage) {
                showAdCallBack(1, "content onLoadError");
            }

            @Override
            public void onLoadFinish(KsContentPage ksContentPage, int i) {
                showAdCallBack(2, "content onLoadFinish");
            }

            @Override
            public void onLoadStart(KsContentPage ksContentPage, int i) {
                showAdCallBack(2, "content onLoadStart");
            }
        });

        mKsContentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(contentItem);
                showAdCallBack(2, "content onPageEnter", holder);
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(contentItem);
                showAdCallBack(2, "content onPageLeave", holder);
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(contentItem);
                showAdCallBack(2, "content onPageResume", holder);

            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(contentItem);
                showAdCallBack(2, "content onPagePause", holder);
            }
        });

        mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(contentItem);
                showAdCallBack(2, "content onVideoPlayCompleted", holder);
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(contentItem);
                // Both error ints go into the message in their given order, for example (5, 7)
                // gives "content onVideoPlayError:5,7".
                showAdCallBack(1, "content onVideoPlayError:" + i + "," + i1, holder);
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(contentItem);
                showAdCallBack(2, "content onVideoPlayResume", holder);
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(contentItem);
                showAdCallBack(2, "content onVideoPlayPaused", holder);
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(contentItem);
                showAdCallBack(2, "content onVideoPlayStart", holder);
            }
        });
    }


    /**
     * DrawAd load
     * @param adId adid
     */
    @Override
    public void loadDrawAd(String adId, Activity activity, int count)  {
        // Requests up to count draw ads. On success the SDK list is both cached in mDrawAdList for
        // showDrawAd and sent in a holder with code 0, and each non-null ad gets the shared
        // drawAdLis listener.
        super.loadDrawAd(adId, activity, count);
        reInit();
        // The previous list is dropped first, so showDrawAd reports "drawad noad" until this load
        // succeeds.
        mDrawAdList = null;
        KsScene scene = new KsScene.Builder(Long.valueOf(adId))
                .adNum(count)
                .build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {  
            public void onDrawAdLoad(List<KsDrawAd> adList) {
                if (adList == null || adList.isEmpty()) {
                    showAdCallBack(1, "drawad loadadnull"); 
                    return;
                }
                XMAdHolder holder = new XMAdHolder();
                holder.setAdMode(modeName);
                holder.setAdObj(adList);
                mDrawAdList = adList;
                KsDrawAd ksDrawAd;
                for (int i = 0; i < adList.size(); i++) {
                    ksDrawAd = adList.get(i);
                    if (ksDrawAd != null) {
                        // All draw ads share one listener instance, so its events do not say which
                        // ad in the list produced them.
                        ksDrawAd.setAdInteractionListener(drawAdLis);
                    }
                }
                showAdCallBack(0, "drawad loaded", holder);
            }

            @Override
            public void onError(int i, String s) {
                showAdCallBack(1, "drawad onError:" + i + "," + s);
            }
        });
    }

    /**
     * 显示DrawAd广告
     * @param activity 用于创建广告视图
     * @param adContainer 广告容器，广告视图加入其中
     */
    @Override
    public void showDrawAd(Activity activity, ViewGroup adContainer)  {
        // Shows the draw ads in queue order: it takes the first ad, adds its view to adContainer,
        // then removes it from the list. After a load of three ads, three calls show them in order
        // and a fourth reports code 1 "drawad noad".
        super.showDrawAd(activity, adContainer);
        if (null == mDrawAdList || mDrawAdList.size() == 0) {
            showAdCallBack(1, "drawad noad"); 
            return;
        }
        KsDrawAd ad = mDrawAdList.get(0);
        View view = ad.getDrawView(activity);
        adContainer.addView(view);
        // Removal happens after addView so that each ad is consumed exactly once. Because this
        // list is shared with the load holder, the holder's list shrinks too.
        mDrawAdList.remove(0);

    }

    /**
     * The single listener attached to every loaded draw ad; play errors report 1 and all other
     * events report 2.
     */
    public KsDrawAd.AdInteractionListener drawAdLis = new KsDrawAd.AdInteractionListener() {
        @Override
        public void onVideoPlayError() {
            showAdCallBack(1, "drawad onVideoPlayError"); 
        }

        @Override
        public void onVideoPlayStart() {
            showAdCallBack(2, "drawad onVideoPlayStart");
        }

        @Override
        public void onVideoPlayEnd() {
            showAdCallBack(2, "drawad onVideoPlayEnd");
        }

        @Override
        public void onVideoPlayPause() {
            showAdCallBack(2, "drawad onVideoPlayPause");
        }

        @Override
        public void onVideoPlayResume() {
            showAdCallBack(2, "drawad onVideoPlayResume");
        }

        @Override
        public void onAdShow() {
            showAdCallBack(2, "drawad onAdShow");
        }

        @Override
        public void onAdClicked() {
            showAdCallBack(2, "drawad onAdClicked");
        }
    };


}
