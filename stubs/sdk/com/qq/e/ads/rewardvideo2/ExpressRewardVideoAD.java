// Stand-in for the com.qq.e ad SDK: a reward video that loads and "plays" 3 s on the main looper.
package com.qq.e.ads.rewardvideo2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressRewardVideoAD {
    private final ExpressRewardVideoAdListener mListener;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        mListener = listener;
    }

    /**
     * The app never calls a show method, so the ad plays right after it loads: shown and exposed
     * at once, then after 3 s it completes, rewards and closes.
     */
    public void loadAD() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdLoaded();
                mListener.onVideoCached();
                mListener.onShow();
                mListener.onExpose();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListener.onVideoComplete();
                mListener.onReward();
                mListener.onClose();
            }
        }, 3000);
    }
}
