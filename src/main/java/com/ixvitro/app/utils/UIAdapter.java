package com.ixvitro.app.utils;

import android.content.Context;

import com.ixvitro.app.DbAppcation;

/**
 * Screen sizes and dp conversion. The methods are static; callers reach them through
 * getInstance() too.
 */
public class UIAdapter {

    private static UIAdapter instance;

    public static UIAdapter getInstance() {
        if (instance == null) {
            instance = new UIAdapter();
        }
        return instance;
    }

    /**
     * The system's status_bar_height dimension in px, 0 when there is none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getscreenWidth() {
        return DbAppcation.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
