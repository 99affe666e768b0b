/*
 * Keeps the running Application in a static field, set at startup before the database and
 * HuanXinHelper are initialized, so getAppContext works while they start.
 */
package com.rendara.suixing;

import android.app.Application;

import com.rendara.suixing.manager.greendao.DbHelper;
import com.rendara.suixing.utils.HuanXinHelper;

public class App extends Application {

    private static App sInstance;

    /**
     * Returns null until onCreate has run.
     */
    public static App getAppContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        DbHelper.init(this);
        HuanXinHelper.getInstance().init(this);
    }
}
