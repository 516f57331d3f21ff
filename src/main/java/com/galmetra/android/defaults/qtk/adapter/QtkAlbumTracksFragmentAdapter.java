/*
 * Binds a list of Track objects to RecyclerView rows, showing each track's title, a formatted play
 * count and its duration. A row also shows a playing marker when its track matches the one
 * QtkPlayService reports as current. Row clicks go to the hosting fragment, which is cast to
 * RecyclerViewItemClickListener, so that fragment has to implement it. setTrackList only swaps the
 * list reference, so telling the RecyclerView to refresh is left to the caller.
 */
package com.galmetra.android.defaults.qtk.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.qtk.service.QtkPlayService;
import com.galmetra.android.defaults.qtk.util.TimeFormatUtil;
import com.galmetra.android.mc.num.RoundTool;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

// 专辑音频列表
public class QtkAlbumTracksFragmentAdapter extends
        RecyclerView.Adapter<QtkAlbumTracksFragmentAdapter.TrackListViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never asked to read
     * it.
     */
    private List<Track> trackList;
    /**
     * Host fragment that receives row clicks; the cast happens on each click, so a fragment that
     * does not implement RecyclerViewItemClickListener fails with ClassCastException at click
     * time.
     */
    private Fragment mFragment;

    public QtkAlbumTracksFragmentAdapter(Fragment fragment, List<Track> trackList) {
        this.mFragment = fragment;
        this.trackList = trackList;
    }

    /**
     * Replaces only the reference; the adapter sends no change notification, so rows show the new
     * list only after the caller refreshes the view.
     */
    public void setTrackList(List<Track> trackList) {
        this.trackList = trackList;
    }

    @Override
    public QtkAlbumTracksFragmentAdapter.TrackListViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.qtk_album_tracks_item,
                null);

        final TrackListViewHolder holder = new TrackListViewHolder(view);

        // The listener is attached once per holder when it is created, not on each bind. It passes
        // the clicked row view, so the receiver works out which track was tapped from the view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerViewItemClickListener itemClickListener = (RecyclerViewItemClickListener) mFragment;
                itemClickListener.onClick(v);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(QtkAlbumTracksFragmentAdapter.TrackListViewHolder holder, final int position) {

        // 绑数据
        final Track track = trackList.get(position);

        // 专辑音频标题
        holder.titleTextView.setText(track.getTrackTitle());

        // 专辑音频播放次数
        int playCount = track.getPlayCount();
        String countStr = String.valueOf(playCount);
        // Counts of 10000 and above are shown in units of ten thousand. For example, 12345 gives f
        // = 1.2345, which RoundTool rounds before it goes into the
        // qtk_album_detail_track_play_count string. Below that threshold, 9999 becomes "9999次".
        if (playCount >= 10000) {
            float f = (float) playCount / 10000.0f;
            float roundFloat = RoundTool.roundFloat(f, 1, 4);
            countStr = ResourcesUtils.getString(R.string.qtk_album_detail_track_play_count, String.valueOf(roundFloat));
        } else {
            countStr = countStr + "次";
        }
        holder.playCountTextView.setText(String.valueOf(countStr));

        // 专辑音频总时长
        holder.totalTimeTextView.setText(TimeFormatUtil.stringForTime(track.getDuration()));

        // The marker is decided by comparing data ids with the service's current track. When the
        // service has no current track, the marker keeps whatever visibility the view already had.
        Track currentTrack = QtkPlayService.getInstance().getCurrentTrack();
        if (currentTrack != null) {
            if (currentTrack.getDataId() == track.getDataId()) {
                holder.playingImageView.setVisibility(View.VISIBLE);
            } else {
                holder.playingImageView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return trackList != null ? trackList.size() : 0;
    }

    /**
     * Caches the row's child views, found once when the row is inflated, so binding does not
     * search the view tree again.
     */
    public class TrackListViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;
        TextView playCountTextView;
        TextView totalTimeTextView;

        ImageView playingImageView;

        public TrackListViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.qtk_album_tracks_item_track_title);
            playCountTextView = (TextView) itemView.findViewById(R.id.qtk_album_tracks_item_track_play_count);
            totalTimeTextView = (TextView) itemView.findViewById(R.id.qtk_album_tracks_item_track_total_time);

            playingImageView = (ImageView) itemView.findViewById(R.id.qtk_album_tracks_item_playing_icon);
        }

    }

    /**
     * Implemented by the host fragment; it receives the clicked row view rather than a position or
     * a Track.
     */
    public interface RecyclerViewItemClickListener {
        void onClick(View view);
    }

}
