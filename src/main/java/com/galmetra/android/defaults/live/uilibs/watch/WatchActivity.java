/*
 * Screen for watching a live event or its replay. It records a statistics event, then reads a
 * Param from the "param" extra and closes at once if the extra is missing. Otherwise it fills
 * three text views: a title chosen by watch type, a room line and the summary.
 */
package com.galmetra.android.defaults.live.uilibs.watch;

import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.live.constants.UmengStatisticsEventKey;
import com.galmetra.android.defaults.live.constants.WatchType;
import com.galmetra.android.defaults.live.uilibs.Param;
import com.galmetra.android.defaults.live.util.UmengStatistics;

/**
 * 观看直播/回放（参数"param"：Param）。
 * 微吼的播放器与直播服务在此不可得：这是一个普通的替身界面，显示所进入的直播间、观看方式和直播简介，不播放视频流。
 */
public class WatchActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UmengStatistics(this).recordEvent(UmengStatisticsEventKey.WatchLiveView);
        setContentView(R.layout.live_watch_activity);
        initFinishBtn(R.id.return_btn);

        Param param = (Param) getIntent().getSerializableExtra("param");
        if (param == null) {
            finish();
            // The return keeps the view setup from running on a missing param after finish.
            return;
        }
        TextView titleTv = (TextView) findViewById(R.id.live_watch_title_tv);
        // Any watch type other than WATCH_PLAYBACK shows the live title.
        titleTv.setText(param.watch_type == WatchType.WATCH_PLAYBACK
                ? R.string.live_watch_playback : R.string.live_watch_live);
        TextView roomTv = (TextView) findViewById(R.id.live_watch_room_tv);
        // The room line is a formatted string resource filled with the watch id and the user name.
        roomTv.setText(getString(R.string.live_watch_room, param.watchId, param.userName));
        TextView summaryTv = (TextView) findViewById(R.id.live_watch_summary_tv);
        summaryTv.setText(param.summary);
    }
}
