/*
 * Stand-in for CompositionAvatarView (cn.yiiguxing.compositionavatar), which no registry serves.
 * Only the members the project calls: draws up to four drawables composed in one circle
 * (one: whole circle; two: halves; three: a half and two quarters; four: quarters).
 */
package cn.yiiguxing.compositionavatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CompositionAvatarView extends View {

    private static final int MAX_DRAWABLE_COUNT = 4;

    private final List<Drawable> mDrawables = new ArrayList<>();
    private final Path mCircle = new Path();
    private final Rect mRect = new Rect();
    private final int mGap;

    public CompositionAvatarView(Context context) {
        this(context, null);
    }

    public CompositionAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompositionAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGap = Math.max(1, (int) (context.getResources().getDisplayMetrics().density));
    }

    /**
     * 添加一张图, 已满四张时返回 false
     */
    public boolean addDrawable(Drawable drawable) {
        if (drawable == null || mDrawables.size() >= MAX_DRAWABLE_COUNT) {
            return false;
        }
        drawable.setCallback(this);
        mDrawables.add(drawable);
        invalidate();
        return true;
    }

    public void clearDrawable() {
        for (Drawable drawable : mDrawables) {
            drawable.setCallback(null);
        }
        mDrawables.clear();
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return mDrawables.contains(who) || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mDrawables.size();
        if (count == 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        int left = getPaddingLeft() + (width - size) / 2;
        int top = getPaddingTop() + (height - size) / 2;
        int half = size / 2;

        canvas.save();
        mCircle.reset();
        mCircle.addCircle(left + half, top + half, half, Path.Direction.CW);
        canvas.clipPath(mCircle);
        for (int i = 0; i < count; i++) {
            int l = left;
            int t = top;
            int r = left + size;
            int b = top + size;
            // 左半 / 右半
            if (count >= 2) {
                if (i == 0 || (count == 4 && i == 2)) {
                    r = left + half - mGap;
                } else {
                    l = left + half + mGap;
                }
            }
            // 上下四分之一
            if (count == 3 && i > 0) {
                if (i == 1) {
                    b = top + half - mGap;
                } else {
                    t = top + half + mGap;
                }
            } else if (count == 4) {
                if (i < 2) {
                    b = top + half - mGap;
                } else {
                    t = top + half + mGap;
                }
            }
            mRect.set(l, t, r, b);
            drawCentreCrop(canvas, mDrawables.get(i), mRect);
        }
        canvas.restore();
    }

    private void drawCentreCrop(Canvas canvas, Drawable drawable, Rect area) {
        int side = Math.max(area.width(), area.height());
        int cx = area.centerX();
        int cy = area.centerY();
        canvas.save();
        canvas.clipRect(area);
        drawable.setBounds(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2);
        drawable.draw(canvas);
        canvas.restore();
    }
}
