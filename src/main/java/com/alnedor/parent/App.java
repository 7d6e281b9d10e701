/*
 * Initializes xUtils once per process, before any activity or other code calls x.app().
 */
package com.alnedor.parent;

import android.app.Application;

import org.xutils.x;

/**
 * 应用入口: 初始化 xUtils (x.app()、注解注入和 LogUtil 都依赖它)
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
