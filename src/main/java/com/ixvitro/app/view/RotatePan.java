/*
 * Draws a wheel of equal sectors, one per name read when built, alternately shaded and each
 * labelled near the rim; getSectorCount lets LuckPanLayout turn a sector index into an angle.
 */
package com.ixvitro.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixvitro.app.R;

/**
 * The wheel: one sector per entry of R.array.names, labelled with it. At rotation 0 sector 0 is
 * centred at the top, and the sectors follow clockwise.
 */
public class RotatePan extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final String[] mNames;

    public RotatePan(Context context) {
        this(context, null);
    }

    public RotatePan(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNames = getResources().getStringArray(R.array.names);
        mTextPaint.setColor(0xFFE65100);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getSectorCount() {
        return mNames.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        float sweep = 360f / mNames.length;
        mTextPaint.setTextSize(r / 8f);
        for (int i = 0; i < mNames.length; i++) {
            mPaint.setColor(i % 2 == 0 ? 0xFFFFF3C4 : Color.WHITE);
            // Canvas angles start at three o'clock and run clockwise, so -90 is the top; taking
            // off half a sweep centres sector i at i * sweep from the top. With 4 names, sector 0
            // spans -135 to -45.
            canvas.drawArc(mRect, -90 - sweep / 2 + i * sweep, sweep, true, mPaint);
            canvas.save();
            // Turning the canvas about the centre lets one drawText at the top set each label
            // upright on its sector's middle; restore undoes the turn before the next sector.
            canvas.rotate(i * sweep, cx, cy);
            canvas.drawText(mNames[i], cx, cy - r * 0.7f, mTextPaint);
            canvas.restore();
        }
    }
}
