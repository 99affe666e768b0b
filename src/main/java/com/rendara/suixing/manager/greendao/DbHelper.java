/*
 * Opens the local database file named by DB_NAME and keeps one DAO session over it, handing out
 * the three entity DAOs from that session. init must run before getInstance, which returns null
 * until then; calling init again replaces the instance with a new helper and session.
 */
package com.rendara.suixing.manager.greendao;

import android.content.Context;

/**
 * 本地数据库: 当前用户、联系人、陌生人; 由 App.onCreate 调用 init 打开
 */
public class DbHelper {
    private static final String DB_NAME = "suixing.db";
    private static DbHelper instance;
    private final DaoSession mDaoSession;

    private DbHelper(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        // getWritableDb opens or creates the file here, during init, so the first DAO call does no
        // opening work.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized void init(Context context) {
        instance = new DbHelper(context);
    }

    public static DbHelper getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public UserBeanDao userManager() {
        return mDaoSession.getUserBeanDao();
    }

    public ContactBeanDao contactManager() {
        return mDaoSession.getContactBeanDao();
    }

    public StrangerBeanDao strangerManager() {
        return mDaoSession.getStrangerBeanDao();
    }
}
