/*
 * Saves a logged-in user through MainApplication, reruns the application's onCreate as a restart
 * would, and checks that each field, including the stored password text, comes back through the
 * static getters.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.galmetra.android.defaults.app.mapper.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void restoresTheLoggedInUserAtStart() {
        UserInfo user = new UserInfo();
        user.setUserId("u1");
        user.setLoginName("zhangsan");
        user.setUserName("张三");
        user.setCorpCode("galmetra");
        user.setFaceUrl("/face/u1.png");
        user.setPassword("des-encrypted");
        // 登录成功时保存
        MainApplication.setUserInfo(user);

        // 应用重新启动
        RuntimeEnvironment.getApplication().onCreate();

        UserInfo restored = MainApplication.getUserInfo();
        // assertNotSame shows the user was rebuilt from saved data rather than kept as the same
        // object in memory.
        assertNotSame(user, restored);
        assertEquals("zhangsan", restored.getLoginName());
        assertEquals("des-encrypted", restored.getPassword());
        // Each value set above is checked once through its own static getter.
        assertEquals("u1", MainApplication.getCurrentUserId());
        assertEquals("张三", MainApplication.getUserName());
        assertEquals("galmetra", MainApplication.getCorpCode());
        assertEquals("/face/u1.png", MainApplication.getFaceUrl());
    }
}
