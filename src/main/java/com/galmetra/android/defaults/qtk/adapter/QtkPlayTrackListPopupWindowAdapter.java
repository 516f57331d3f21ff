/*
 * Adapter for the play list popup, giving one row per Track with its title. A playing icon is
 * shown on the row whose data id equals currentPlayingItemId, which is fixed when the adapter is
 * constructed. Tapping a title sends that row's position to the Context, which is cast to
 * RecyclerViewItemClickListener and so has to implement it.
 */
package com.galmetra.android.defaults.qtk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

// 播放列表弹窗适配器
public class QtkPlayTrackListPopupWindowAdapter extends
        RecyclerView.Adapter<QtkPlayTrackListPopupWindowAdapter.DimensionContentListViewHolder> {

    // 音频列表
    private List<Track> trackList;
    private Context mContext;
    /**
     * Data id of the playing track, with -1 meaning that none is playing. It is set only in the
     * constructor.
     */
    private long currentPlayingItemId;

    public QtkPlayTrackListPopupWindowAdapter(Context context, List<Track> trackList, long currentPlayingItemId) {
        this.mContext = context;
        this.trackList = trackList;
        this.currentPlayingItemId = currentPlayingItemId;
    }

    /**
     * Replaces only the reference and sends no notification; currentPlayingItemId stays as it was.
     */
    public void setTrackList(List<Track> trackList) {
        this.trackList = trackList;
    }

    @Override
    public DimensionContentListViewHolder onCreateViewHolder(
            ViewGroup parent,
            final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.qtk_play_track_list_popup_window_item,
                null);
        DimensionContentListViewHolder holder = new DimensionContentListViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(DimensionContentListViewHolder holder, final int position) {

        // 绑数据
        final Track track = trackList.get(position);

        // 标题
        holder.titleTextView.setText(track.getTrackTitle());

        // 正在播放图标
        if (currentPlayingItemId != -1) {
            // This check runs only when currentPlayingItemId is not -1. When it is -1, the icon
            // keeps the visibility it had from the layout or from an earlier bind.
            if (currentPlayingItemId == track.getDataId()) {
                holder.playingImageView.setVisibility(View.VISIBLE);
            } else {
                holder.playingImageView.setVisibility(View.GONE);
            }
        }

        // Set on each bind with the bound position captured as final, so a recycled row reports
        // the position it was last bound to.
        holder.titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerViewItemClickListener itemClickListener = (RecyclerViewItemClickListener) mContext;
                itemClickListener.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return trackList != null ? trackList.size() : 0;
    }

    public interface RecyclerViewItemClickListener {
        /**
         * Receives the adapter position of the tapped title, which the implementer treats as the
         * index to play.
         */
        void onClick(int playPosition);
    }

    public class DimensionContentListViewHolder extends RecyclerView.ViewHolder {

        ImageView playingImageView;
        TextView titleTextView;

        public DimensionContentListViewHolder(View itemView) {
            super(itemView);
            playingImageView = (ImageView)itemView.findViewById(R.id.qtk_play_track_list_popup_window_item_playing_icon);
            titleTextView = (TextView)itemView.findViewById(R.id.qtk_play_track_list_popup_window_item_title);
        }

    }

}
