/*
 * A RecyclerView that decides for itself when to take over a touch gesture. On a down or
 * extra-pointer down it records one pointer and where it started. On a move it intercepts only
 * when that pointer's travel passes the touch slop along a direction the layout manager can
 * scroll. The slop it compares against follows whatever setScrollingTouchSlop selects.
 */
package com.ixvitro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

public class BetterRecyclerView extends RecyclerView {

    private int mInitialTouchX;
    private int mInitialTouchY;
    private int mTouchSlop;
    /**
     * The pointer whose movement is measured; the down handlers set it, and a move without it is
     * never intercepted.
     */
    private int mScrollPointerId = INVALID_POINTER;
    private static final int INVALID_POINTER = -1;

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starts at the default slop so moves are measured even if setScrollingTouchSlop is never
        // called.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    }

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        // Mirrors the constant chosen for the superclass into mTouchSlop; any other constant
        // leaves the current value unchanged.
        super.setScrollingTouchSlop(slopConstant);

        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int act = MotionEventCompat.getActionMasked(ev);
        final int actionIndex = MotionEventCompat.getActionIndex(ev);

        switch (act) {
            case MotionEvent.ACTION_DOWN:
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel, e.g. 10.6 becomes 11.
                mScrollPointerId = MotionEventCompat.getPointerId(ev, 0);
                mInitialTouchX = (int) (ev.getX() + 0.5f);
                mInitialTouchY = (int) (ev.getY() + 0.5f);
                return super.onInterceptTouchEvent(ev);

            case MotionEventCompat.ACTION_POINTER_DOWN:

                // A newly pressed finger replaces the tracked pointer, so slop is measured from
                // where that finger landed.
                mScrollPointerId = MotionEventCompat.getPointerId(ev, actionIndex);

                mInitialTouchX = (int) (MotionEventCompat.getX(ev, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(ev, actionIndex) + 0.5f);

                return super.onInterceptTouchEvent(ev);

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(ev, mScrollPointerId);
                if (index < 0) {

                    // The tracked pointer is absent from this event, so there is no distance to
                    // measure and the gesture is left to the children.
                    return false;

                }

                final int xx = (int) (MotionEventCompat.getX(ev, index) + 0.5f);
                final int yy = (int) (MotionEventCompat.getY(ev, index) + 0.5f);
                // Intercept only once the move passes the touch slop in a direction the layout can scroll
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = xx - mInitialTouchX;
                    final int dy = yy - mInitialTouchY;
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    boolean startScroll = false;
                    // With slop 8 in a horizontal-only list, dx 12 and dy 20 fail the dominance
                    // test, so the child keeps the gesture. When vertical scrolling is also
                    // possible, dominance is not required.
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {

                        startScroll = true;
                    }
                    // The && short-circuits, so the superclass sees this move only when the slop
                    // test passed.
                    return startScroll && super.onInterceptTouchEvent(ev);

                }

                return super.onInterceptTouchEvent(ev);

            }

            default:

                return super.onInterceptTouchEvent(ev);

        }

    }

}
