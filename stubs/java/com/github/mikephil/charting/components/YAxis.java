// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API): no registry serves a version
// with this API (Easing.EasingOption, IAxisValueFormatter), so this is written from the project's calls,
// with only the members the code uses.
package com.github.mikephil.charting.components;

/**
 * A vertical axis of a line chart (left or right).
 */
public class YAxis extends AxisBase {
}
