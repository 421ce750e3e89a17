// Stand-in for the guide overlay library's Component: one view placed beside the highlighted target.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    int ANCHOR_TOP = 2;
    int ANCHOR_BOTTOM = 4;

    int FIT_END = 32;

    View getView(LayoutInflater inflater);

    /** Which side of the target the view sits on, one of the ANCHOR_ values. */
    int getAnchor();

    /** How the view lines up along that side, one of the FIT_ values. */
    int getFitPosition();

    /** Offsets in dp, added after the view is placed. */
    int getXOffset();

    int getYOffset();
}
