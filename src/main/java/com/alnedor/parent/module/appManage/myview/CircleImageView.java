/*
 * Image view that draws itself, background included, clipped to the largest circle that fits
 * centred in its bounds.
 */
package com.alnedor.parent.module.appManage.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形的 ImageView: 内容和背景都裁剪为内切圆
 */
public class CircleImageView extends ImageView {

    private Path mPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        mPath.reset();
        // The radius is half the shorter side. A 200x120 view gets radius 60, centred at (100,
        // 60). The path is rebuilt on every draw, so it follows size changes.
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Restoring to this count afterwards removes the clip, so later drawing on the same canvas
        // is not cut to the circle.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
