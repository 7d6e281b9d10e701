/*
 * Stand-in for TapTargetView (com.getkeepsafe.taptargetview): the served 1.13.x needs AndroidX and a listener
 * method the project does not implement. Only the members the project calls: shows the targets one after another
 * as a dimmed overlay over the activity with a clear circle round the target and its title and description;
 * a tap inside the circle goes on to the next target (onSequenceFinish after the last), a tap outside cancels
 * (onSequenceCanceled).
 */
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TapTargetSequence {

    public interface Listener {
        void onSequenceFinish();

        void onSequenceCanceled(TapTarget lastTarget);
    }

    private final Activity activity;
    private final List<TapTarget> targets = new ArrayList<>();
    private Listener listener;
    private int index;

    public TapTargetSequence(Activity activity) {
        this.activity = activity;
    }

    public TapTargetSequence targets(TapTarget... targets) {
        this.targets.addAll(Arrays.asList(targets));
        return this;
    }

    public TapTargetSequence listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        index = 0;
        showNext();
    }

    private void showNext() {
        if (index >= targets.size()) {
            if (listener != null) {
                listener.onSequenceFinish();
            }
            return;
        }
        final TapTarget target = targets.get(index);
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final Overlay overlay = new Overlay(activity, target);
        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                decor.removeView(overlay);
                // Here any tap outside the target circle cancels the sequence. In the real
                // library, a tap on the outer circle that misses the target does nothing by
                // default, and only a tap beyond that circle cancels.
                if (overlay.inTarget(event.getX(), event.getY())) {
                    index++;
                    showNext();
                } else if (listener != null) {
                    listener.onSequenceCanceled(target);
                }
                return true;
            }
        });
        // Unlike the real TapTargetView, which animates its target circle in, pulses it and
        // animates it out, this overlay appears and goes at once with no animation.
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 一个目标的遮罩: 目标处圆形留空, 旁边是标题和说明 */
    private static class Overlay extends FrameLayout {

        private final TapTarget target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final LinearLayout texts;
        private final int[] location = new int[2];
        private final int[] own = new int[2];
        private float cx;
        private float cy;
        private float radius;

        Overlay(Context context, TapTarget target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
            paint.setColor(0xE6208B6E);
            int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
            texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(context);
            title.setText(target.title);
            title.setTextColor(Color.WHITE);
            title.setTextSize(20);
            texts.addView(title);
            if (!TextUtils.isEmpty(target.description)) {
                TextView description = new TextView(context);
                description.setText(target.description);
                description.setTextColor(Color.WHITE);
                description.setTextSize(16);
                texts.addView(description);
            }
            addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            View view = target.view;
            getLocationInWindow(own);
            view.getLocationInWindow(location);
            cx = location[0] - own[0] + view.getWidth() / 2f;
            cy = location[1] - own[1] + view.getHeight() / 2f;
            radius = (float) Math.hypot(view.getWidth(), view.getHeight()) / 2f
                    + 16 * getResources().getDisplayMetrics().density;
            // 文字放在目标的上方或下方, 取空间大的一边
            float textTop = cy < getHeight() / 2f ? cy + radius : cy - radius - texts.getHeight();
            texts.setTranslationY(Math.max(0, textTop));
        }

        boolean inTarget(float x, float y) {
            return Math.hypot(x - cx, y - cy) <= radius;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }
}
