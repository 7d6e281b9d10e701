/*
 * Stand-in for NewbieGuide 1.x (com.app.hubert.library), which no registry serves in that package.
 * Shows the guide pages one after another as a dimmed overlay over the activity, with the highlighted views
 * left clear and the page layout on top; a tap goes to the next page or removes the guide. Unless alwaysShow,
 * a label is shown only once (remembered in SharedPreferences).
 */
package com.app.hubert.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Controller {

    private static final String SP_NAME = "NewbieGuide";

    private final Builder builder;
    private ViewGroup parent;
    private GuideLayout current;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        SharedPreferences sp = builder.activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String key = "label_" + builder.label;
        if (!builder.alwaysShow && sp.getBoolean(key, false)) {
            return;
        }
        if (builder.pages.isEmpty()) {
            return;
        }
        parent = builder.fullScreen
                ? (ViewGroup) builder.activity.getWindow().getDecorView()
                : (ViewGroup) builder.activity.findViewById(android.R.id.content);
        sp.edit().putBoolean(key, true).apply();
        pageIndex = 0;
        showPage();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    private void showPage() {
        current = new GuideLayout(builder.activity, builder.pages.get(pageIndex));
        current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeView(current);
                pageIndex++;
                if (pageIndex < builder.pages.size()) {
                    showPage();
                } else {
                    current = null;
                    if (builder.onGuideChangedListener != null) {
                        builder.onGuideChangedListener.onRemoved(Controller.this);
                    }
                }
            }
        });
        parent.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onPageChangedListener != null) {
            builder.onPageChangedListener.onPageChanged(pageIndex);
        }
    }

    /** 一页引导: 半透明遮罩, 高亮的 View 处留空, 上面是引导布局 */
    private static class GuideLayout extends FrameLayout {

        private final Builder.Page page;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int[] location = new int[2];
        private final int[] own = new int[2];
        private final int padding;

        GuideLayout(Context context, Builder.Page page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(0xB2000000);
            padding = (int) (6 * context.getResources().getDisplayMetrics().density);
            if (page.layoutRes != 0) {
                LayoutInflater.from(context).inflate(page.layoutRes, this, true);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            getLocationInWindow(own);
            for (View view : page.highLights) {
                if (view == null || view.getWidth() == 0) {
                    continue;
                }
                view.getLocationInWindow(location);
                float left = location[0] - own[0] - padding;
                float top = location[1] - own[1] - padding;
                path.addRect(left, top, left + view.getWidth() + 2 * padding,
                        top + view.getHeight() + 2 * padding, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
