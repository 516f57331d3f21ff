/*
 * Writes contacts through ContactsLocalDataSource, changes one face URL, then clears the DAO
 * session so every read goes to the SQLite database and not to cached entities. The update log is
 * checked per user: the saving user has a time no earlier than the test's start, and another user
 * has none.
 */
package com.galmetra.android.defaults.uc.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.mapper.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * 联系人存储层经 greenDAO 写入 SQLite 再读回
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsLocalDataSourceTest {

    @Test
    public void contactsAndTheirUpdateLogComeBackFromTheDatabase() {
        MainApplication.setUserInfo(new UserInfo("me"));
        // Taken before saving, as a lower bound for the logged update time.
        long before = System.currentTimeMillis();

        // u3 is saved with no face URL, so the later check shows that updateFaceUrl wrote it.
        ContactsLocalDataSource.saveContactsList(Arrays.asList(
                new EimContacts("u2", "张三", "http://img/zs.png", "zhangsan"),
                new EimContacts("u3", "李四", null, "lisi")));
        ContactsLocalDataSource.updateFaceUrl("u3", "http://img/ls.png");
        // 清掉会话缓存，下面的读取都来自数据库
        DaoUtil.getDaoSession().clear();

        // u9 was never saved; it is skipped, not returned as null, so the result holds 2 contacts.
        List<EimContacts> contacts = ContactsLocalDataSource.getContactsListByIds(Arrays.asList("u2", "u3", "u9"));
        assertEquals(2, contacts.size());
        EimContacts zhang = ContactsLocalDataSource.getContactsById("u2");
        assertEquals("张三", zhang.getUserName());
        assertEquals("zhangsan", zhang.getPinyin());
        assertEquals("http://img/zs.png", zhang.getFaceUrl());
        assertEquals("http://img/ls.png", ContactsLocalDataSource.getContactsById("u3").getFaceUrl());

        Long updateTime = ContactsLocalDataSource.getAllContactsUpdateLog("me");
        assertTrue(updateTime >= before);
        // No log exists for a user who saved nothing, and the method returns null for it.
        assertNull(ContactsLocalDataSource.getAllContactsUpdateLog("someone-else"));
    }
}
