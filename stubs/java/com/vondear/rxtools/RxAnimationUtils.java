/*
 * Stand-in for RxTools (com.vondear.rxtools), which no registry serves in the old com.vondear package the code imports.
 * Only the members the project calls: shrink a view and move it up (keyboard shown), and restore it.
 */
package com.vondear.rxtools;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class RxAnimationUtils {

    private static final long DURATION = 300;

    public static void zoomIn(View view, float scale, float dist) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scale),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scale),
                ObjectAnimator.ofFloat(view, "translationY", 0.0f, -dist));
        set.setDuration(DURATION);
        set.start();
    }

    public static void zoomOut(View view, float scale) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f),
                ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0));
        set.setDuration(DURATION);
        set.start();
    }
}
