// Stand-in for the com.qq.e ad SDK: a splash that shows a plain view for 3 s, then is dismissed
// (with -Dads.nofill=true: no ad, onNoAD).
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    private final Context mContext;
    private final SplashADListener mListener;

    /**
     * The position id and fetchDelay are ignored; the real SDK requests by position id and gives
     * up after fetchDelay.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        mContext = context;
        mListener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (Boolean.getBoolean("ads.nofill")) {
            handler.post(() -> mListener.onNoAD(new com.qq.e.comm.util.AdError()));
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(mContext);
                view.setText("Ad");
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(Color.LTGRAY);
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mListener.onADLoaded(SystemClock.elapsedRealtime() + 3000);
                mListener.onADPresent();
                mListener.onADExposure();
            }
        });
        // onADTick is never called, so no countdown reaches the listener, unlike the real splash,
        // which ticks while it shows.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListener.onADDismissed();
            }
        }, 3000);
    }
}
