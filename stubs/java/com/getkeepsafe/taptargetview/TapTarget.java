/*
 * Stand-in for TapTargetView (com.getkeepsafe.taptargetview): the served 1.13.x needs AndroidX and a listener
 * method the project does not implement. Only the members the project calls: a view to point at, with its texts.
 */
package com.getkeepsafe.taptargetview;

import android.view.View;

public class TapTarget {

    final View view;
    final CharSequence title;
    final CharSequence description;
    private int id;

    private TapTarget(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, String title, String description) {
        return new TapTarget(view, title, description);
    }

    public TapTarget id(int id) {
        this.id = id;
        return this;
    }
}
