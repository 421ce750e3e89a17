/*
 * Builds a guideview overlay layer entirely in code instead of from a layout: a vertical
 * LinearLayout holding an empty white caption with an arrow image beneath it. The layer is placed
 * below the highlighted target, aligned to its end, and pushed 20 further down.
 */
package com.ixvitro.app.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.ixvitro.app.R;

public class MutiComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // A fresh layout is created on every getView call, so each call returns a new, unshared
        // view tree.
        LinearLayout ll = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(params);

        TextView tv = new TextView(inflater.getContext());
        tv.setText("");
        tv.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
        // The single-argument setTextSize reads the value as scaled pixels, so 20 follows the
        // user's font scale.
        tv.setTextSize(20);

        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setImageResource(R.mipmap.arrow);

        ll.removeAllViews();
        // Children of a vertical LinearLayout stack in the order they are added, so the text sits
        // above the arrow.
        ll.addView(tv);
        ll.addView(imageView);


        // The empty listener still marks the layer clickable, so taps on it are consumed.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return ll;
    }


    @Override
    public int getAnchor() {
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
        return 20;
    }
}
