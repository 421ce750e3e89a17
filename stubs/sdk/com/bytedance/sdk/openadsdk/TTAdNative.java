// Stand-in for the openadsdk ad SDK: loads always succeed, on the main looper (a splash load
// fails with -Dads.nofill=true).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Both callbacks come in one post with no request or download, and onError is
                // never called.
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // adSlot and timeout are ignored, and onTimeout is never called, while the real
                // SDK requests an ad for the slot and reports a load that runs past timeout
                // through onTimeout.
                if (Boolean.getBoolean("ads.nofill")) {
                    listener.onError(20001, "no ad");
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(mContext));
            }
        });
    }
}
