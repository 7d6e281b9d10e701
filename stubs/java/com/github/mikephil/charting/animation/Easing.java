// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API): no registry serves a version
// with this API (Easing.EasingOption, IAxisValueFormatter), so this is written from the project's calls,
// with only the members the code uses.
package com.github.mikephil.charting.animation;

/**
 * The easing curves a chart animation can follow.
 */
public class Easing {

    public enum EasingOption {
        /**
         * Only this curve exists here; MPAndroidChart's EasingOption lists many more.
         */
        EaseInOutQuad
    }

    /**
     * Maps the elapsed fraction t (0..1) of an animation onto the eased fraction.
     */
    public static float ease(EasingOption option, float t) {
        switch (option) {
            case EaseInOutQuad:
                return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
            default:
                return t;
        }
    }
}
