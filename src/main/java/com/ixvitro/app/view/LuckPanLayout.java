package com.ixvitro.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * Holds the RotatePan (and the pointer drawn over it). rotate spins the pan so that the given
 * sector stops under the top, then reports it.
 */
public class LuckPanLayout extends RelativeLayout {
    private AnimationEndListener mListener;
    private ObjectAnimator mAnimator;

    public LuckPanLayout(Context context) {
        this(context, null);
    }

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        mListener = listener;
    }

    /**
     * Spins five turns plus the way to sector pos, starting after delay ms. A call during a spin
     * is ignored.
     */
    public void rotate(final int pos, int delay) {
        if (mAnimator != null && mAnimator.isStarted()) {
            return;
        }
        RotatePan pan = findPan();
        float sweep = 360f / pan.getSectorCount();
        float from = pan.getRotation() % 360;
        float to = 360 * 5 + (360 - pos * sweep % 360) % 360;
        mAnimator = ObjectAnimator.ofFloat(pan, View.ROTATION, from, to);
        mAnimator.setDuration(3000);
        mAnimator.setStartDelay(delay);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.endAnimation(pos);
                }
            }
        });
        mAnimator.start();
    }

    private RotatePan findPan() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RotatePan) {
                return (RotatePan) getChildAt(i);
            }
        }
        throw new IllegalStateException("LuckPanLayout needs a RotatePan child");
    }

    public interface AnimationEndListener {
        void endAnimation(int position);
    }
}
