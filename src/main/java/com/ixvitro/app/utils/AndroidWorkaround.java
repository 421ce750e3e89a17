/*
 * Resizes an activity's content view whenever the visible window frame changes. assistActivity
 * attaches a global-layout listener to the view. After each layout pass the listener sets the
 * view's height to the bottom of the visible frame, which keeps the content clear of the
 * navigation bar or keyboard. checkDeviceHasNavigationBar is a separate helper that reads the
 * system flag.
 */
package com.ixvitro.app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the content view above the navigation bar: after each layout its height is set to the
 * bottom of the visible window frame.
 */
public class AndroidWorkaround {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass always sets the height, unless the frame bottom is
     * itself 0.
     */
    private int usableHeightPrevious;

    public static void assistActivity(View content) {
        // The listener registered on the view tree is the only thing that holds the new instance.
        new AndroidWorkaround(content);
    }

    /**
     * Reads the system's config_showNavigationBar flag.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource is missing, and the method then answers false.
        return id > 0 && rs.getBoolean(id);
    }

    private AndroidWorkaround(View content) {
        mChildOfContent = content;
        // The layout params are captured once, so the view must already have them; if they are
        // null the assignment in possiblyResizeChildOfContent throws NullPointerException.
        frameLayoutParams = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Using the bottom edge rather than the frame height keeps the space above the frame
        // inside the view. When the frame bottom drops from 2016 to 1920, the view's height
        // becomes 1920.
        int usableHeightNow = r.bottom;
        // requestLayout triggers another global layout, so this check is what ends the cycle once
        // the height is unchanged.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
