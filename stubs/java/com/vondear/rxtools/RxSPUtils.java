/*
 * Stand-in for RxTools (com.vondear.rxtools), which no registry serves in the old com.vondear package the code imports.
 * Only the members the project calls: a string kept in SharedPreferences (null when never stored).
 */
package com.vondear.rxtools;

import android.content.Context;

public class RxSPUtils {

    private static final String NAME = "rx_sp_utils";

    public static void putContent(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getContent(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
