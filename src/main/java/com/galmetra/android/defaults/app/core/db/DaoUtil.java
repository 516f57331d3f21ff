package com.galmetra.android.defaults.app.core.db;

import android.content.Context;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.mapper.DaoMaster;
import com.galmetra.android.defaults.app.mapper.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * 数据库工具：首次使用时打开数据库，发放greenDAO会话及各实体的DAO
 */
public class DaoUtil {

    private static final String DB_NAME = "eln.db";

    private static DaoSession sDaoSession;
    private static Context sContext;

    /**
     * 获取数据库会话（以应用为上下文，首次调用时打开数据库）
     */
    public static synchronized DaoSession getDaoSession() {
        Context context = MainApplication.getInstance();
        if (sDaoSession == null || sContext != context) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
            // 不缓存实体：下载状态等由SQL直接更新，load时要读到库中的值
            sDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession(IdentityScopeType.None);
            sContext = context;
        }
        return sDaoSession;
    }

    /**
     * 根据实体类获取对应的DAO
     *
     * @param entityClass 实体类，如 UserInfo.class
     */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractDao> T getDao(Class<?> entityClass) {
        return (T) getDaoSession().getDao(entityClass);
    }
}
