/*
 * Stand-in for RxTools (com.vondear.rxtools), which no registry serves in the old com.vondear package the code imports.
 * Only the members the project calls: full screen without title, called before setContentView.
 */
package com.vondear.rxtools;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class RxBarUtils {

    public static void hideStatusBar(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
