// Stand-in for the com.qq.e ad SDK: a reward video that loads, and once shown "plays" 3 s on the main looper.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressRewardVideoAD {
    private final ExpressRewardVideoAdListener mListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        mListener = listener;
    }

    /**
     * Loads at once: loaded and cached; nothing plays until showAD.
     */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdLoaded();
                mListener.onVideoCached();
            }
        });
    }

    /**
     * Shown and exposed at once, then after 3 s it completes, rewards and closes.
     */
    public void showAD(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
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
