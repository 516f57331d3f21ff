/*
 * Static storage helpers for login: an auto_login preference flag, and a user table that keeps
 * only the most recently saved user.
 */
package com.galmetra.android.defaults.uc.repository;

import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.mapper.UserInfoDao;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

/**
 * 存储层
	 */ 
public class LoginLocalDataSource {
    public static void updateAutoLoginSp(boolean value) {
        TbcSharedpreferences.save("auto_login", value);

    }

    public static void saveUserInfo(UserInfo userInfo) {
        UserInfoDao userInfoDao = (UserInfoDao) DaoUtil.getDao(UserInfo.class);
        // Clearing the table first leaves at most one row, which the unique() query in
        // getLastLoginUser relies on.
        userInfoDao.deleteAll();
        userInfoDao.insertOrReplace(userInfo);
    }

    public static UserInfo getLastLoginUser() {
        UserInfoDao userInfoDao = (UserInfoDao) DaoUtil.getDao(UserInfo.class);
        System.out.println("dao.loadAll().size()--------->" + userInfoDao.loadAll().size());
        // Returns null when no user has been saved.
        return userInfoDao.queryBuilder().orderDesc(
                UserInfoDao.Properties.LastLoginTime).unique();
    }

}
