/*
 * Returns the display's width and height in pixels as a Rect at the origin, so right is the width
 * and bottom the height.
 */
package com.dalteren.yunbao;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class ScreenUtil
{
    public static Rect getScreenRect(Activity activity)
    {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }
}
