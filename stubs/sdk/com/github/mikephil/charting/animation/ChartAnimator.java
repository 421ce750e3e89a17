// Stand-in for MPAndroidChart's ChartAnimator: charts here do not animate, so it holds nothing.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
