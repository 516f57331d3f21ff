/*
 * Opens the live-room list screen directly by Intent after logging in. It checks the list against
 * the server's rooms, the log-in to the live service, entering rooms, the password popup, the
 * state filter menu, and creating a live as a user allowed to. ListView rows are read by scrolling
 * each position into view and collecting its texts (rooms and room), and tapRoom uses the same
 * scan to find a room by title and tap it. Results are checked on the screen the driver settles
 * on, in toasts, and in the records the server stored, read through driver.record.
 */
package com.galmetra.android.defaults.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.live.ui.CreateLiveActivity;
import com.galmetra.android.defaults.live.ui.VHallLiveMainActivity;
import com.galmetra.android.defaults.live.uilibs.watch.WatchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Live (Vhall) from the discover entry's Intent: the live rooms of the server stand-in, the log-in to the live service
 * (the Vhall SDK stand-in), watching a room (WatchActivity, the player's stand-in), a room's password, the state
 * filter, and creating a live with its cover uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /**
     * A fresh driver per test, so each test's server and login start anew.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void start() throws Exception {
        // No login here: each test logs in itself, and the create test uses a different account.
        driver.startServer();
    }

    @After
    public void stop() {
        driver.stopServer();
    }

    /** The live list as DiscoverMainFragment's and the app square's entries open it. */
    private Activity openLiveList() throws InterruptedException {
        // After login the current activity is the index, which serves as the Intent's context.
        Activity list = driver.open(new Intent(driver.current(), VHallLiveMainActivity.class));
        assertTrue(list instanceof VHallLiveMainActivity);
        return list;
    }

    @Test
    public void liveListLogsInAndWatchesARoomOrItsPlayback() throws Exception {
        driver.login();
        Activity list = openLiveList();
        // logged in to the live service as the app's user, who is synced to the server
        assertEquals("u1001", MainApplication.user_vhall_id);
        assertEquals("u1001", ((VHallLiveMainActivity) list).vhallUserId);
        // The server keeps the synced user; its avatar URL is built from the host constant and the
        // user id.
        JsonObject vhallUser = driver.record("vhallUsers", "userId", "u1001");
        assertEquals("http://" + AppEnvConstants.host + "/img/face-u1001.png", vhallUser.get("head").getAsString());
        // zhangsan may not create a live
        assertEquals(View.GONE, list.findViewById(R.id.vhall_main_create_live_btn).getVisibility());
        // the rooms, the latest first, with their anchors and states
        assertEquals(List.of("安全办", "未开始", "安全生产月专题讲座"), rooms(list).get(0).subList(0, 3));
        assertEquals(List.of("李四", "直播中", "新经理训练营·开营直播", "0人在看"), rooms(list).get(1));
        assertEquals(List.of("李四", "直播中", "管理层闭门分享会", "0人在看"), rooms(list).get(2));
        assertEquals(List.of("王工", "可回放", "Java入门答疑回放", "0人看过"), rooms(list).get(3));

        // a room not yet started
        tapRoom(list, "安全生产月专题讲座");
        // A room not yet started only shows a toast and leaves the list on screen.
        assertEquals("直播未开始", driver.newToast());
        assertFalse(driver.current() instanceof WatchActivity);

        // a room living
        tapRoom(list, "新经理训练营·开营直播");
        Activity watch = driver.current();
        assertTrue(watch instanceof WatchActivity);
        // subList(1, 4) skips the watch screen's first text; the second names the room id and the
        // viewer.
        assertEquals(List.of("观看直播", "直播间：room-1　观看者：张三", "训练营开营仪式"), driver.texts().subList(1, 4));

        // a finished room with its record: the playback
        tapRoom(list, "Java入门答疑回放");
        watch = driver.current();
        assertTrue(watch instanceof WatchActivity);
        assertEquals(List.of("观看回放", "直播间：room-3　观看者：张三", "课程答疑"), driver.texts().subList(1, 4));
    }

    @Test
    public void aRoomWithAPasswordAsksForIt() throws Exception {
        driver.login();
        Activity list = openLiveList();
        tapRoom(list, "管理层闭门分享会");
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        View dialog = popup.getContentView();
        EditText password = dialog.findViewById(R.id.live_main_recycler_view_item_live_lock_alert_password_edittext);

        // A wrong password only toasts and the popup stays open, so the same field is reused for
        // the second try.
        password.setText("1234");
        driver.tap("确定");
        driver.settle();
        assertEquals("密码错误", driver.newToast());
        assertTrue(driver.current() instanceof VHallLiveMainActivity);

        password.setText("2468");
        driver.tap("确定");
        driver.settle();
        // The right password closes the popup and opens the watch screen for that room.
        assertFalse(popup.isShowing());
        assertTrue(driver.current() instanceof WatchActivity);
        assertTrue(driver.texts().contains("直播间：room-4　观看者：张三"));
    }

    @Test
    public void stateMenuFiltersTheRooms() throws Exception {
        driver.login();
        Activity list = openLiveList();
        // Tapping the state button by its initial label opens the menu popup.
        driver.tap("全部");
        driver.settle();
        View menu = latestPopup().getContentView();
        // The menu lists the five states in this order.
        assertEquals(List.of("全部", "未开始", "直播中", "已结束", "可回放"), AppDriver.texts(menu));

        driver.tap("直播中");
        driver.settle();
        // The button now shows the chosen state.
        assertEquals("直播中", ((TextView) list.findViewById(R.id.live_main_live_state_btn)).getText().toString());
        List<List<String>> rooms = rooms(list);
        assertEquals(2, rooms.size());
        assertEquals("新经理训练营·开营直播", rooms.get(0).get(2));
        assertEquals("管理层闭门分享会", rooms.get(1).get(2));

        // the rooms that can be played back
        driver.tap(list.findViewById(R.id.live_main_live_state_btn));
        driver.settle();
        driver.tap("可回放");
        driver.settle();
        // The filtered list is compared as a whole: exactly one room, with these texts.
        assertEquals(List.of(List.of("李四", "可回放", "新员工入职培训录播", "0人在看")), rooms(list));
    }

    @Test
    public void theChargePersonCreatesALiveWithItsCover() throws Exception {
        // This account is allowed to create a live, so the create button is visible.
        driver.login("lisi", "ls123456");
        Activity list = openLiveList();
        View createButton = list.findViewById(R.id.vhall_main_create_live_btn);
        assertEquals(View.VISIBLE, createButton.getVisibility());
        driver.tap(createButton);
        driver.settle();
        Activity create = driver.current();
        assertTrue(create instanceof CreateLiveActivity);

        // no name, then no cover
        driver.press(R.id.live_create_btn);
        assertEquals("请输入直播名称", driver.newToast());
        driver.type(R.id.live_create_name_et, "季度经营复盘");
        driver.type(R.id.live_create_intro_et, "各部门季度复盘");
        driver.press(R.id.live_create_btn);
        assertEquals("请选择直播封面", driver.newToast());

        // the cover picked in the gallery
        driver.tap(create.findViewById(R.id.live_create_cover_iv));
        // The cover tap starts a gallery pick for images, recorded on the create activity's
        // shadow.
        Intent pick = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult delivers the PNG file's Uri as if the gallery had returned it.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(create))));
        // The chosen type is stored as DOC_VIDEO in the record checked below.
        driver.tap("文档+视频");
        driver.press(R.id.live_create_btn);
        driver.settle();

        assertEquals("直播创建成功", driver.newToast());
        // After a successful creation the create screen finishes.
        assertTrue(create.isFinishing());
        JsonObject live = driver.record("liveActivities", "activityName", "季度经营复盘");
        assertEquals("各部门季度复盘", live.get("introduction").getAsString());
        assertEquals("DOC_VIDEO", live.get("liveType").getAsString());
        assertEquals("WAIT", live.get("status").getAsString());
        assertEquals("李四", live.get("anchorName").getAsString());
        // the poster is the file the upload stored
        assertNotNull(driver.record("files", "storedFileId", live.get("posterUrl").getAsString()));
    }

    // ---------------------------------------------------------------- helpers

    private static PopupWindow latestPopup() {
        // Popups are not in any activity's view tree, so they are taken from the application's
        // shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A picture in the gallery: a small PNG file. */
    private static File picture(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap written as PNG; the quality 100 is ignored for this lossless
            // format. The stream is closed before the file is returned.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The texts of each room of the list, scrolled into view one by one. */
    private List<List<String>> rooms(Activity activity) {
        ListView list = activity.findViewById(R.id.live_main_listview);
        List<List<String>> rooms = new ArrayList<>();
        // Scans only the data rows: from the header count up to the total count minus the footer
        // count.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            rooms.add(AppDriver.texts(room(list, i)));
        }
        return rooms;
    }

    private View room(ListView list, int position) {
        // setSelection scrolls the row into view, and idling the main looper for 100 ms lets the
        // layout run.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The ListView holds only its visible rows, so the child index is the position minus the
        // first visible position: with position 5 and first visible 3, the row is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private void tapRoom(Activity activity, String name) throws InterruptedException {
        ListView list = activity.findViewById(R.id.live_main_listview);
        // The same scan as rooms, stopping at the first row whose texts contain the name.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            View room = room(list, i);
            if (AppDriver.texts(room).contains(name)) {
                driver.tap(room);
                driver.settle();
                return;
            }
        }
        // The failure message lists every room's texts, to show what the list held.
        throw new AssertionError("no room " + name + " in " + rooms(activity));
    }
}
