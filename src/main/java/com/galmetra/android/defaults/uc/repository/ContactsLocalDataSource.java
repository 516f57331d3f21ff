/*
 * Stores and reads contacts in the local database through DAOs that DaoUtil returns for each
 * entity class, and every method is static with no shared state. A bulk save also writes a
 * per-user timestamp to the contacts log table, and getAllContactsUpdateLog reads it back so
 * callers can tell when the full list was last stored. Lookups by one user ID, by a list of IDs or
 * over the whole table use greenDAO query builders or loadAll, while updateFaceUrl writes with raw
 * SQL instead.
 */
package com.galmetra.android.defaults.uc.repository;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.ContactsLog;
import com.galmetra.android.defaults.app.mapper.ContactsLogDao;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.mapper.EimContactsDao;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.util.Date;
import java.util.List;

/**
 * 联系人存储层
	 */ 
public class ContactsLocalDataSource {

    /**
     * 保存联系人列表
     *
     * @param contactsList 联系人列表
     */
    public static void saveContactsList(List<EimContacts> contactsList) {

        // A null or empty list skips the contact write, but the log timestamp below is still
        // refreshed.
        if (ListUtil.isNotEmptyList(contactsList)) {
            EimContactsDao eimContactsDao = (EimContactsDao) DaoUtil.getDao
                    (EimContacts.class);
            eimContactsDao.insertOrReplaceInTx(contactsList);
        }

        //更新日志时间更新数据库
        ContactsLog contactsLog = new ContactsLog(MainApplication.getCurrentUserId(),
                new Date().getTime());
        // The log is written only after the contacts insert returns, in its own transaction, so if
        // that insert throws, the previous timestamp stays in place.
        saveAllContactsUpdateLog(contactsLog);
    }

    private static void saveAllContactsUpdateLog(ContactsLog contactsLog) {
        ContactsLogDao contactsLogDao = (ContactsLogDao) DaoUtil.getDao
                (ContactsLog.class);
        contactsLogDao.insertOrReplaceInTx(contactsLog);
    }

    /**
     * 获取全量联系人更新标识
     *
     * @return 全量联系人更新标识
     */
    public static Long getAllContactsUpdateLog(String userId) {
        Long lasModifyTime = null;
        ContactsLogDao contactsLogDao = (ContactsLogDao) DaoUtil.getDao
                (ContactsLog.class);
        // unique() gives null when no log row matches this user, and greenDAO throws if more than
        // one row does.
        ContactsLog log = contactsLogDao.queryBuilder().where(ContactsLogDao
                .Properties.UserId.eq
                        (userId)).unique();
        if (log != null) {
            lasModifyTime = log.getLastModifyTime();
        }
        // Null means no bulk save has been logged for this user yet.
        return lasModifyTime;
    }

    public static List<EimContacts> getAllContacts() {
        EimContactsDao eimContactsDao = (EimContactsDao) DaoUtil.getDao
                (EimContacts.class);
        return eimContactsDao.loadAll();
    }

    /**
     * 根据ID数组获取联系人列表信息
     *
     * @return 联系人列表信息
     */
    public static List<EimContacts> getContactsListByIds(List<String> userIds) {

        EimContactsDao eimContactsDao = (EimContactsDao) DaoUtil.getDao
                (EimContacts.class);

        // IDs with no stored contact are simply absent, so the result can be shorter than userIds,
        // and no ORDER BY means it need not follow their order.
        List<EimContacts> contactsList = eimContactsDao.queryBuilder().where
                (EimContactsDao.Properties.UserId.in(userIds)).list();

        return contactsList;
    }

    public static void saveContacts(EimContacts eimContacts) {
        EimContactsDao eimContactsDao = (EimContactsDao) DaoUtil.getDao
                (EimContacts.class);

        // A single-row write without an explicit transaction, unlike the bulk save, and it does
        // not touch the update log.
        eimContactsDao.insertOrReplace(eimContacts);
    }

    public static EimContacts getContactsById(String userId) {
        EimContactsDao eimContactsDao = (EimContactsDao) DaoUtil.getDao
                (EimContacts.class);

        return eimContactsDao.queryBuilder().where(EimContactsDao.Properties
                .UserId.eq(userId)).unique();
    }

    /**
     * 只更新用户头像url
     */
    public static void updateFaceUrl(String userid, String faceUrl) {
        EimContactsDao infoDao = (EimContactsDao) DaoUtil.getDao(EimContacts.class);

        String sql = "UPDATE EIM_CONTACTS SET FACE_URL=? WHERE USER_ID=?";
        String[] params = {faceUrl, userid};
        // The parameters bind in placeholder order, FACE_URL first and USER_ID second, so only
        // that column changes, and an unknown user ID updates no row.
        infoDao.getSession().getDatabase().execSQL(sql, params);
    }

}
