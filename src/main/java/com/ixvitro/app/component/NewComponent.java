/*
 * Supplies a guideview overlay layer inflated from layer_login, placed below the highlighted
 * target, aligned to its end, with no offset in either direction.
 */
package com.ixvitro.app.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.ixvitro.app.R;

public class NewComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // The cast requires the layout root to be a LinearLayout; no parent is given, so the view
        // is returned unattached.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_login, null);
        // The listener does nothing, but it makes the layer clickable so taps on it do not pass
        // through.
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
        return 0;
    }
}
