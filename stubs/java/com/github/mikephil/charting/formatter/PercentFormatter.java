// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API): no registry serves a version
// with this API (Easing.EasingOption, IAxisValueFormatter), so this is written from the project's calls,
// with only the members the code uses.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Shows a value that already is a percentage with one decimal and a percent sign, e.g. "33.0 %".
 */
public class PercentFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    public PercentFormatter() {
    }

    /**
     * Unlike MPAndroidChart's, this class implements no formatter interface.
     */
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
