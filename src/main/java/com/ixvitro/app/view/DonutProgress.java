/*
 * Each setter stores its value and calls invalidate(), and onDraw recomputes the square ring from
 * the current size. It draws a grey full track first, then an orange arc of the progress fraction
 * over it.
 */
package com.ixvitro.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress approaches max.
 */
public class DonutProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStroke;
    private int max = 100;
    private float progress = 0;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width is 4 dp, converted to pixels once: for example, 8 px at density 2.
        mStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStroke);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The rectangle is the centred square inset by half the stroke, so the ring stays inside
        // the view. A 100x120 view with an 8 px stroke gives (4, 14) to (96, 106).
        float left = (getWidth() - size) / 2f + mStroke / 2f;
        float top = (getHeight() - size) / 2f + mStroke / 2f;
        mRect.set(left, top, left + size - mStroke, top + size - mStroke);
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawOval(mRect, mPaint);
        mPaint.setColor(0xFFFF9800);
        // The arc starts at -90 degrees, the top of the ring. Progress 25 of 100 sweeps 90
        // degrees, and progress above max is capped at a full ring.
        canvas.drawArc(mRect, -90, 360f * Math.min(1f, progress / max), false, mPaint);
    }
}
