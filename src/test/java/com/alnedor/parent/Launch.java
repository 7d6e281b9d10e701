/*
 * Finds the launcher activity through the package manager instead of naming it, so the test
 * follows whatever the manifest declares. show settles first so that replies and layout finish
 * before drawing. It then renders the decor view into a bitmap, saves it as a PNG and prints every
 * visible text.
 */
package com.alnedor.parent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alnedor.parent.module.login.view.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start of the app (README: mvn test -Dtest=Launch): starts the backend stand-in, launches the manifest's
 * LAUNCHER activity, writes target/launch.png and prints the texts on screen; then takes the guide's last
 * button to the login screen (target/launch-login.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match. If there is no LAUNCHER activity, it throws
        // IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // The intent gets an explicit class, so the built activity receives the same launcher
        // intent that was resolved.
        Activity activity = Robolectric.buildActivity(type, main.setClassName(launcher.activityInfo.packageName, type.getName())).setup().get();
        show(activity, "target/launch.png");

        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Only a screen with a paged guide goes further. A launcher without a viewPager ends after
        // the first image.
        if (pager != null && pager.getAdapter() != null) {
            // Jumps to the last page, e.g. index 3 of a 4-page adapter.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            settle(100);
            click(activity, R.id.id_ok);
            show(next(activity, LoginActivity.class), "target/launch-login.png");
        }
    }

    private static void show(Activity activity, String file) throws Exception {
        settle(300);
        View root = activity.getWindow().getDecorView();
        // Width and height are clamped to at least 1 because createBitmap rejects a zero size,
        // which a view that has not been laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress throws. The quality value 100 has no
        // effect for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
    }
}
