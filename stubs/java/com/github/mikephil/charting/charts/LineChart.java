// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API): no registry serves a version
// with this API (Easing.EasingOption, IAxisValueFormatter), so this is written from the project's calls,
// with only the members the code uses. It draws with Canvas in onDraw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A line chart: one polyline per data set through its entries in order, with point circles and values, over an x axis
 * at the bottom (labels from its value formatter) and a left (and right, if on) y axis with grid lines.
 * The whole range is always shown: there is no zoom, so nothing to drag.
 */
public class LineChart extends Chart {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private float mBorderWidth = 1f;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;

    private final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.0");

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAxisLabelPaint.setColor(Color.BLACK);
        mAxisLabelPaint.setTextSize(dp(10f));
        mAxisLinePaint.setColor(Color.GRAY);
        mAxisLinePaint.setStrokeWidth(dp(1f));
        mGridPaint.setColor(Color.rgb(220, 220, 220));
        mGridPaint.setStrokeWidth(dp(1f));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mValuePaint.setColor(Color.BLACK);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(dp(9f));
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    @Override
    protected boolean hasData() {
        // Data holding no entries counts as none here, so the no-data text shows; MPAndroidChart
        // shows that text only when the data is null.
        return mData != null && mData.getEntryCount() > 0;
    }

    @Override
    protected void clearData() {
        mData = null;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Width (dp) of the border around the chart area, which is drawn only when borders are turned on. */
    public void setBorderWidth(float width) {
        // Only stored: this stub never draws a border, where MPAndroidChart draws one of this
        // width when borders are turned on.
        mBorderWidth = width;
    }

    /**
     * These four flags are stored but never read, since this chart handles no touches;
     * MPAndroidChart's line chart highlights on tap and pans and zooms when they are on.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (LineDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    /**
     * The label values of an axis over min..max: exactly count of them evenly spread when forced, else round steps
     * (1, 2, 5 times a power of ten) giving about count labels.
     */
    private static float[] labelValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            float step = (max - min) / (count - 1);
            for (int i = 0; i < count; i++) {
                values[i] = min + i * step;
            }
            return values;
        }
        double interval = roundToSignificant((max - min) / (double) count);
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        if ((int) (interval / magnitude) > 5) {
            interval = Math.floor(10 * magnitude);
        }
        double first = Math.ceil(min / interval) * interval;
        int n = (int) Math.floor((max - first) / interval + 1e-6) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * interval);
        }
        return values;
    }

    private static double roundToSignificant(double number) {
        if (number <= 0 || Double.isInfinite(number) || Double.isNaN(number)) {
            return 1;
        }
        double d = Math.ceil(Math.log10(number));
        double magnitude = Math.pow(10, 1 - d);
        return Math.round(number * magnitude) / magnitude;
    }

    /** The texts of the labels: from the axis' formatter, else the numbers with as many decimals as the step needs. */
    private static String[] labelTexts(AxisBase axis, float[] values) {
        String[] texts = new String[values.length];
        int digits = 0;
        if (values.length > 1) {
            double step = Math.abs(values[1] - values[0]);
            digits = step > 0 && step < 1 ? (int) Math.ceil(-Math.log10(step)) : 0;
        }
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < digits; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        DecimalFormat format = new DecimalFormat(pattern.toString());
        for (int i = 0; i < values.length; i++) {
            texts[i] = axis.getValueFormatter() != null
                    ? axis.getValueFormatter().getFormattedValue(values[i], axis) : format.format(values[i]);
        }
        return texts;
    }

    /** Range of a y axis: its fixed minimum / maximum if set, else the data's with a little room. */
    private static float[] yRange(YAxis axis, float dataMin, float dataMax) {
        float space = (dataMax - dataMin) * 0.1f;
        if (space == 0f) {
            space = Math.max(1f, Math.abs(dataMax) * 0.1f);
        }
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : dataMin - space;
        float max = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : dataMax + space;
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    private float maxWidth(String[] texts) {
        float max = 0f;
        for (String t : texts) {
            max = Math.max(max, mAxisLabelPaint.measureText(t == null ? "" : t));
        }
        return max;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        // ranges of the data
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMinData = Float.MAX_VALUE, yMaxData = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMinData = Math.min(yMinData, e.getY());
                yMaxData = Math.max(yMaxData, e.getY());
            }
        }
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        float[] left = yRange(mAxisLeft, yMinData, yMaxData);
        float[] right = yRange(mAxisRight, yMinData, yMaxData);
        float[] leftValues = labelValues(mAxisLeft, left[0], left[1]);
        float[] rightValues = labelValues(mAxisRight, right[0], right[1]);
        float[] xValues = labelValues(mXAxis, xMin, xMax);
        String[] leftTexts = labelTexts(mAxisLeft, leftValues);
        String[] rightTexts = labelTexts(mAxisRight, rightValues);
        String[] xTexts = labelTexts(mXAxis, xValues);
        boolean leftLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        boolean rightLabels = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled();
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();

        // the content area: room for the labels around it
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float labelHeight = fm.descent - fm.ascent;
        RectF c = new RectF(area);
        c.top += Math.max(labelHeight / 2f, dp(12f));
        // The x labels always sit under the content here; MPAndroidChart's x axis defaults to the
        // top and follows its position setting.
        if (xLabels) {
            c.bottom -= labelHeight + dp(mXAxis.getYOffset());
        } else {
            c.bottom -= labelHeight / 2f;
        }
        c.left += leftLabels ? maxWidth(leftTexts) + 2 * dp(mAxisLeft.getXOffset()) : dp(5f);
        c.right -= rightLabels ? maxWidth(rightTexts) + 2 * dp(mAxisRight.getXOffset()) : dp(5f);
        if (xLabels && xTexts.length > 0) {
            c.left = Math.max(c.left, area.left + mAxisLabelPaint.measureText(xTexts[0]) / 2f);
            c.right = Math.min(c.right, area.right - mAxisLabelPaint.measureText(xTexts[xTexts.length - 1]) / 2f);
        }
        if (c.width() <= 0 || c.height() <= 0) {
            return;
        }
        float xScale = c.width() / (xMax - xMin);
        float yScale = c.height() / (left[1] - left[0]);

        // grid lines, axis lines and labels
        for (int i = 0; i < leftValues.length; i++) {
            float y = c.bottom - (leftValues[i] - left[0]) * yScale;
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(c.left, y, c.right, y, mGridPaint);
            }
            if (leftLabels) {
                mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(leftTexts[i], c.left - dp(mAxisLeft.getXOffset()), y - (fm.ascent + fm.descent) / 2f, mAxisLabelPaint);
            }
        }
        float rightScale = c.height() / (right[1] - right[0]);
        for (int i = 0; i < rightValues.length && mAxisRight.isEnabled(); i++) {
            float y = c.bottom - (rightValues[i] - right[0]) * rightScale;
            if (mAxisRight.isDrawGridLinesEnabled()) {
                canvas.drawLine(c.left, y, c.right, y, mGridPaint);
            }
            if (rightLabels) {
                mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(rightTexts[i], c.right + dp(mAxisRight.getXOffset()), y - (fm.ascent + fm.descent) / 2f, mAxisLabelPaint);
            }
        }
        for (int i = 0; i < xValues.length; i++) {
            float x = c.left + (xValues[i] - xMin) * xScale;
            if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, c.top, x, c.bottom, mGridPaint);
            }
            if (xLabels) {
                mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xTexts[i], x, c.bottom + dp(mXAxis.getYOffset()) - fm.ascent, mAxisLabelPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mAxisLinePaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.left, c.top, c.left, c.bottom, mAxisLinePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.right, c.top, c.right, c.bottom, mAxisLinePaint);
        }

        // the lines, as far as the x animation has got, their y grown by the y animation
        float xLimit = xMin + (xMax - xMin) * mPhaseX;
        canvas.save();
        float pad = dp(4f);
        canvas.clipRect(c.left - pad, c.top - pad, c.right + pad, c.bottom + pad);
        for (LineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() > xLimit) {
                    break;
                }
                float x = c.left + (e.getX() - xMin) * xScale;
                // Every set is scaled on the left axis here, whatever axis it depends on;
                // MPAndroidChart scales each set on the axis its dependency names.
                float y = c.bottom - (e.getY() * mPhaseY - left[0]) * yScale;
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
            }
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mLinePaint);
            if (set.isDrawCirclesEnabled()) {
                float r = dp(set.getCircleRadius());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (e.getX() > xLimit) {
                        break;
                    }
                    float x = c.left + (e.getX() - xMin) * xScale;
                    float y = c.bottom - (e.getY() * mPhaseY - left[0]) * yScale;
                    mCirclePaint.setColor(set.getColor());
                    canvas.drawCircle(x, y, r, mCirclePaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mCirclePaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, r / 2f, mCirclePaint);
                    }
                }
            }
        }
        canvas.restore();

        // the values above their points
        for (LineDataSet set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            float r = set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() > xLimit) {
                    break;
                }
                float x = c.left + (e.getX() - xMin) * xScale;
                float y = c.bottom - (e.getY() * mPhaseY - left[0]) * yScale;
                if (y < c.top || y > c.bottom) {
                    continue;
                }
                // Values always get one decimal and no value formatter here; MPAndroidChart by
                // default picks the decimals from the data's range.
                canvas.drawText(mValueFormat.format(e.getY()), x, y - r - dp(3f), mValuePaint);
            }
        }
    }
}
