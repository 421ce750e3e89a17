/*
 * Supplies a guideview overlay layer from layer_lottie, placed below the highlighted target and
 * aligned to its end, with a vertical offset pulling it back toward the target.
 */
package com.ixvitro.app.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.ixvitro.app.R;

public class LottieComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // No parent is passed, and the cast needs the layout root to be a LinearLayout.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_lottie, null);
        // Setting even an empty listener makes the layer clickable, so it swallows its own taps.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return ll;
    }


    @Override
    public int getAnchor() {
        // The y offset below shifts this layer up by 30.
        return ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return FIT_END;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -30;
    }
}
