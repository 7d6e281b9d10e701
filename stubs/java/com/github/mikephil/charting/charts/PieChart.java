// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API): no registry serves a version
// with this API (Easing.EasingOption, IAxisValueFormatter), so this is written from the project's calls,
// with only the members the code uses. It draws with Canvas in onDraw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A pie (or donut, with a hole) chart: one slice per entry, sized by its share of the sum, in the data set's colours,
 * starting at the rotation angle and going clockwise; entry labels in the slices, values in or outside them, the centre
 * text in the hole. A tap selects a slice (it stands out), a drag turns the pie.
 */
public class PieChart extends Chart {

    private PieData mData;
    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private CharSequence mCenterText = "";
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private int mHighlighted = -1;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mPlainFormat = new DecimalFormat("###,###,##0.0");

    // where the pie was drawn last, for touches
    private final PointF mCenter = new PointF();
    private float mRadius;
    private float mHoleRadius;
    private float mShift;

    // touch state
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mMoved;
    private float mLastAngle;
    private long mLastTime;
    private float mVelocity; // degrees per millisecond
    private long mFlingTime;
    private final Runnable mFling = new Runnable() {
        @Override
        public void run() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            long dt = Math.max(1, now - mFlingTime);
            mFlingTime = now;
            mVelocity *= (float) Math.pow(mDragDecelerationFrictionCoef, dt / 16f);
            mRotationAngle = (mRotationAngle + mVelocity * dt) % 360f;
            invalidate();
            if (Math.abs(mVelocity) >= 0.001f) {
                postOnAnimation(this);
            }
        }
    };

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSlicePaint.setStyle(Paint.Style.FILL);
        mHolePaint.setStyle(Paint.Style.FILL);
        mEntryLabelPaint.setColor(Color.WHITE);
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint.setTextSize(dp(13f));
        mValueLinePaint.setStyle(Paint.Style.STROKE);
        mValueLinePaint.setColor(Color.BLACK);
        mValueLinePaint.setStrokeWidth(dp(1f));
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(dp(12f));
    }

    public void setData(PieData data) {
        mData = data;
        mHighlighted = -1;
        invalidate();
    }

    @Override
    protected boolean hasData() {
        return mData != null;
    }

    @Override
    protected void clearData() {
        mData = null;
        mHighlighted = -1;
    }

    /** Values are written as each slice's percent of the sum of all slices. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Colour of the see-through ring around the hole. */
    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    /** Alpha (0..255) of the see-through ring around the hole. */
    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Radius of the hole, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /** Outer radius of the see-through ring, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    /** Text in the hole (may hold line breaks); null draws none. */
    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    /** Size of the centre text, in dp. */
    public void setCenterTextSize(float sizeDp) {
        mCenterTextPaint.setTextSize(dp(sizeDp));
    }

    public void setCenterTextTypeface(Typeface t) {
        mCenterTextPaint.setTypeface(t);
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle % 360f;
        invalidate();
    }

    /** A drag turns the pie. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** Selects the slices given (their x is the slice index); null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        mHighlighted = highs == null || highs.length == 0 || highs[0] == null ? -1 : (int) highs[0].getX();
        invalidate();
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.max(0f, set.getEntryForIndex(i).getValue());
        }
        return total;
    }

    private String formatValue(float value, float total) {
        float shown = mUsePercentValues ? (total == 0f ? 0f : value / total * 100f) : value;
        PercentFormatter formatter = mData.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(shown) : mPlainFormat.format(shown);
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        mValuePaint.setTextSize(dp(mData.getValueTextSize()));
        mValuePaint.setColor(mData.getValueTextColor());
        Paint.FontMetrics vfm = mValuePaint.getFontMetrics();
        float valueHeight = vfm.descent - vfm.ascent;
        mShift = dp(set.getSelectionShift());

        // the largest radius that keeps the pie, a selected slice and (outside) the value lines and texts in the area
        float radius = Math.min(area.width(), area.height()) / 2f - mShift;
        if (outside) {
            float p1 = set.getValueLinePart1Length();
            float p2 = set.getValueLinePart2Length();
            float textWidth = mValuePaint.measureText(formatValue(100f, 100f)) + dp(2f);
            radius = Math.min(radius, (area.width() / 2f - textWidth) / (1f + p1 + p2));
            radius = Math.min(radius, (area.height() / 2f - valueHeight) / (1f + p1));
        }
        radius = Math.max(radius, dp(10f));
        mRadius = radius;
        mCenter.set(area.centerX(), area.centerY());
        mHoleRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;

        int count = set.getEntryCount();
        float total = total(set);
        float[] sweeps = new float[count];
        int shown = 0;
        for (int i = 0; i < count; i++) {
            float v = Math.max(0f, set.getEntryForIndex(i).getValue());
            sweeps[i] = total == 0f ? 0f : v / total * 360f * mPhaseY;
            if (sweeps[i] > 0f) {
                shown++;
            }
        }

        // slices, with a gap between them when there is more than one
        float gap = shown > 1 ? dp(set.getSliceSpace()) : 0f;
        float angle = mRotationAngle;
        RectF oval = new RectF();
        for (int i = 0; i < count; i++) {
            if (sweeps[i] > 0f) {
                float r = i == mHighlighted ? radius + mShift : radius;
                oval.set(mCenter.x - r, mCenter.y - r, mCenter.x + r, mCenter.y + r);
                float gapAngle = (float) Math.toDegrees(gap / r);
                mSlicePaint.setColor(set.getColor(i));
                if (sweeps[i] > gapAngle) {
                    canvas.drawArc(oval, angle + gapAngle / 2f, sweeps[i] - gapAngle, true, mSlicePaint);
                }
            }
            angle += sweeps[i];
        }

        // the see-through ring, then the hole
        if (mDrawHole) {
            if (mTransparentCircleRadiusPercent > mHoleRadiusPercent && mTransparentCircleAlpha > 0) {
                mHolePaint.setColor(mTransparentCircleColor);
                mHolePaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(mCenter.x, mCenter.y, radius * mTransparentCircleRadiusPercent / 100f, mHolePaint);
            }
            mHolePaint.setColor(mHoleColor);
            canvas.drawCircle(mCenter.x, mCenter.y, mHoleRadius, mHolePaint);
        }

        // entry labels in the slices, values in or outside them
        Paint.FontMetrics lfm = mEntryLabelPaint.getFontMetrics();
        angle = mRotationAngle;
        for (int i = 0; i < count; i++) {
            if (sweeps[i] > 0f) {
                PieEntry entry = set.getEntryForIndex(i);
                float r = i == mHighlighted ? radius + mShift : radius;
                double mid = Math.toRadians(angle + sweeps[i] / 2f);
                float cos = (float) Math.cos(mid);
                float sin = (float) Math.sin(mid);
                float labelRadius = mDrawHole ? mHoleRadius + (r - mHoleRadius) * 0.4f : r * 0.6f;
                float lx = mCenter.x + labelRadius * cos;
                float ly = mCenter.y + labelRadius * sin;
                String label = entry.getLabel();
                if (label != null && label.length() > 0) {
                    canvas.drawText(label, lx, ly - (lfm.ascent + lfm.descent) / 2f, mEntryLabelPaint);
                }
                String value = formatValue(entry.getValue(), total);
                if (outside) {
                    float r0 = r * set.getValueLinePart1OffsetPercentage() / 100f;
                    float r1 = r * (1f + set.getValueLinePart1Length());
                    float x0 = mCenter.x + r0 * cos;
                    float y0 = mCenter.y + r0 * sin;
                    float x1 = mCenter.x + r1 * cos;
                    float y1 = mCenter.y + r1 * sin;
                    boolean right = cos >= 0f;
                    float x2 = x1 + (right ? 1f : -1f) * r * set.getValueLinePart2Length();
                    canvas.drawLine(x0, y0, x1, y1, mValueLinePaint);
                    canvas.drawLine(x1, y1, x2, y1, mValueLinePaint);
                    mValuePaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    canvas.drawText(value, x2 + (right ? dp(2f) : -dp(2f)), y1 - (vfm.ascent + vfm.descent) / 2f, mValuePaint);
                } else {
                    mValuePaint.setTextAlign(Paint.Align.CENTER);
                    // The entry label goes above and the value below here; MPAndroidChart draws
                    // the value at the slice point with the entry label one line below it.
                    float vy = label != null && label.length() > 0 ? ly + valueHeight : ly;
                    canvas.drawText(value, lx, vy - (vfm.ascent + vfm.descent) / 2f, mValuePaint);
                }
            }
            angle += sweeps[i];
        }

        // the centre text, wrapped to the hole
        if (mDrawCenterText && mCenterText.length() > 0) {
            float width = mDrawHole ? mHoleRadius * 2f * 0.8f : radius * 2f * 0.6f;
            StaticLayout layout = new StaticLayout(mCenterText, mCenterTextPaint, Math.max(1, (int) width),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(mCenter.x - width / 2f, mCenter.y - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    /** Angle of a point around the centre, in degrees clockwise from 3 o'clock (0..360). */
    private float angleAt(float x, float y) {
        float a = (float) Math.toDegrees(Math.atan2(y - mCenter.y, x - mCenter.x));
        return a < 0f ? a + 360f : a;
    }

    /** The slice under a point, or -1. */
    private int sliceAt(float x, float y) {
        float d = (float) Math.hypot(x - mCenter.x, y - mCenter.y);
        if (d < mHoleRadius || d > mRadius + mShift) {
            return -1;
        }
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        if (total == 0f) {
            return -1;
        }
        float a = (angleAt(x, y) - mRotationAngle) % 360f;
        if (a < 0f) {
            a += 360f;
        }
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.max(0f, set.getEntryForIndex(i).getValue()) / total * 360f * mPhaseY;
            if (sweep > 0f && a >= start && a < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mFling);
                mDownX = x;
                mDownY = y;
                mMoved = false;
                mVelocity = 0f;
                mLastAngle = angleAt(x, y);
                mLastTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mMoved = true;
                    if (mRotationEnabled && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mMoved && mRotationEnabled) {
                    float a = angleAt(x, y);
                    float delta = a - mLastAngle;
                    if (delta > 180f) {
                        delta -= 360f;
                    } else if (delta < -180f) {
                        delta += 360f;
                    }
                    long dt = event.getEventTime() - mLastTime;
                    if (dt > 0) {
                        mVelocity = delta / dt;
                    }
                    mRotationAngle = (mRotationAngle + delta) % 360f;
                    mLastAngle = a;
                    mLastTime = event.getEventTime();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    if (mHighlightPerTap) {
                        select(sliceAt(x, y));
                    }
                    performClick();
                } else if (mRotationEnabled && mDragDecelerationFrictionCoef > 0f && Math.abs(mVelocity) >= 0.001f) {
                    mFlingTime = AnimationUtils.currentAnimationTimeMillis();
                    postOnAnimation(mFling);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects a slice; a tap beside the pie or on the selected slice clears the selection. */
    private void select(int index) {
        if (index < 0 || index == mHighlighted) {
            mHighlighted = -1;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlighted = index;
            if (mSelectionListener != null) {
                PieEntry entry = mData.getDataSet().getEntryForIndex(index);
                mSelectionListener.onValueSelected(entry, new Highlight(index, entry.getValue(), 0));
            }
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFling);
        super.onDetachedFromWindow();
    }
}
