// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API): no registry serves a version
// with this API (Easing.EasingOption, IAxisValueFormatter), so this is written from the project's calls,
// with only the members the code uses. It draws with Canvas in onDraw.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What the pie and the line chart share: the no-data text, extra offsets, the legend, the selection listener and
 * the animations (phaseX / phaseY go from 0 to 1 while the chart builds up).
 */
public abstract class Chart extends View {

    protected final float mDensity;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private String mNoDataText = "No chart data available.";
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected OnChartValueSelectedListener mSelectionListener;
    protected boolean mHighlightPerTap = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    private ValueAnimator mAnimatorX;
    private ValueAnimator mAnimatorY;

    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // legend laid out on the last draw: one label, colour and top-left point per entry
    private final List<String> mLegendLabels = new ArrayList<>();
    private final List<Integer> mLegendColors = new ArrayList<>();
    private final List<float[]> mLegendPositions = new ArrayList<>();

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
        mLegendLabelPaint.setColor(Color.BLACK);
        mLegendLabelPaint.setTextSize(dp(10f));
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    protected float dp(float value) {
        return value * mDensity;
    }

    /**
     * The description is kept but never drawn in this stub, whereas MPAndroidChart draws its text
     * at the chart's lower right when it is enabled.
     */
    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Text shown while the chart has no data. */
    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    /** Room (dp) kept free around the chart, beyond the view's padding. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** A tap selects the value under the finger. */
    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /** How much of its speed a fling keeps each frame: 0 stops at once, close to 1 runs long. */
    public void setDragDecelerationFrictionCoef(float newValue) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(newValue, 0.999f));
    }

    /** Builds the chart up along y over the given time, following the easing curve. */
    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        if (mAnimatorY != null) {
            mAnimatorY.cancel();
        }
        mAnimatorY = ValueAnimator.ofFloat(0f, 1f);
        mAnimatorY.setDuration(durationMillis);
        mAnimatorY.setInterpolator(new LinearInterpolator());
        mAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = Easing.ease(easing, (Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        mPhaseY = 0f;
        mAnimatorY.start();
    }

    /** Builds the chart up along x and y at once, each over its own time, at an even pace. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        if (mAnimatorX != null) {
            mAnimatorX.cancel();
        }
        if (mAnimatorY != null) {
            mAnimatorY.cancel();
        }
        mAnimatorX = ValueAnimator.ofFloat(0f, 1f);
        mAnimatorX.setDuration(durationMillisX);
        mAnimatorX.setInterpolator(new LinearInterpolator());
        mAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimatorY = ValueAnimator.ofFloat(0f, 1f);
        mAnimatorY.setDuration(durationMillisY);
        mAnimatorY.setInterpolator(new LinearInterpolator());
        mAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseX = 0f;
        mPhaseY = 0f;
        mAnimatorX.start();
        mAnimatorY.start();
    }

    /** Drops the data; the no-data text shows until new data is set. */
    public void clear() {
        clearData();
        invalidate();
    }

    protected abstract boolean hasData();

    protected abstract void clearData();

    /** The legend's entries: one label and colour each. */
    protected abstract void collectLegendEntries(List<String> labels, List<Integer> colors);

    /** Draws the data into the given area. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF area = new RectF(getPaddingLeft() + dp(mExtraLeft), getPaddingTop() + dp(mExtraTop),
                getWidth() - getPaddingRight() - dp(mExtraRight), getHeight() - getPaddingBottom() - dp(mExtraBottom));
        if (!hasData()) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        if (mLegend.isEnabled()) {
            area = layoutLegend(area);
        }
        drawChart(canvas, area);
        if (mLegend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    /**
     * Places the legend's entries in the area (rows across for a horizontal legend, one under another for a vertical
     * one) and returns what is left of the area for the chart, unless the legend is drawn inside it.
     */
    private RectF layoutLegend(RectF area) {
        mLegendLabels.clear();
        mLegendColors.clear();
        mLegendPositions.clear();
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegendEntries(labels, colors);
        for (int i = 0; i < labels.size(); i++) {
            if (labels.get(i) != null && labels.get(i).length() > 0) {
                mLegendLabels.add(labels.get(i));
                mLegendColors.add(colors.get(i));
            }
        }
        if (mLegendLabels.isEmpty()) {
            return area;
        }
        float form = dp(8f);
        float formToText = dp(3f);
        float entrySpace = dp(6f);
        Paint.FontMetrics fm = mLegendLabelPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float xOffset = dp(mLegend.getXOffset());
        float yOffset = dp(mLegend.getYOffset());
        int count = mLegendLabels.size();
        float[] widths = new float[count];
        for (int i = 0; i < count; i++) {
            widths[i] = form + formToText + mLegendLabelPaint.measureText(mLegendLabels.get(i));
        }
        // rows: the entries of each row, and the row's width
        List<int[]> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        if (mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL) {
            float available = area.width() - 2 * xOffset;
            int start = 0;
            float width = 0;
            for (int i = 0; i < count; i++) {
                float add = (i == start ? 0 : entrySpace) + widths[i];
                if (mLegend.isWordWrapEnabled() && i > start && width + add > available) {
                    rows.add(new int[]{start, i});
                    rowWidths.add(width);
                    start = i;
                    width = widths[i];
                } else {
                    width += add;
                }
            }
            rows.add(new int[]{start, count});
            rowWidths.add(width);
        } else {
            float max = 0;
            for (float w : widths) {
                max = Math.max(max, w);
            }
            for (int i = 0; i < count; i++) {
                rows.add(new int[]{i, i + 1});
                rowWidths.add(max);
            }
        }
        float height = rows.size() * lineHeight;
        float blockWidth = 0;
        for (float w : rowWidths) {
            blockWidth = Math.max(blockWidth, w);
        }
        // Any vertical alignment but TOP puts the legend at the bottom here; MPAndroidChart
        // centres it vertically for CENTER.
        float top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? area.top + yOffset : area.bottom - yOffset - height;
        for (int r = 0; r < rows.size(); r++) {
            float rowWidth = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL ? rowWidths.get(r) : blockWidth;
            // Any horizontal alignment but RIGHT centres the row here; MPAndroidChart puts rows
            // against the left edge for LEFT.
            float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                    ? area.right - xOffset - rowWidth : area.centerX() - rowWidth / 2f;
            for (int i = rows.get(r)[0]; i < rows.get(r)[1]; i++) {
                mLegendPositions.add(new float[]{x, top + r * lineHeight});
                x += widths[i] + entrySpace;
            }
        }
        RectF rest = new RectF(area);
        if (!mLegend.isDrawInsideEnabled()) {
            // A vertical legend aligned LEFT takes height from the top or bottom here, where
            // MPAndroidChart takes width from the left side of the chart.
            if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    && mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                rest.right -= blockWidth + 2 * xOffset;
            } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                rest.top += height + 2 * yOffset;
            } else {
                rest.bottom -= height + 2 * yOffset;
            }
        }
        return rest;
    }

    private void drawLegend(Canvas canvas) {
        float form = dp(8f);
        float formToText = dp(3f);
        Paint.FontMetrics fm = mLegendLabelPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        for (int i = 0; i < mLegendPositions.size(); i++) {
            float x = mLegendPositions.get(i)[0];
            float top = mLegendPositions.get(i)[1];
            mLegendFormPaint.setColor(mLegendColors.get(i));
            // Legend.LegendForm.CIRCLE is the only form
            canvas.drawCircle(x + form / 2f, top + lineHeight / 2f, form / 2f, mLegendFormPaint);
            canvas.drawText(mLegendLabels.get(i), x + form + formToText, top - fm.ascent, mLegendLabelPaint);
        }
    }
}
