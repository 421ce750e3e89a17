// Stand-in for the com.kwad ad SDK: a splash that shows a plain view for 3 s, then ends.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();
    }

    /**
     * The view has no skip button and takes no taps, so onSkippedAd and onAdClicked never fire
     * here, unlike the real splash.
     */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        show(listener);
        return view;
    }

    /**
     * The fragment is empty; the show runs as with getView.
     */
    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        show(listener);
        return new Fragment();
    }

    private void show(SplashScreenAdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShowStart();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdShowEnd();
            }
        }, 3000);
    }
}
