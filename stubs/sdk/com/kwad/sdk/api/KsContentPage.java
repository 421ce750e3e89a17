// Stand-in for the com.kwad ad SDK: a content page that is an empty fragment with no events.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsContentPage {
    public static class ContentItem {
    }

    public interface OnPageLoadListener {
        void onLoadError(KsContentPage page);

        void onLoadFinish(KsContentPage page, int count);

        void onLoadStart(KsContentPage page, int count);
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageLeave(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayStart(ContentItem item);
    }

    /**
     * The listeners here are not kept and never fire, unlike the SDK page, which reports loading,
     * paging and playback.
     */
    public void addPageLoadListener(OnPageLoadListener listener) {
    }

    public void setPageListener(PageListener listener) {
    }

    public void setVideoListener(VideoListener listener) {
    }

    /**
     * Each call gives a new empty Fragment with no content.
     */
    public Fragment getFragment() {
        return new Fragment();
    }
}
