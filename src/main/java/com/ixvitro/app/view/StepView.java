/*
 * Draws a faint 270-degree track, then a solid arc over it for the share of the maximum reached,
 * then the step count centred inside. Each setter redraws the view.
 */
package com.ixvitro.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Today's steps as a 270-degree arc filled against the maximum, with the number in the middle.
 */
public class StepView extends View {
    /**
     * At 135 degrees the arc starts at the lower left and runs 270 degrees clockwise to 45, the
     * lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStroke;
    private int mStepMax = 1;
    private int mCurrentStep = 0;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mStroke);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    public void setStepMax(int stepMax) {
        mStepMax = stepMax;
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        mCurrentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The bounds sit half a stroke inside a centred square, so the whole stroke stays in the
        // view. For example, a 200 x 300 view with a 30 px stroke gets the bounds 15..185 across
        // and 65..235 down.
        float left = (getWidth() - size) / 2f + mStroke / 2f;
        float top = (getHeight() - size) / 2f + mStroke / 2f;
        mRect.set(left, top, left + size - mStroke, top + size - mStroke);

        mArcPaint.setColor(0x55FFFFFF);
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);
        // Steps beyond the maximum keep the arc full.
        float ratio = mStepMax > 0 ? Math.min(1f, (float) mCurrentStep / mStepMax) : 0;
        mArcPaint.setColor(Color.WHITE);
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * ratio, false, mArcPaint);

        mTextPaint.setTextSize(size / 5f);
        // Ascent is negative, so this baseline puts the middle of the text's height on the arc's
        // centre.
        float baseline = mRect.centerY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
        canvas.drawText(String.valueOf(mCurrentStep), mRect.centerX(), baseline, mTextPaint);
    }
}
