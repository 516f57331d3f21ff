/*
 * Feeds an ExpandableListView with two fixed groups, liked tracks and liked albums, each mapped to
 * its own list. The constructor appends each group's count to its label. All child rows share one
 * layout: setItemView checks the child's runtime type, shows duration and play count for a Track
 * or a track count for an Album, and hides the fields that do not apply. Each child's "more" icon
 * reports that child to the host fragment, which has to implement ItemClickListener. Child views
 * are recycled through a ViewHolder kept in the view tag, while group views are inflated anew on
 * every call.
 */
package com.galmetra.android.defaults.qtk.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.qtk.util.TimeFormatUtil;
import com.galmetra.android.mc.num.RoundTool;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 我喜欢的音频/专辑 展开列表适配器
public class QtkFavoriteExpandableAdapter extends BaseExpandableListAdapter {

    private Fragment mFragment;

    /**
     * These labels are also the keys of data. The array is created per instance, so each adapter
     * appends its counts exactly once.
     */
    private String[] group = {"我喜欢的音频", "我喜欢的专辑"};

    /**
     * Maps each group label to its list, either Track or Album, stored as a raw List. A null list
     * is stored as null and counts as zero children.
     */
    private Map<String, List> data = new HashMap<String, List>();

    private List<Album> mAlbumList;
    private List<Track> mTrackList;

    public QtkFavoriteExpandableAdapter(List<Track> trackList, List<Album> albumList, Fragment fragment) {
        this.mAlbumList = albumList;
        this.mTrackList = trackList;
        this.mFragment = fragment;

        // 喜欢/收藏的音频列表
        int trackCount = 0;
        if (trackList != null) {
            trackCount = trackList.size();
        }

        // 喜欢/收藏的专辑列表
        int albumCount = 0;
        if (albumList != null) {
            albumCount = albumList.size();
        }

        // 设置展开列表 group 名称
        group[0] = group[0] + "(" + trackCount + ")";
        group[1] = group[1] + "(" + albumCount + ")";

        // 绑数据到 map
        data.put(group[0], trackList);
        data.put(group[1], albumList);
    }

    @Override
    public int getGroupCount() {
        return group.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resolves group position to label, label to list, and then takes the list's size,
        // treating null as zero.
        List list = data.get(group[groupPosition]);
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Called only for positions that getChildrenCount allows, and that count is zero for a
        // null list, so the list read here exists.
        return data.get(group[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within a group, so the same id occurs in both groups;
        // hasStableIds returning false matches that.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    // 返回展开列表一级目录列表项对象
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A new group view is inflated on each call; the label carries the count that was appended
        // in the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qtk_favorite_group, parent, false);
        TextView groupNameTextView = (TextView) view.findViewById(R.id.qtk_favorite_group_name);
        groupNameTextView.setText(group[groupPosition]);
        return view;
    }

    // 返回展开列表二级目录列表项对象
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // On first use the row is inflated and its holder stored as the tag, and recycled rows get
        // the holder back from the tag. Because rows are reused, setItemView sets all three
        // visibilities in both branches so that nothing is carried over from a row of the other
        // type.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qtk_favorite_item, parent, false);
            holder = initViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        setItemView(groupPosition, childPosition, holder);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 设置二级目录列表视图
    private void setItemView(int groupPosition, int childPosition, ViewHolder holder) {

        final Object child = getChild(groupPosition, childPosition);

        // The listener is replaced on every bind, so a recycled row reports the child it currently
        // shows, which is captured as final.
        holder.moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemClickListener itemClickListener = (ItemClickListener) mFragment;
                itemClickListener.onClick(child);
            }
        });

        if (child instanceof Track) {
            Track track = (Track) child;
            holder.itemTrackCount.setVisibility(View.GONE);
            holder.itemPlayCount.setVisibility(View.VISIBLE);
            holder.itemTotalTime.setVisibility(View.VISIBLE);

            // 图片
            ImageLoader.setRoundImageView(holder.itemCover, track.getCoverUrlMiddle(), R.drawable.tmc_review_default_cover, mFragment);

            // 标题
            holder.itemTitle.setText(track.getTrackTitle());

            // 简介
            holder.itemSummary.setText("专辑：" + track.getAlbum().getAlbumTitle());

            // 总时长
            holder.itemTotalTime.setText(TimeFormatUtil.stringForTime(track.getDuration()));

            // 播放量
            int playCount = track.getPlayCount();
            String countStr = String.valueOf(playCount);
            // Counts of 10000 and above are scaled down: 25000 gives 2.5, which RoundTool rounds
            // before it goes into qtk_album_detail_album_play_count_1. Smaller counts go unscaled
            // into qtk_album_detail_album_play_count_2.
            if (playCount >= 10000) {
                float f = (float) playCount / 10000.0f;
                float roundFloat = RoundTool.roundFloat(f, 1, 4);
                countStr = ResourcesUtils.getString(R.string.qtk_album_detail_album_play_count_1, String.valueOf(roundFloat));
            } else {
                countStr = ResourcesUtils.getString(R.string.qtk_album_detail_album_play_count_2, String.valueOf(countStr));
            }
            holder.itemPlayCount.setText(countStr);
        } else if (child instanceof Album) {
            Album album = (Album) child;
            holder.itemTrackCount.setVisibility(View.VISIBLE);
            holder.itemPlayCount.setVisibility(View.GONE);
            holder.itemTotalTime.setVisibility(View.GONE);

            // 图片
            ImageLoader.setImageView(holder.itemCover, album.getCoverUrlMiddle(), R.drawable.tmc_review_default_cover, mFragment);

            // 标题
            holder.itemTitle.setText(album.getAlbumTitle());

            // 简介
            holder.itemSummary.setText(album.getAlbumIntro());

            // 音频总数
            String albumNum = ResourcesUtils.getString(R.string.qtk_album_track_count, String.valueOf(album.getIncludeTrackCount()));
            holder.itemTrackCount.setText(albumNum);
        }
    }

    // 初始化二级目录视图内容
    private ViewHolder initViewHolder(View view) {

        ViewHolder holder = new ViewHolder();
        holder.itemCover = (ImageView) view.findViewById(R.id.qtk_favorite_item_cover);
        holder.itemTitle = (TextView) view.findViewById(R.id.qtk_favorite_item_title);
        holder.itemSummary = (TextView) view.findViewById(R.id.qtk_favorite_item_summary);
        holder.itemPlayCount = (TextView) view.findViewById(R.id.qtk_favorite_item_play_count);
        holder.itemTotalTime = (TextView) view.findViewById(R.id.qtk_favorite_item_total_time);
        holder.itemTrackCount = (TextView) view.findViewById(R.id.qtk_favorite_item_track_count);

        holder.moreImageView = (ImageView) view.findViewById(R.id.qtk_favorite_item_more_view);

        return holder;
    }

    /**
     * Holds the child row's views, stored in the row's tag so they can be reused when the row is
     * recycled.
     */
    private class ViewHolder {

        ImageView itemCover;
        TextView itemTitle;
        TextView itemSummary;
        TextView itemPlayCount;
        TextView itemTotalTime;
        TextView itemTrackCount;

        ImageView moreImageView;
    }

    // 用户操作回调接口
    public interface ItemClickListener {
        /**
         * Receives either a Track or an Album, so the implementer has to check the type before
         * using it.
         */
        void onClick(Object child);
    }

}
