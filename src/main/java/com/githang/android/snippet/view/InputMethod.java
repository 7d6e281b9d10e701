/*
 * Static keyboard helpers that look up the InputMethodManager system service on each call. One
 * hides the keyboard for a window token, the other forces it open for a view.
 */
package com.githang.android.snippet.view;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Encapsulates InputMethodManager related functions.
 */
public class InputMethod {

    public static void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is closed explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

}
