/*
 * Stand-in for NewbieGuide 1.x (com.app.hubert.library), which no registry serves in that package.
 * Only the members the project calls: collects the guide's settings; asPage() closes one page
 * (its layout and highlighted views), show() shows the pages.
 */
package com.app.hubert.library;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Builder {

    final Activity activity;
    String label;
    OnGuideChangedListener onGuideChangedListener;
    OnPageChangedListener onPageChangedListener;
    boolean alwaysShow;
    boolean fullScreen;
    final List<Page> pages = new ArrayList<>();
    private List<View> highLights = new ArrayList<>();
    private int layoutRes;

    Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.onGuideChangedListener = listener;
        return this;
    }

    public Builder setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
        return this;
    }

    /** true: 每次都显示; false: 同一 label 只显示一次 */
    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addHighLight(View view) {
        highLights.add(view);
        return this;
    }

    public Builder setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /** true: 盖住整个窗口(含状态栏区域); false: 只盖住内容区 */
    public Builder fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /** 以上的布局和高亮作为一页 */
    public Builder asPage() {
        pages.add(new Page(layoutRes, highLights));
        highLights = new ArrayList<>();
        layoutRes = 0;
        return this;
    }

    public Controller show() {
        if (layoutRes != 0 || !highLights.isEmpty()) {
            asPage();
        }
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }

    static class Page {
        final int layoutRes;
        final List<View> highLights;

        Page(int layoutRes, List<View> highLights) {
            this.layoutRes = layoutRes;
            this.highLights = highLights;
        }
    }
}
