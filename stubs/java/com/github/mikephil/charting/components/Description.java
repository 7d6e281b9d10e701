// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API): no registry serves a version
// with this API (Easing.EasingOption, IAxisValueFormatter), so this is written from the project's calls,
// with only the members the code uses.
package com.github.mikephil.charting.components;

/**
 * The description of a chart. The code only turns it off, and it has no text of its own, so nothing is drawn for it.
 */
public class Description extends ComponentBase {
}
