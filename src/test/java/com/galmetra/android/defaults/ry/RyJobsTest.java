package com.galmetra.android.defaults.ry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.ry.service.RyService;
import com.galmetra.android.defaults.ry.util.RyUtil;
import com.galmetra.android.defaults.uc.ui.LoginActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The IM service and its helper: after login the app starts RyService, which takes the user's token from the server
 * and connects the IM (the in-memory RongIM stand-in) as that user, registers the unread-count listener and logs the
 * user out when the IM reports another client; RyUtil gives the IM the names of the users and groups of a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RyJobsTest {

    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // There is no login here. Each test logs in itself, so starting the IM service falls
        // inside the test.
        driver.startServer();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    /** The app started the IM service after login (the host runs it, as the system does). */
    private void assertImServiceStarted() {
        // Only the first service started is checked, so any other service started before RyService
        // fails this.
        assertEquals(RyService.class.getName(), driver.services().get(0).getComponent().getClassName());
    }

    /** The messages of a conversation as the IM keeps them. */
    private List<Message> messages(ConversationType type, String targetId) throws InterruptedException {
        // This is a one-slot array because the anonymous callback can only write through a final
        // local.
        final Conversation[] found = new Conversation[1];
        RongIM.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                found[0] = conversation;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // An error from the IM fails the test instead of leaving found[0] empty.
                throw new AssertionError(errorCode.getMessage());
            }
        });
        // The callback runs while settling. If it never comes, found[0] stays null and the next
        // line throws NullPointerException.
        driver.settle();
        return found[0].getMessages();
    }

    @Test
    public void theImConnectsAsTheLoggedInUserWithTheServersToken() throws Exception {
        driver.login("lisi", "ls123456");
        assertImServiceStarted();
        // the IM knows the current user, and the home hears the unread count (none yet)
        assertEquals("李四", RyUtil.getUserInfoFromCache("u1002").getName());
        Intent unread = null;
        // The last unread broadcast wins. If none was sent, unread stays null and the assertion
        // throws NullPointerException.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            unread = "unread_count_broadcast".equals(broadcast.getAction()) ? broadcast : unread;
        }
        assertEquals(0, unread.getIntExtra("UNREAD_COUNT", -1));
        // connected: what the chat sends goes into the activity's group as lisi's
        RyUtil.sendNoticeMessage(ConversationType.GROUP, "grp-act-201", "notice-1", "am-1", "PUBLIC_NOTICE", "明早九点集合");
        List<Message> messages = messages(ConversationType.GROUP, "grp-act-201");
        // The last message is the one just sent, and its sender must be the user the IM connected
        // as.
        assertEquals("u1002", messages.get(messages.size() - 1).getSenderUserId());
    }

    @Test
    public void anotherClientLoggingInSendsTheUserBackToLogin() throws Exception {
        driver.login();
        assertImServiceStarted();
        assertTrue(driver.current() instanceof IndexActivity);
        // the IM server reports the account logged in elsewhere
        RongIMClient.notifyConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        driver.settle();
        assertTrue(driver.current() instanceof LoginActivity);
        // (the toast comes as the login screen starts)
        assertEquals("您的账号已在其他手机登录，您已被迫下线", ShadowToast.getTextOfLatestToast());
        // Being forced offline clears the session to empty.
        assertEquals("", MainApplication.getSessionId());
        // and logs in again there
        driver.enterLogin("galmetra", "zhangsan", "zs123456");
        driver.settle();
        assertTrue(driver.current() instanceof IndexActivity);
    }

    @Test
    public void aGroupChatGivesTheImTheGroupAndItsMembers() throws Exception {
        driver.login();
        assertImServiceStarted();
        // the group chat as EimUtil.navigateToGroupChatActivity opens it
        Uri uri = Uri.parse("rong://" + app.getPackageName() + "/conversation/group?targetId=grp-dev&title=研发部");
        driver.open(new Intent(Intent.ACTION_VIEW, uri));
        assertTrue(driver.current() instanceof EimChatActivity);
        assertEquals("grp-dev", RyUtil.getGroupInfoFromCache("grp-dev").getId());
        assertEquals("赵六", RyUtil.getUserInfoFromCache("u1004").getName());
        assertEquals("钱七", RyUtil.getUserInfoFromCache("u1005").getName());
        // a private chat gives it the other user
        uri = Uri.parse("rong://" + app.getPackageName() + "/conversation/private?targetId=u1006&title=孙八");
        driver.open(new Intent(Intent.ACTION_VIEW, uri));
        assertEquals("孙八", RyUtil.getUserInfoFromCache("u1006").getName());
    }
}
