package com.galmetra.android.defaults.qtk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.AppDriver;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.util.ElsPlayUtil;
import com.galmetra.android.defaults.qtk.service.QtkPlayService;
import com.galmetra.android.defaults.qtk.ui.QtkAlbumDetailActivity;
import com.galmetra.android.defaults.qtk.ui.QtkCategoryActivity;
import com.galmetra.android.defaults.qtk.ui.QtkIndexActivity;
import com.galmetra.android.defaults.qtk.ui.QtkPlayActivity;
import com.galmetra.android.defaults.qtk.ui.QtkRecentPlayActivity;
import com.google.gson.JsonArray;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Micro listening (qtk) from the discover entry's Intent: the square with its category picker, an album with its
 * tracks, the play screen and the floating play bar on the Ximalaya player stand-in (android.media.MediaPlayer,
 * here Robolectric's, given the length of every sound), favourites and recent plays saved on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QtkJobsTest {

    /**
     * every sound lasts 30 minutes on the device's player (settling runs the clock on faster than it runs), ready
     * 100 ms after it is asked to prepare
     */
    private static final int SOUND_MS = 30 * 60 * 1000;

    private final AppDriver driver = new AppDriver();

    @Before
    public void start() throws Exception {
        // the device's animations are off: the covers do not turn (an endless turn keeps the loopers busy)
        ValueAnimator.setDurationScale(0f);
        // This applies to every player prepared in any test: 30 × 60 × 1000 = 1,800,000 ms, which
        // the play screen shows as "30:00".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 100));
        driver.startServer();
        driver.login();
    }

    @After
    public void stop() {
        // leaving micro listening releases its player, as the index's back button does
        QtkPlayService.getInstance().releasePlayService();
        ValueAnimator.setDurationScale(1f);
        driver.stopServer();
    }

    /** The index as DiscoverMainFragment's entry opens it (QtkRouter). */
    private Activity openIndex() throws InterruptedException {
        // The check fails here if the Intent lands anywhere but the index.
        Activity index = driver.open(new Intent(driver.current(), QtkIndexActivity.class));
        assertTrue(index instanceof QtkIndexActivity);
        return index;
    }

    @Test
    public void indexShowsTheSquareTheLastPlayAndTheFavourites() throws Exception {
        Activity index = openIndex();
        List<String> texts = driver.texts();
        // the square: the albums of column 654
        assertTrue(texts.containsAll(List.of("全部分类", "职场沟通课", "互联网思维", "健康养生十讲", "每天听见好心态")));
        // the floating bar holds the sound played last (playRecords: 10012 of album 1001), not yet playing
        assertTrue(texts.containsAll(List.of("第二讲 如何向上汇报", "专辑：职场沟通课")));
        // The bar is filled from the last play record without starting playback.
        assertFalse(QtkPlayService.getInstance().isPlaying());

        driver.tap("收藏");
        driver.settle();
        texts = driver.texts();
        assertTrue(texts.containsAll(List.of("我喜欢的音频(2)", "用户思维", "专辑：互联网思维", "1.6万次播放", "00:12:13",
                "久坐之后的颈椎保健")));
        // The favourites tab takes the square's place, so the square's albums are no longer among
        // the visible texts.
        assertFalse(texts.contains("职场沟通课"));
        // below them the albums liked
        ExpandableListAdapter favourites = ((ExpandableListView) index.findViewById(R.id.qtk_favorite_listview))
                .getExpandableListAdapter();
        // Group 1 holds the liked albums, and the count in its title follows the server's list.
        assertEquals("我喜欢的专辑(1)", favourites.getGroup(1));
        assertEquals("每天听见好心态", ((Album) favourites.getChild(1, 0)).getAlbumTitle());

        // the more button of a sound, confirmed, takes it out of the favourites
        View item = AppDriver.find(index.getWindow().getDecorView(), "久坐之后的颈椎保健");
        // The more button is found from the row two parents above the title's text, not by a
        // label.
        driver.tap(((View) item.getParent().getParent()).findViewById(R.id.qtk_favorite_item_more_view));
        driver.settle();
        driver.tap("确定");
        driver.settle();
        // The server's data is checked before the screen, so removing the sound only from the list
        // fails here.
        assertFalse(referIds("AUDIO").contains("10031"));
        texts = driver.texts();
        // The count drops from 2 to 1.
        assertTrue(texts.contains("我喜欢的音频(1)"));
        assertFalse(texts.contains("久坐之后的颈椎保健"));
    }

    @Test
    public void categoryPickerFiltersTheSquare() throws Exception {
        Activity index = openIndex();
        driver.tap("全部分类");
        driver.settle();
        Activity picker = driver.current();
        assertTrue(picker instanceof QtkCategoryActivity);
        // the server's category dimensions with their contents
        assertTrue(driver.texts().containsAll(List.of("职业教育", "职场技能", "管理提升", "科技", "互联网", "健康", "养生保健")));

        driver.tap("心理减压");
        driver.settle();
        // Choosing a category finishes the picker by itself, and back then returns the driver to
        // the index.
        assertTrue(picker.isFinishing());
        driver.back();
        List<String> texts = driver.texts();
        // The category button now carries the chosen name, which is why the picker is reopened
        // below by tapping "心理减压" and then "管理提升".
        assertTrue(texts.containsAll(List.of("心理减压", "每天听见好心态")));
        assertFalse(texts.contains("职场沟通课"));

        // a category with no album of the column leaves the square empty; "全部分类" brings all back
        driver.tap("心理减压");
        driver.settle();
        picker = driver.current();
        driver.tap("管理提升");
        driver.settle();
        assertTrue(picker.isFinishing());
        driver.back();
        // No album of column 654 falls under "管理提升", so the square shows none.
        assertFalse(driver.texts().contains("每天听见好心态"));
        driver.tap("管理提升");
        driver.settle();
        picker = driver.current();
        driver.tap("全部分类");
        driver.settle();
        assertTrue(picker.isFinishing());
        driver.back();
        assertTrue(driver.texts().containsAll(List.of("全部分类", "职场沟通课", "每天听见好心态")));
    }

    @Test
    public void albumDetailShowsTheAlbumItsTracksAndItsLike() throws Exception {
        Activity index = openIndex();
        driver.tap("职场沟通课");
        driver.settle();
        Activity album = driver.current();
        assertTrue(album instanceof QtkAlbumDetailActivity);
        List<String> texts = driver.texts();
        // "节目(3)" counts the album's three tracks.
        assertTrue(texts.containsAll(List.of("职场沟通课", "5.2万次播放", "喜欢", "简介", "节目(3)")));
        // the tracks, oldest first, with play count and length
        assertTrue(texts.containsAll(List.of("第一讲 倾听的力量", "2.0万次", "00:10:12", "第二讲 如何向上汇报",
                "第三讲 跨部门协作", "1.4万次", "00:09:35")));
        // the last play recorded (a sound of the index's floating bar) shows the bar here too
        assertTrue(texts.contains("专辑：职场沟通课"));

        driver.tap("简介");
        driver.settle();
        assertTrue(driver.texts().contains("十分钟学会高效沟通"));
        // The intro tab replaces the track list.
        assertFalse(driver.texts().contains("第一讲 倾听的力量"));

        driver.tap("喜欢");
        driver.settle();
        // The like is checked in the server's data first, then on the button's label.
        assertTrue(referIds("ALBUM").contains("1001"));
        assertTrue(driver.texts().contains("已喜欢"));
        driver.tap("已喜欢");
        driver.settle();
        assertFalse(referIds("ALBUM").contains("1001"));
        assertTrue(driver.texts().contains("喜欢"));

        // an album id the Ximalaya server does not know
        Intent wrong = new Intent(album, QtkAlbumDetailActivity.class);
        wrong.putExtra(QtkAlbumDetailActivity.ALBUM_ID, "9999");
        // The bad id is opened directly on top of the album screen that is still open.
        Activity missing = driver.open(wrong);
        assertEquals("未找到专辑: 9999", driver.newToast());
        // the failed load takes its progress dialog down, and the tabs of the empty screen do nothing
        assertFalse("the progress dialog is still up", ShadowDialog.getLatestDialog().isShowing());
        driver.tap("简介");
        // The second tab is tapped by its view. Neither tap may open anything or close the screen.
        driver.tap(missing.findViewById(R.id.qtk_album_detail_right_scope));
        driver.settle();
        assertTrue(driver.current() == missing && !missing.isFinishing());
    }

    @Test
    public void playScreenPlaysPausesMovesSeeksAndLikes() throws Exception {
        Activity index = openIndex();
        driver.tap("职场沟通课");
        driver.settle();
        driver.tap("第一讲 倾听的力量");
        driver.settle();
        Activity play = driver.current();
        assertTrue(play instanceof QtkPlayActivity);
        assertTrue(QtkPlayService.getInstance().isPlaying());
        assertTrue(driver.texts().containsAll(List.of("第一讲 倾听的力量", "职场沟通课")));
        // playing: the progress of the device's player, the start saved as a play record
        driver.settle();
        assertEquals("30:00", text(play, R.id.qtk_play_track_total_time));
        // Both sides are fixed-width mm:ss strings, so comparing them as text orders them as
        // times.
        assertTrue(text(play, R.id.qtk_play_track_play_time).compareTo("00:00") > 0);
        JsonObject record = playRecord("10011");
        assertEquals("1001", record.get("albumId").getAsString());
        assertTrue(record.has("startTime"));

        // pause and play
        driver.tap(play.findViewById(R.id.qtk_play_track_play_pause_view));
        driver.settle();
        assertFalse(QtkPlayService.getInstance().isPlaying());
        assertEquals(R.drawable.qtk_play_play_icon, imageOf(play, R.id.qtk_play_track_play_pause_view));
        driver.tap(play.findViewById(R.id.qtk_play_track_play_pause_view));
        driver.settle();
        assertTrue(QtkPlayService.getInstance().isPlaying());
        assertEquals(R.drawable.qtk_play_pause_icon, imageOf(play, R.id.qtk_play_track_play_pause_view));

        // next: the second sound; the first one's play is saved with its end
        driver.tap(play.findViewById(R.id.qtk_play_next_track_view));
        driver.settle();
        assertEquals("第二讲 如何向上汇报", text(play, R.id.qtk_play_track_name));
        // Moving on saves the end of the previous sound's record, 10011.
        assertTrue(playRecord("10011").has("endTime"));
        // previous: back to the first
        driver.tap(play.findViewById(R.id.qtk_play_pre_track_view));
        driver.settle();
        assertEquals("第一讲 倾听的力量", text(play, R.id.qtk_play_track_name));

        // seek: the thumb let go at three quarters
        SeekBar seekBar = play.findViewById(R.id.qtk_play_seekbar);
        // The multiplication comes before the division: 1,800,000 × 3 / 4 = 1,350,000 ms, or
        // 22:30, and the int product of 5,400,000 cannot overflow. Only the listener's release
        // callback is called, as a lifted finger would call it.
        seekBar.setProgress(seekBar.getMax() * 3 / 4);
        ((ShadowSeekBar) shadowOf(seekBar)).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        driver.settle();
        // The check is "at least" because the clock keeps running while settling.
        assertTrue(text(play, R.id.qtk_play_track_play_time).compareTo("22:30") >= 0);

        // the track list dialog, newest first; a tap plays that sound
        driver.tap(play.findViewById(R.id.qtk_play_track_list));
        driver.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog lists the tracks newest first, the reverse of the album screen, and ends with
        // its "取消" entry.
        assertEquals(List.of("第三讲 跨部门协作", "第二讲 如何向上汇报", "第一讲 倾听的力量", "取消"), AppDriver.texts(dialog));
        driver.tap("第三讲 跨部门协作");
        driver.settle();
        assertEquals("第三讲 跨部门协作", text(play, R.id.qtk_play_track_name));
        assertTrue(QtkPlayService.getInstance().isPlaying());

        // favourite the sound playing, and take it back
        driver.tap(play.findViewById(R.id.qtk_play_track_like_view));
        driver.settle();
        // Liking the sound adds it to the server's favourites, and the icon follows.
        assertTrue(referIds("AUDIO").contains("10013"));
        assertEquals(R.drawable.qtk_play_like_icon, imageOf(play, R.id.qtk_play_track_like_view));
        driver.tap(play.findViewById(R.id.qtk_play_track_like_view));
        driver.settle();
        assertFalse(referIds("AUDIO").contains("10013"));
        assertEquals(R.drawable.qtk_play_unlike_icon, imageOf(play, R.id.qtk_play_track_like_view));
    }

    @Test
    public void floatingBarPlaysTheLastSoundAndOpensThePlayer() throws Exception {
        Activity index = openIndex();
        // The bar's sound is 10012, the last one recorded, and play starts it.
        driver.tap(index.findViewById(R.id.qtk_play_float_music_layout_play));
        driver.settle();
        assertTrue(QtkPlayService.getInstance().isPlaying());
        assertEquals("第二讲 如何向上汇报", QtkPlayService.getInstance().getCurrentTrack().getTrackTitle());
        assertEquals(R.drawable.qtk_play_float_music_pause, imageOf(index, R.id.qtk_play_float_music_layout_play));

        driver.tap(index.findViewById(R.id.qtk_play_float_music_layout_next_track));
        driver.settle();
        // Next after 10012 is 10013, the album's third track.
        assertEquals("第三讲 跨部门协作", text(index, R.id.qtk_play_float_music_layout_track_name));

        driver.tap(index.findViewById(R.id.qtk_play_float_music_layout_like));
        driver.settle();
        assertTrue(referIds("AUDIO").contains("10013"));
        assertEquals(R.drawable.qtk_play_float_music_like, imageOf(index, R.id.qtk_play_float_music_layout_like));

        // paused on the bar, the player opened from it shows the sound where it stopped
        driver.tap(index.findViewById(R.id.qtk_play_float_music_layout_play));
        driver.settle();
        assertFalse(QtkPlayService.getInstance().isPlaying());
        // This is the position in ms where the sound was paused. It is above zero because settling
        // let it play.
        int stoppedAt = QtkPlayService.getInstance().getCurrentTrack().getLastPlayedMills();
        assertTrue(stoppedAt > 0);
        // Tapping the bar's track name opens the play screen.
        driver.tap("第三讲 跨部门协作");
        driver.settle();
        Activity play = driver.current();
        assertTrue(play instanceof QtkPlayActivity);
        assertEquals("第三讲 跨部门协作", text(play, R.id.qtk_play_track_name));
        assertEquals(R.drawable.qtk_play_like_icon, imageOf(play, R.id.qtk_play_track_like_view));
        assertEquals(R.drawable.qtk_play_play_icon, imageOf(play, R.id.qtk_play_track_play_pause_view));
        // The time is formatted with the same util the screen uses, so only the value itself can
        // differ.
        assertEquals(ElsPlayUtil.stringForTime(stoppedAt), text(play, R.id.qtk_play_track_play_time));
        assertEquals("09:35", text(play, R.id.qtk_play_track_total_time));
        SeekBar seekBar = play.findViewById(R.id.qtk_play_seekbar);
        // 575 s is 9 min 35 s, the "09:35" above. The bar's range is the length in ms, so its
        // progress equals the paused ms.
        assertEquals(575 * 1000, seekBar.getMax());
        assertEquals(stoppedAt, seekBar.getProgress());
    }

    @Test
    public void recentPlaysListTheSoundsPlayedLastFirst() throws Exception {
        Activity index = openIndex();
        // play the floating bar's sound, then the next one: the first is saved with its end, the second with its start
        driver.tap(index.findViewById(R.id.qtk_play_float_music_layout_play));
        driver.settle();
        driver.tap(index.findViewById(R.id.qtk_play_float_music_layout_next_track));
        driver.settle();

        driver.tap("最近播放");
        driver.settle();
        Activity recent = driver.current();
        assertTrue(recent instanceof QtkRecentPlayActivity);
        // the one playing, then the one before, then the older record of the server's data
        assertEquals(List.of("第三讲 跨部门协作", "对齐目标", "00:09:35", "第二讲 如何向上汇报", "结论先行", "00:09:08",
                "和焦虑做朋友", "接纳情绪", "00:06:20"), driver.texts());
    }

    // ---------------------------------------------------------------- helpers

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int imageOf(Activity activity, int id) {
        // This is the resource id the drawable was created from, comparable to R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // ---------------------------------------------------------------- the server stand-in's data

    private List<String> referIds(String type) {
        List<String> ids = new ArrayList<>();
        // Only user u1001's favourites count, whatever other users hold in the same data.
        for (JsonElement f : driver.data("favorites")) {
            if (type.equals(f.getAsJsonObject().get("referType").getAsString())
                    && "u1001".equals(f.getAsJsonObject().get("_userId").getAsString())) {
                ids.add(f.getAsJsonObject().get("referId").getAsString());
            }
        }
        return ids;
    }

    private JsonObject playRecord(String soundId) {
        JsonArray records = driver.data("playRecords");
        for (JsonElement r : records) {
            if (soundId.equals(r.getAsJsonObject().get("soundId").getAsString())) {
                return r.getAsJsonObject();
            }
        }
        // This fails with the whole array instead of returning null, so the message shows what was
        // saved.
        throw new AssertionError("no play record of " + soundId + " in " + records);
    }
}
