/*
 * Opens the eln.db database lazily with the application context and keeps one DaoMaster for it.
 * Each call gets a fresh session, and DAOs are looked up by entity class.
 */
package com.galmetra.android.defaults.app.core.db;

import android.content.Context;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.mapper.DaoMaster;
import com.galmetra.android.defaults.app.mapper.DaoSession;

import de.greenrobot.dao.AbstractDao;

/**
 * 数据库工具：首次使用时打开数据库，发放greenDAO会话及各实体的DAO
 */
public class DaoUtil {

    private static final String DB_NAME = "eln.db";

    private static DaoMaster sDaoMaster;
    private static Context sContext;

    /**
     * 获取数据库会话（以应用为上下文，首次调用时打开数据库）；每次一个新会话，
     * 不带旧的实体缓存：下载状态等由SQL直接更新，读到的是库中的值
     */
    public static synchronized DaoSession getDaoSession() {
        Context context = MainApplication.getInstance();
        // The database is reopened if the application instance has changed since the last open;
        // the method is synchronized, so concurrent first calls open it only once.
        if (sDaoMaster == null || sContext != context) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
            sDaoMaster = new DaoMaster(helper.getWritableDatabase());
            sContext = context;
        }
        return sDaoMaster.newSession();
    }

    /**
     * 根据实体类获取对应的DAO
     *
     * @param entityClass 实体类，如 UserInfo.class
     */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractDao> T getDao(Class<?> entityClass) {
        // The cast is unchecked, so asking for the wrong DAO type fails with a ClassCastException
        // where the result is used.
        return (T) getDaoSession().getDao(entityClass);
    }
}
