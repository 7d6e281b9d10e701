/*
 * Stand-in for DialogUI (com.dou361.dialogui), which no registry serves.
 * Only the members the project calls: holds a built dialog; show() shows and returns it.
 */
package com.dou361.dialogui;

import android.app.Dialog;

public class BuildBean {

    public Dialog dialog;

    BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
