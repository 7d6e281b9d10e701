/*
 * Stand-in for NewbieGuide 1.x (com.app.hubert.library), which no registry serves in that package.
 * Only the members the project calls: the entry point of the guide builder.
 */
package com.app.hubert.library;

import android.app.Activity;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
