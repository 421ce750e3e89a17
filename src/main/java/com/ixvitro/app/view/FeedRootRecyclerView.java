/*
 * A BetterRecyclerView that ignores every child request to stop interception, so its own
 * slop-based interception always runs.
 */
package com.ixvitro.app.view;

import android.content.Context;
import android.util.AttributeSet;

public class FeedRootRecyclerView extends BetterRecyclerView {
    public FeedRootRecyclerView(Context context) {
        this(context, null);

    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedRootRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The superclass is never called here, so the request is also not passed on to this view's own
     * parent.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // 屏蔽子控件请求父控件不要拦截事件。
        // 父控件不接受子控件的 requestDisallowInterceptTouchEvent(true) 请求。
    }
}
