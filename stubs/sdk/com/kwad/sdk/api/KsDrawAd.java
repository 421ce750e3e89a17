// Stand-in for the com.kwad ad SDK: a draw ad whose view is a plain one.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class KsDrawAd {
    public interface AdInteractionListener {
        void onVideoPlayError();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onAdShow();

        void onAdClicked();
    }

    /**
     * The plain view plays nothing, so the listener is not kept.
     */
    public void setAdInteractionListener(AdInteractionListener listener) {
    }

    public View getDrawView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }
}
