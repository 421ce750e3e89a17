/*
 * Holds a KsSplashScreenAd stored by setAd and turns it into either a Fragment or a View for
 * display. Each form gets its own interaction listener whose five events all go through
 * showAdCallBack, which logs them and passes them to the caller's AdCallback. Both getFragment and
 * getView return null until setAd has stored a non-null ad, so setAd must be called first. Both
 * display paths build the same listener, so the callback sees the same codes and messages
 * whichever form is used.
 */
package com.valdanor.xmads.adbean;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.valdanor.xmads.XmAdsManager;
import com.valdanor.xmads.callback.AdModel;
import com.valdanor.xmads.utils.Util;

public class XMKsSplashAd {
    /**
     * Null means no ad has been set yet. The field is public, so callers can also assign or clear
     * it directly, and each method rechecks it on every call.
     */
    public KsSplashScreenAd mksSplashAd = null;

    /**
     * Every splash event goes through here, so Util.reportAdEvent always gets the same "flag" tag
     * whatever the event, and the callback always gets a null holder. Show errors pass errno 1;
     * click, start, end and skip pass 2.
     */
    private void showAdCallBack(int errno, String str, AdModel.AdCallback callback) {

        // The manager's XMID and context are read when each event fires, not when the listener is
        // built.
        Util.reportAdEvent(XmAdsManager.getInstance().getXMID(), "data", "ks", "flag", XmAdsManager.getInstance().getContext());
        // The callback is not null-checked, so a null callback throws NullPointerException on the
        // first event.
        callback.callResult(errno, str, null);
    }

    /**
     * Returns the raw ad typed as Object, so callers must cast it. The branch gives the same
     * result as returning the field directly.
     */
    public Object getAd() {
        if (mksSplashAd != null) {
            return mksSplashAd;
        }

        return null;
    }

    /**
     * Each call creates a new listener bound to the callback passed in that call.
     */
    public Fragment getFragment(AdModel.AdCallback callback) {
        if (mksSplashAd != null) {

            return mksSplashAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    //广告被点击时调用

                    showAdCallBack(2, "splash onAdClicked", callback);
                }

                @Override
                public void onAdShowEnd() {
                    //广告展示结束时调用
                    showAdCallBack(2, "splash onAdShowEnd", callback);
                }

                // The message joins the SDK code and text; for example, code 40 with msg "x" gives
                // "splash showerror:40 msg:x".
                @Override
                public void onAdShowError(int code, String msg) {
                    //广告展示错误时调用
                    showAdCallBack(1, "splash showerror:" + code + " msg:" + msg, callback);
                }

                @Override
                public void onAdShowStart() {
                    //广告展示开始时调用

                    showAdCallBack(2, "splash onAdShowStart", callback);
                }

                @Override
                public void onSkippedAd() {
                    //广告被跳过时调用
                    showAdCallBack(2, "splash onSkippedAd", callback);
                }
            });
        } else {
            return null;
        }
    }


    /**
     * Unlike getFragment, this needs a Context. With no ad, it returns the null it was initialised
     * with.
     */
    public View getView(Context context, AdModel.AdCallback callback) {
        View view = null;
        if (mksSplashAd != null) {

            view = mksSplashAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    //广告被点击时调用

                    showAdCallBack(2, "splash onAdClicked", callback);
                }

                @Override
                public void onAdShowEnd() {
                    //广告展示结束时调用
                    showAdCallBack(2, "splash onAdShowEnd", callback);
                }

                @Override
                public void onAdShowError(int code, String msg) {
                    //广告展示错误时调用
                    showAdCallBack(1, "splash showerror:" + code + " msg:" + msg, callback);

                }

                @Override
                public void onAdShowStart() {
                    //广告展示开始时调用

                    showAdCallBack(2, "splash onAdShowStart", callback);
                }

                @Override
                public void onSkippedAd() {
                    //广告被跳过时调用
                    showAdCallBack(2, "splash onSkippedAd", callback);
                }
            });
        }
        return view;
    }

    /**
     * Replaces any earlier ad; passing null makes the display methods return null again.
     */
    public void setAd(KsSplashScreenAd ksSplashScreenAd) {
        mksSplashAd = ksSplashScreenAd;
    }
}
