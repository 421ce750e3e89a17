// Stand-in for MPAndroidChart's ViewPortHandler: passed to renderers; the view's own size is the drawing area.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
