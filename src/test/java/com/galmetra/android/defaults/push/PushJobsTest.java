package com.galmetra.android.defaults.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.push.constants.PushConstants;
import com.galmetra.android.defaults.push.constants.PushMsgType;
import com.galmetra.android.defaults.tam.ui.TamMainFragment;
import com.galmetra.android.defaults.uc.ui.AdActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A push message opens the app with its type and value (PushMsgType, under PushConstants' keys); the welcome screen
 * hands them on through the login screen (when it has to log in) and the ad to the index, and the index opens what
 * the type names: a custom link's page, the activities, or an activity's chat (its group as the value).
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() throws Exception {
        driver.startServer();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    /**
     * The push message opens the app (its welcome screen) with its type and value; without a saved login the
     * welcome screen sends the user, and the message, to the login screen.
     */
    private Activity openedByPush(String type, String value) throws InterruptedException {
        // toLogin runs first, so the push meets a welcome screen without a saved login.
        driver.toLogin();
        driver.open(new Intent(driver.current(), WelcomeActivity.class)
                .putExtra(PushConstants.MESSAGE_TYPE, type).putExtra(PushConstants.MESSAGE_VALUE, value));
        // The login and the ad are each passed only when they appear, so this helper serves either
        // path.
        if (driver.current() instanceof LoginActivity) {
            driver.enterLogin("galmetra", "zhangsan", "zs123456");
            driver.settle();
        }
        if (driver.current() instanceof AdActivity) {
            driver.tap(driver.current().findViewById(R.id.uc_ad_skip_btn));
            driver.settle();
        }
        return driver.current();
    }

    @Test
    public void aCustomLinkOpensItsPage() throws Exception {
        Activity page = openedByPush(PushMsgType.CUSTOM_LINK, "http://www.galmetra.example/news.html#/news/18");
        assertTrue(page instanceof AppWebViewActivity);
        // The parameters go in before the fragment, with from=push marking the source. The session
        // is read after the login that made it.
        assertEquals("http://www.galmetra.example/news.html?app_id=CloudStudy&terminal=app&mobileType=android&from=push"
                + "&corp_code=galmetra&eln_session_id=" + MainApplication.getSessionId() + "&cloud_version=1.0.0#/news/18",
                page.getIntent().getStringExtra("url"));
    }

    @Test
    public void aPublishedActivityOpensTheActivities() throws Exception {
        Activity activities = openedByPush(PushMsgType.PUBLISH_ACTIVITY, "act-203");
        assertTrue(activities instanceof TamMainFragment);
        assertTrue(driver.texts().contains("读书月·好书推荐"));
    }

    @Test
    public void aPublishedMaterialOpensItsActivitysChat() throws Exception {
        // The value is a group id, not an activity id.
        Activity chat = openedByPush(PushMsgType.PUBLISH_MATERIAL, "grp-act-201");
        assertTrue(chat instanceof EimChatActivity);
        // the push names the group only: the chat finds its activity
        assertEquals("grp-act-201", chat.getIntent().getData().getQueryParameter("targetId"));
        assertEquals("2024新经理训练营", driver.texts().get(0));
        // a group the server does not know
        chat = openedByPush(PushMsgType.PUBLISH_MATERIAL, "grp-gone");
        assertTrue(chat instanceof EimChatActivity);
        // The toast names the missing group id.
        assertEquals("记录不存在：groupId=grp-gone", driver.newToast());
    }

    @Test
    public void anOfflineMessageStaysOnTheIndex() throws Exception {
        // This type opens nothing past the index.
        assertTrue(openedByPush(PushMsgType.OFFLINE_PUSH_MSG, "离线消息") instanceof IndexActivity);
    }
}
