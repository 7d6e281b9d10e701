/*
 * Stand-in for DialogUI (com.dou361.dialogui), which no registry serves.
 * Only the members the project calls: one bottom-sheet entry (icon and text).
 */
package com.dou361.dialogui.bottomsheet;

public class BottomSheetBean {

    public int icon;
    public String text;

    public BottomSheetBean(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
