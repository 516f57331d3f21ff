package com.galmetra.android.defaults.eim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.eim.ui.EimContactsActivity;
import com.galmetra.android.defaults.eim.ui.EimContactsInfoDetailActivity;
import com.galmetra.android.defaults.eim.ui.EimGroupListActivity;
import com.galmetra.android.defaults.eim.ui.EimLocationActivity;
import com.galmetra.android.defaults.eim.ui.EimModifyGroupNameActivity;
import com.galmetra.android.defaults.ry.service.RyService;
import com.galmetra.android.defaults.tam.ui.TamLaunchVoteActivity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.mc.comp.siderLetter.SideBar;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The enterprise chat against the server stand-in and the in-memory IM: contacts by letter and search, a contact's
 * details, private, discussion and group chats, the chat settings (members, name, top, mute, clear, leave), the
 * groups, sending a location, and an activity's messages in its group chat.
 */
@RunWith(RobolectricTestRunner.class)
public class EimJobsTest {

    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // No login happens here, because each test logs in as its own user.
        driver.startServer();
    }

    @After
    public void stopServer() {
        driver.stopServer();
    }

    /** Logs in; the host runs the IM service the app starts. */
    private void loginAndConnect(String loginName, String password) throws InterruptedException {
        driver.login(loginName, password);
        // The first service started after login must be the IM service.
        assertEquals(RyService.class.getName(), driver.services().get(0).getComponent().getClassName());
    }

    /** The contacts, as EimUtil.navigateToChatListActivity opens them. */
    private Activity openContacts() throws InterruptedException {
        return driver.open(new Intent(driver.current(), EimContactsActivity.class));
    }

    /** Ticks the check box of a contact in the list. */
    private void tick(String userName) {
        // The name may sit deep inside the row, so this climbs up to the row layout. A name
        // outside any contacts row has no such ancestor, and the cast fails once getParent leaves
        // the views.
        View row = AppDriver.find(driver.current().getWindow().getDecorView(), userName);
        while (row.getId() != R.id.eim_contacts_contacts_layout) {
            row = (View) row.getParent();
        }
        // Clicking the placeholder toggles the tick, so ticking an already ticked contact unticks
        // it.
        row.findViewById(R.id.eim_contacts_check_place_holder).performClick();
    }

    /** The chat's bubble of unfinished activities: its title and count. */
    private List<String> bubble() {
        // This is the application's latest popup. It must be showing, or the bubble is not up.
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return AppDriver.texts(window.getContentView());
    }

    /** The IM's discussion, as it keeps it; null when the user is not in it. */
    private Discussion discussion(String id) {
        // An array holds the result because the anonymous callback can only write to a final
        // variable.
        final Discussion[] found = new Discussion[1];
        RongIM.getInstance().getDiscussion(id, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                found[0] = discussion;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Not being in the discussion is the only accepted error, and it leaves the result
                // null.
                assertEquals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION, errorCode);
            }
        });
        // Idling the main looper runs the callback before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    /** The IM's conversation, as it keeps it. */
    private Conversation conversation(ConversationType type, String targetId) {
        final Conversation[] found = new Conversation[1];
        RongIM.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                found[0] = conversation;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Any error fails the test.
                throw new AssertionError(errorCode.getMessage());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    private static Message last(Conversation conversation) {
        // An empty conversation makes this throw.
        return conversation.getMessages().get(conversation.getMessages().size() - 1);
    }

    /**
     * What the chat gave the IM for its conversation view (input bar plugins, location provider, message clicks):
     * the IM stand-in has no conversation view, so the test plays its part with what the chat handed it.
     */
    @SuppressWarnings("unchecked")
    private static <T> T givenToTheIm(String field) throws ReflectiveOperationException {
        // The private field is read by name, so renaming it in RongIM breaks these tests.
        Field given = RongIM.class.getDeclaredField(field);
        given.setAccessible(true);
        return (T) given.get(RongIM.getInstance());
    }

    @Test
    public void contactsByLetterSideBarAndSearch() throws Exception {
        loginAndConnect("zhangsan", "zs123456");
        Activity contacts = openContacts();
        assertTrue(driver.texts().containsAll(Arrays.asList("群组", "L", "李四", "Q", "钱七", "S", "孙八", "W", "王五")));
        // touching Q on the side bar shows the letter and brings Q's contacts to the top
        SideBar sideBar = (SideBar) contacts.findViewById(R.id.eim_contacts_sideBar);
        // This is the centre of Q's slot: (index + 0.5) / letters x height. For example, index 2
        // of 4 letters on a 400 px bar gives 2.5 / 4 x 400 = 250.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf("Q") + 0.5f) / SideBar.LETTERS.length * sideBar.getHeight();
        // A down event alone selects the letter; no up event follows.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Q", ((TextView) contacts.findViewById(R.id.eim_contact_letter_tv)).getText().toString());
        ListView list = (ListView) contacts.findViewById(R.id.eim_contacts_list_view);
        // The list has scrolled so that Q's header and its one contact are the first child.
        assertEquals(Arrays.asList("Q", "钱七"), AppDriver.texts(list.getChildAt(0)));
        // search by name or initials; nothing matches a stranger
        driver.type(R.id.tam_search_et, "ww");
        driver.settle();
        assertTrue(driver.texts().contains("王五"));
        assertFalse(driver.texts().contains("李四"));
        driver.type(R.id.tam_search_et, "xyz");
        driver.settle();
        assertFalse(driver.texts().contains("王五"));
        // one contact ticked: a private chat with them
        driver.type(R.id.tam_search_et, "");
        driver.settle();
        tick("李四");
        // The button's label counts the ticked contacts.
        driver.tap("确定(1)");
        driver.settle();
        assertTrue(driver.current() instanceof EimChatActivity);
        // A private chat is opened by the last segment of its conversation URI.
        assertEquals("private", driver.current().getIntent().getData().getLastPathSegment());
        assertEquals(Arrays.asList("李四"), driver.texts());
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void aContactsDetailsCallAndChats() throws Exception {
        loginAndConnect("zhangsan", "zs123456");
        openContacts();
        driver.tap("王五");
        driver.settle();
        assertTrue(driver.current() instanceof EimContactsInfoDetailActivity);
        assertTrue(driver.texts().containsAll(Arrays.asList("市场部", "市场专员", "13800001003", "wangwu@galmetra.example")));
        // the number calls through the phone, once confirmed
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        driver.tap("13800001003");
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定拨打13800001003吗？"));
        driver.tap("确定");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800001003", call.getDataString());
        // a message opens the private chat
        driver.tap("发消息");
        driver.settle();
        Activity chat = driver.current();
        assertTrue(chat instanceof EimChatActivity);
        assertEquals(Arrays.asList("王五"), driver.texts());
        // adding someone in its settings makes a discussion of the three
        chat.findViewById(R.id.eim_chat_info_btn).performClick();
        driver.settle();
        Activity setting = driver.current();
        assertEquals(Arrays.asList("聊天信息", "王五"), driver.texts().subList(0, 2));
        // With one member, position 0 is the member and position 1 is the add item.
        tapMember(setting, 1);
        tick("李四");
        driver.tap("确定(1)");
        driver.settle();
        assertTrue(setting.isFinishing());
        assertTrue(chat.isFinishing());
        // A new discussion is named after its creator.
        assertEquals(Arrays.asList("张三创建的讨论组"), driver.texts());
        String discussionId = driver.current().getIntent().getData().getQueryParameter("targetId");
        // The creator's id comes first, then the others.
        assertEquals(Arrays.asList("u1001", "u1002", "u1003"), discussion(discussionId).getMemberIdList());
        // a user the server does not know, as the chat settings' member list would open it
        driver.open(new Intent(driver.current(), EimContactsInfoDetailActivity.class)
                .putExtra("userId", "u9999").putExtra("userName", "无此人").putExtra("faceUrl", ""));
        // The toast repeats the server's error for the unknown id.
        assertEquals("记录不存在：userId=u9999", driver.newToast());
    }

    /** Taps a member (or the add and remove items after them) in the chat settings' grid. */
    private void tapMember(Activity setting, int position) throws InterruptedException {
        // The grid lists the members first, then the add item, then the remove item.
        GridView members = (GridView) setting.findViewById(R.id.eim_chat_setting_members_gv);
        members.getChildAt(position).performClick();
        driver.settle();
    }

    @Test
    public void aDiscussionItsMembersNameAndSettings() throws Exception {
        loginAndConnect("zhangsan", "zs123456");
        openContacts();
        tick("李四");
        tick("王五");
        driver.tap("确定(2)");
        driver.settle();
        Activity chat = driver.current();
        assertEquals(Arrays.asList("张三创建的讨论组"), driver.texts());
        String discussionId = chat.getIntent().getData().getQueryParameter("targetId");
        assertEquals(Arrays.asList("u1001", "u1002", "u1003"), discussion(discussionId).getMemberIdList());
        // its settings: members and name
        chat.findViewById(R.id.eim_chat_info_btn).performClick();
        driver.settle();
        Activity setting = driver.current();
        assertTrue(driver.texts().containsAll(Arrays.asList("聊天信息(3)", "张三", "李四", "王五", "张三创建的讨论组")));
        // the creator removes 王五: the remove item (after the members and the add item), then 王五
        tapMember(setting, 4);
        tapMember(setting, 2);
        assertTrue(driver.texts().containsAll(Arrays.asList("聊天信息(2)", "张三", "李四")));
        assertFalse(driver.texts().contains("王五"));
        assertEquals(Arrays.asList("u1001", "u1002"), discussion(discussionId).getMemberIdList());
        // and adds 钱七 from the contacts, where the members are ticked already
        tapMember(setting, 2);
        assertTrue(driver.current() instanceof EimContactsActivity);
        tick("李四");
        // The members are ticked already, so ticking one again adds nothing to the count.
        assertFalse(driver.texts().contains("确定(1)"));
        tick("钱七");
        driver.tap("确定(1)");
        driver.settle();
        assertTrue(driver.current().isFinishing());
        // Back from the finished contacts returns to the settings.
        driver.back();
        assertTrue(driver.texts().containsAll(Arrays.asList("聊天信息(3)", "张三", "李四", "钱七")));
        assertEquals(Arrays.asList("u1001", "u1002", "u1005"), discussion(discussionId).getMemberIdList());
        // renamed: an empty name is refused
        driver.tap("张三创建的讨论组");
        driver.settle();
        assertTrue(driver.current() instanceof EimModifyGroupNameActivity);
        // A name of only a space counts as empty.
        driver.type(R.id.eim_modify_group_name_et, " ");
        driver.tap("保存");
        assertEquals("群组名称不能为空", driver.newToast());
        driver.type(R.id.eim_modify_group_name_et, "项目讨论");
        driver.tap("保存");
        driver.settle();
        assertTrue(driver.current().isFinishing());
        driver.back();
        assertTrue(driver.texts().contains("项目讨论"));
        assertEquals("项目讨论", discussion(discussionId).getName());
        // The open chat's title follows the rename.
        assertEquals(Arrays.asList("项目讨论"), AppDriver.texts(chat.getWindow().getDecorView()));
        // on top, muted, and its history (the notices of the changes) cleared
        setting.findViewById(R.id.eim_chat_setting_top_message_checkbox).performClick();
        setting.findViewById(R.id.eim_chat_setting_nodisturb_messsage_checkbox).performClick();
        Conversation conversation = conversation(ConversationType.DISCUSSION, discussionId);
        assertTrue(conversation.isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, conversation.getNotificationStatus());
        // Three notices, one each for the removal, the addition and the rename.
        assertEquals(3, conversation.getMessages().size());
        driver.tap("清空聊天记录");
        driver.settle();
        driver.tap("确定");
        driver.settle();
        assertTrue(conversation.getMessages().isEmpty());
        // left
        driver.tap("退出群组");
        driver.settle();
        driver.tap("确定");
        driver.settle();
        assertTrue(setting.isFinishing());
        assertTrue(chat.isFinishing());
        // After leaving, getDiscussion reports not in discussion, so the result is null.
        assertNull(discussion(discussionId));
    }

    @Test
    public void groupsOpenTheirGroupOrActivityChat() throws Exception {
        loginAndConnect("zhangsan", "zs123456");
        openContacts();
        driver.tap("群组");
        driver.settle();
        Activity groups = driver.current();
        assertTrue(groups instanceof EimGroupListActivity);
        // Activity groups come first, then the company's groups.
        assertEquals(Arrays.asList("2024新经理训练营", "读书月·好书推荐", "研发部", "全体员工"), driver.texts());
        driver.type(R.id.tam_search_et, "研发");
        driver.settle();
        // The typed query shows among the texts, ahead of the one match.
        assertEquals(Arrays.asList("研发", "研发部"), driver.texts());
        driver.type(R.id.tam_search_et, "");
        driver.settle();
        // a group of the company: a group chat with its settings
        driver.tap("研发部");
        driver.settle();
        Activity chat = driver.current();
        assertTrue(chat instanceof EimChatActivity);
        assertEquals(Arrays.asList("研发部"), driver.texts());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.eim_chat_info_btn).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.tam_my_act_btn).getVisibility());
        // Back returns to the group list, which stays open for a company group.
        driver.back();
        // an activity's group: its chat, for a member, with its unfinished published activities in the bubble
        driver.tap("2024新经理训练营");
        driver.settle();
        chat = driver.current();
        assertTrue(chat instanceof EimChatActivity);
        assertEquals("act-201", chat.getIntent().getStringExtra("activityId"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tam_my_act_btn).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.eim_chat_info_btn).getVisibility());
        // The bubble shows the title and the number of unfinished activities.
        assertEquals(Arrays.asList("投票", "2"), bubble());
        // Opening an activity's chat finishes the group list, unlike a company group's chat.
        assertTrue(groups.isFinishing());
    }

    @Test
    public void aLocationIsPickedSentAndShown() throws Exception {
        loginAndConnect("zhangsan", "zs123456");
        // the device's last fix
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // The location screen starts from this last known GPS fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // the private chat as RongIM.startPrivateChat opens it
        Uri uri = Uri.parse("rong://" + app.getPackageName() + "/conversation/private?targetId=u1002&title=李四");
        final Activity chat = driver.open(new Intent(Intent.ACTION_VIEW, uri));
        // the input bar's location plugin asks the chat's location provider, and sends what it answers
        RongIM.LocationProvider locationProvider = givenToTheIm("mLocationProvider");
        locationProvider.onStartLocation(chat, new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                // The message goes out through the IM, as the input bar's plugin would send it.
                // The push content and data are null.
                RongIM.getInstance().sendMessage(ConversationType.PRIVATE, "u1002", message, null, null,
                        new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer messageId) {
                            }

                            @Override
                            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                                throw new AssertionError(errorCode.getMessage());
                            }
                        }, new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        driver.settle();
        assertTrue(driver.current() instanceof EimLocationActivity);
        driver.tap("发送位置");
        // Sending without a place picked is refused.
        assertEquals("请选择一个地点", driver.newToast());
        driver.type(R.id.eim_location_search_et, "软件园");
        driver.settle();
        driver.tap(AppDriver.find(driver.current().findViewById(R.id.eim_location_addrs_rv), "软件园"));
        driver.tap("发送位置");
        driver.settle();
        assertTrue(driver.current().isFinishing());
        Message sent = last(conversation(ConversationType.PRIVATE, "u1002"));
        LocationMessage location = (LocationMessage) sent.getContent();
        assertEquals("软件园", location.getPoi());
        // A delta of 0 means the coordinates pass from the fix to the message unchanged.
        assertEquals(31.2304, location.getLat(), 0);
        assertEquals(121.4737, location.getLng(), 0);
        assertEquals("u1001", sent.getSenderUserId());
        // tapping the message in the conversation shows the place
        RongIM.ConversationBehaviorListener messageClicks = givenToTheIm("mConversationBehaviorListener");
        // The message view is passed as null, since only the message is used here.
        messageClicks.onMessageClick(chat, null, sent);
        driver.settle();
        assertTrue(driver.current() instanceof EimLocationActivity);
        // The place shows as the POI, a newline, then "(lat, lng)".
        assertTrue(driver.texts().contains("软件园\n(31.2304, 121.4737)"));
    }

    @Test
    public void anActivitysMessagesComeIntoItsChatsBubble() throws Exception {
        // This user is u1002, the activity's charge person, and the vote below is sent under that
        // id.
        loginAndConnect("lisi", "ls123456");
        // the activity's chat as TamUtil.navigateToChatActivity opens it, for its charge person
        Uri uri = Uri.parse("rong://" + app.getPackageName() + "/conversation/group?targetId=grp-act-201&title=2024新经理训练营");
        Activity chat = driver.open(new Intent(Intent.ACTION_VIEW, uri).putExtra("activityId", "act-201")
                .putExtra("activity_charge_preson_id", "u1002").putExtra("activityState", "IN_PROGRESS")
                .putExtra("mircoSet", true));
        // The manage button is visible to the charge person.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tam_manage_btn).getVisibility());
        assertEquals(Arrays.asList("投票", "2"), bubble());
        // the input bar offers the charge person's plugins; the vote plugin opens the vote's launch screen
        Map<ConversationType, List<InputProvider.ExtendProvider>> plugins = givenToTheIm("mExtendProviders");
        List<String> titles = new ArrayList<>();
        for (InputProvider.ExtendProvider plugin : plugins.get(ConversationType.GROUP)) {
            titles.add(plugin.obtainPluginTitle(chat).toString());
        }
        assertEquals(Arrays.asList("设计", "签到", "投票", "公告"), titles);
        // Position 2 is the vote plugin, per the titles above.
        plugins.get(ConversationType.GROUP).get(2).onPluginClick(null);
        ShadowActivity.IntentForResult launch = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(TamLaunchVoteActivity.class.getName(), launch.intent.getComponent().getClassName());
        // The same launch is also taken off the application's queue of started activities, so it
        // is not left there.
        shadowOf(app).getNextStartedActivity();
        // the launch screen answers the vote it published: the chat sends it into the group and shows it
        shadowOf(chat).receiveResult(launch.intent, Activity.RESULT_OK, new Intent().putExtra("materialId", "vote-9")
                .putExtra("actMatId", "am-9").putExtra("voteType", "TRUE_OR_FALSE"));
        driver.settle();
        Message sent = last(conversation(ConversationType.GROUP, "grp-act-201"));
        assertEquals("u1002", sent.getSenderUserId());
        assertEquals("vote-9", ((com.galmetra.android.defaults.tam.domain.TamVoteMessage) sent.getContent()).getVoteId());
        // The published vote raises the count from 2 to 3.
        assertEquals(Arrays.asList("投票", "3"), bubble());
        // the bubble opens the newest one
        driver.tap("投票");
        driver.settle();
        assertTrue(driver.current() instanceof TamWebViewActivity);
        // The URL ends with the vote id, the activity id and the act-mat id, in that order.
        assertTrue(driver.current().getIntent().getStringExtra("web_url").endsWith("#/quick_vote/vote-9/act-201/am-9"));
    }
}
