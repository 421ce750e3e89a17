// Stand-in for the openadsdk ad SDK: a splash that shows a plain view for 3 s, then times out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTSplashAd {
    private final TextView mView;

    TTSplashAd(Context context) {
        mView = new TextView(context);
        mView.setText("Ad");
        mView.setGravity(Gravity.CENTER);
        mView.setBackgroundColor(Color.LTGRAY);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return mView;
    }

    /**
     * The show starts once a listener is set.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        // onAdShow and onAdTimeOver fire whether or not mView is attached, and onAdClicked and
        // onAdSkip never fire; in the SDK these follow the splash really being shown, tapped or
        // skipped.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(mView, 0);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        }, 3000);
    }
}
