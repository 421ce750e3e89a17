/*
 * Inflates layer_detail, shows the caption given to the constructor, and places the layer above
 * the highlighted target, aligned to its end, with no offset. Unlike the other caption layers, it
 * indents the caption from the left.
 */
package com.ixvitro.app.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.ixvitro.app.R;

/**
 * The simple overly custom component.
 */
public class SimpleComponent3 implements Component {

    private String name = "";

    public SimpleComponent3(String name_) {
        name = name_;

    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layer_detail, null);

        // Null if layer_detail lacks this id, so setText would throw.
        TextView name_txt = ll.findViewById(R.id.name_txt);

        name_txt.setText(name);
        // setPadding takes raw pixels, so the 100 left inset is not scaled by screen density; the
        // other three sides are zeroed.
        name_txt.setPadding(100, 0, 0, 0);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return ll;
    }

    @Override
    public int getAnchor() {
        return ANCHOR_TOP;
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
