/*
 * Checks the first-run path: the splash screen's pager holds four guide pages, and pressing the OK
 * button on the last page (index 3) opens the login screen with its login button shown.
 */
package com.alnedor.parent;

import android.support.v4.view.ViewPager;

import com.alnedor.parent.module.login.view.LoginActivity;
import com.alnedor.parent.module.main.view.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void newUserSeesGuidePagesThenLogin() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        ViewPager pager = splash.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());

        pager.setCurrentItem(3);
        click(splash, R.id.id_ok);
        LoginActivity login = next(splash, LoginActivity.class);
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }
}
