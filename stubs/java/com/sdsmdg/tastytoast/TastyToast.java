/*
 * Stand-in for the TastyToast library (com.sdsmdg:tastytoast), which no registry serves.
 * Only the members the project calls; the toast is shown here (as the library does) through
 * android.widget.Toast, with a coloured background for the toast type.
 */
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class TastyToast {

    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;
    public static final int INFO = 4;
    public static final int DEFAULT = 5;
    public static final int CONFUSING = 6;

    /**
     * 生成并立即显示一个带类型颜色的 Toast
     */
    public static Toast makeText(Context context, String msg, int length, int type) {
        Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Toast toast = Toast.makeText(ctx, msg, length == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

        float density = ctx.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        TextView text = new TextView(ctx);
        // The library draws an animated icon for each type; this stub puts a text mark before the
        // message instead.
        text.setText((mark(type) + " " + (msg == null ? "" : msg)).trim());
        text.setTextColor(Color.WHITE);
        text.setTextSize(15);
        text.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout layout = new LinearLayout(ctx);
        layout.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color(type));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        layout.addView(text);
        toast.setView(layout);
        toast.show();
        return toast;
    }

    private static int color(int type) {
        switch (type) {
            case SUCCESS:
                return Color.parseColor("#4CAF50");
            case WARNING:
                return Color.parseColor("#FF9800");
            case ERROR:
                return Color.parseColor("#F44336");
            case INFO:
                return Color.parseColor("#2196F3");
            case CONFUSING:
                return Color.parseColor("#9C27B0");
            default:
                return Color.parseColor("#616161");
        }
    }

    private static String mark(int type) {
        switch (type) {
            case SUCCESS:
                return "\u2714";
            case WARNING:
                return "!";
            case ERROR:
                return "\u2716";
            case INFO:
                return "i";
            case CONFUSING:
                return "?";
            default:
                return "";
        }
    }
}
