package com.ixvitro.app.view;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The renderer MyHorBarchart installs. No screen gives the chart data, so it keeps the base
 * renderer's drawing.
 */
public class MyHorBarchartRender extends BarChartRenderer {

    public MyHorBarchartRender(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
