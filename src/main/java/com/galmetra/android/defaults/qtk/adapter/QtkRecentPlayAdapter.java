/*
 * Shows recently played tracks in a RecyclerView. Each row has a cover loaded through ImageLoader
 * with the Activity passed along, the track title, its intro and its formatted duration. No click
 * handling is attached to the rows here.
 */
package com.galmetra.android.defaults.qtk.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.qtk.util.TimeFormatUtil;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

// 最近播放适配器
public class QtkRecentPlayAdapter extends RecyclerView.Adapter<QtkRecentPlayAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<Track> data;

    /**
     * Passed to ImageLoader together with each cover request.
     */
    private Activity mActivity;

    public QtkRecentPlayAdapter(List<Track> data, Activity activity) {
        this.mActivity = activity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qtk_recent_play_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The position always lies below getItemCount, so the lookup stays within the list.
        Track track = data.get(position);

        // 图片
        ImageLoader.setImageView(holder.trackCover, track.getCoverUrlMiddle(), R.drawable.tmc_review_default_cover, mActivity);
        // 标题

        holder.trackTitle.setText(track.getTrackTitle());
        // 简介
        holder.trackSummary.setText(track.getTrackIntro());

        // 总时长
        holder.trackTotalTime.setText(TimeFormatUtil.stringForTime(track.getDuration()));

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Caches the row's views, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView trackCover;
        TextView trackTitle;
        TextView trackSummary;
        TextView trackTotalTime;
        TextView trackPlayProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            trackCover = (ImageView) itemView.findViewById(R.id.qtk_recent_play_item_track_cover);
            trackTitle = (TextView) itemView.findViewById(R.id.qtk_recent_play_item_track_title);
            trackSummary = (TextView) itemView.findViewById(R.id.qtk_recent_play_item_track_summary);
            trackTotalTime = (TextView) itemView.findViewById(R.id.qtk_recent_play_item_track_total_time);
            trackPlayProgress = (TextView) itemView.findViewById(R.id.qtk_recent_play_item_track_play_progress);
        }

    }

}
