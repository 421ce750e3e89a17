// Stand-in for the com.kwad ad SDK: a native ad with no material; its getters give empty values.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class KsNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    public interface VideoPlayListener {
        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayStart();
    }

    public String getActionDescription() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public String getAdSource() {
        return null;
    }

    public String getAppDownloadCountDes() {
        return null;
    }

    public String getAppIconUrl() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getAppPackageName() {
        return null;
    }

    public long getAppPackageSize() {
        return 0;
    }

    public String getAppPrivacyUrl() {
        return null;
    }

    public float getAppScore() {
        return 0;
    }

    public String getAppVersion() {
        return null;
    }

    public String getCorporationName() {
        return null;
    }

    public int getECPM() {
        return 0;
    }

    public List<KsImage> getImageList() {
        return null;
    }

    public int getInteractionType() {
        return 0;
    }

    public int getMaterialType() {
        return 0;
    }

    public String getPermissionInfo() {
        return null;
    }

    public Bitmap getSdkLogo() {
        return null;
    }

    public KsImage getVideoCoverImage() {
        return null;
    }

    public int getVideoDuration() {
        return 0;
    }

    public String getVideoUrl() {
        return null;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    /**
     * Nothing is registered, so the listener is never called and no click or show is reported,
     * unlike the real SDK, which tracks taps and impressions on the given views.
     */
    public void registerViewForInteraction(ViewGroup view, List<View> clickViews, AdInteractionListener listener) {
    }

    public void reportAdVideoPlayEnd() {
    }

    public void reportAdVideoPlayStart() {
    }

    public void setBidEcpm(int price) {
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
    }
}
