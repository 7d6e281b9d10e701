// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API): no registry serves a version
// with this API (Easing.EasingOption, IAxisValueFormatter), so this is written from the project's calls,
// with only the members the code uses.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Colours for charts.
 */
public class ColorTemplate {

    /** The holo-theme light blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
