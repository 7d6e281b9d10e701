/*
 * Stand-in for RxTools (com.vondear.rxtools), which no registry serves in the old com.vondear package the code imports.
 * Only the members the project calls: open an activity and close the current one (callers may be on a worker thread).
 */
package com.vondear.rxtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class RxActivityUtils {

    public static void skipActivityAndFinish(final Context context, final Class<?> goal) {
        Runnable skip = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, goal);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        };
        // The library starts the activity on the calling thread; this stub moves the work to the
        // main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            skip.run();
        } else {
            new Handler(Looper.getMainLooper()).post(skip);
        }
    }
}
