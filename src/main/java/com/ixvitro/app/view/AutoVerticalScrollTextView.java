/*
 * The mNext runnable on a main-looper handler drives the scrolling. startAutoScroll posts it after
 * the still time, and each run advances the index, animates mOffset, and reposts itself. onDraw
 * shifts the canvas by mOffset, so the text moves without a relayout. stopAutoScroll removes
 * pending runs, cancels the animation and resets the offset.
 */
package com.ixvitro.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line ticker: shows each string of the list for the still time, then slides it up and out
 * while the next one slides in from below, looping over the list.
 */
public class AutoVerticalScrollTextView extends AppCompatTextView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<String> mList = new ArrayList<>();
    private int mIndex = 0;
    private long mStillTime = 3000;
    private long mAnimTime = 300;
    private float mOffset = 0;
    private ValueAnimator mAnimator;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With an empty list nothing is reposted, so the loop ends until startAutoScroll is
            // called again.
            if (mList.isEmpty()) {
                return;
            }
            // The index wraps: with three strings, index 2 goes back to 0. The first run shows
            // index 1, because setList already shows index 0.
            mIndex = (mIndex + 1) % mList.size();
            final String next = mList.get(mIndex);
            // 0..1 moves the old text up out of view; at 1 the text changes; 1..2 brings it up
            // from below.
            mAnimator = ValueAnimator.ofFloat(0, 2);
            mAnimator.setDuration(mAnimTime);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (float) animation.getAnimatedValue();
                    if (v < 1) {
                        mOffset = -v * getHeight();
                    } else {
                        // setText runs only on the first frame at or past 1; later frames already
                        // hold the new text.
                        if (!next.contentEquals(getText())) {
                            setText(next);
                        }
                        // At v=1.5 the text sits half a height below its place, and at 2 the
                        // offset is back to 0.
                        mOffset = (2 - v) * getHeight();
                    }
                    invalidate();
                }
            });
            mAnimator.start();
            // The next step starts one still time after this animation ends.
            mHandler.postDelayed(this, mStillTime + mAnimTime);
        }
    };

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setList(List<String> list) {
        mList = list;
        mIndex = 0;
        setText(list.isEmpty() ? "" : list.get(0));
    }

    public void setTextStillTime(long stillTime) {
        mStillTime = stillTime;
    }

    public void setAnimTime(long animTime) {
        mAnimTime = animTime;
    }

    public void startAutoScroll() {
        // Removing first keeps a single pending run when start is called repeatedly.
        mHandler.removeCallbacks(mNext);
        mHandler.postDelayed(mNext, mStillTime);
    }

    public void stopAutoScroll() {
        mHandler.removeCallbacks(mNext);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(0, mOffset);
        super.onDraw(canvas);
        canvas.restore();
    }
}
