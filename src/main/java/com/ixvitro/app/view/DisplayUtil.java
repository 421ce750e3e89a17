/*
 * Converts scaled pixels to pixels using the display metrics, which include the user's font scale.
 */
package com.ixvitro.app.view;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtil {

    public static float sp2Px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
