/*
 * A BarChart that draws with MyHorBarchartRender in place of the renderer the library sets up.
 */
package com.ixvitro.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

public class MyHorBarchart extends BarChart {

    public MyHorBarchart(Context context) {
        super(context);
    }

    public MyHorBarchart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorBarchart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();

        // This must come after super.init, or the default renderer set there would replace this
        // one.
        mRenderer = new MyHorBarchartRender(this, mAnimator, mViewPortHandler);
    }

}
