/*
 * Loads live-stream activities page by page and shows them as list rows. loadData asks
 * VHallLiveService for one page, filtered by the status field that setStatus writes. A value set
 * through setStatus applies only to loads that run after it. getItemView inflates a new row or
 * reuses a recycled one, then bindViewHolder fills it. The item's status string decides the badge
 * text, the badge background and whether the second line shows a start time or a viewer count.
 */
package com.galmetra.android.defaults.live.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.live.api.VHallLiveService;
import com.galmetra.android.defaults.live.constants.LiveStatusConstants;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

public class VHallLiveMainAdapter extends BaseListViewAdapter<VHallActivityInfo> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Status filter sent with every page request; it stays null until setStatus is called, and
     * null is then passed to the service.
     */
    private String status;

    /**
     * The inflater is built once from the given context and reused for every new row.
     */
    public VHallLiveMainAdapter(TbcListView mListView, Context mContext) {
        super(mListView);

        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public Page<VHallActivityInfo> loadData(Page<VHallActivityInfo> page) {
        Page<VHallActivityInfo> returnPage = null;
        // Clears the rows on the outgoing page, so the page sent with the request carries no
        // items.
        page.setRows(null);
        try {
            VHallLiveService callService = ServiceManager.getCallService(VHallLiveService.class);
            // execute() runs the call synchronously on the calling thread. body() is the parsed
            // page, or null when the response is not successful.
            returnPage = callService.loadActivityInfo(status, page, MainApplication.getCurrentUserId(), MainApplication.getCorpCode()).execute().body();
        } catch (Exception e) {
            // Any failure is logged and swallowed, so an error reaches the caller as a null page,
            // not as an exception.
            LogUtil.error("获取发现模块中运营活动失败，接口为：listOperationalActivityInfo", e);
        }

        return returnPage;
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder is stored as the view's tag. A recycled row gets
        // its holder back from the tag, so the findViewById lookups run once per row view.
        if (convertView == null) {
            // With a null parent, the layout_* attributes on the item layout's root are not
            // applied.
            convertView = mLayoutInflater.inflate(R.layout.live_main_recycler_view_item, null);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // itemList is held by the base adapter, and position indexes directly into it.
        VHallActivityInfo activityInfo = itemList.get(position);
        // 绑定数据
        bindViewHolder(activityInfo, viewHolder);
        return convertView;
    }

    private void bindViewHolder(VHallActivityInfo activityInfo, ViewHolder viewHolder) {
        //bind 回顾封面
        ImageLoader.setImageView(viewHolder.posterImageView, activityInfo.getPosterUrl(), R.drawable.live_list_item_default_cover, mContext);

        //bind 主播头像
        ImageLoader.setRoundImageView(viewHolder.anchorPortraitImageView, activityInfo.getAnchorFaceUrl(), R.drawable.user_head_img_default_cover, mContext);

        //bind 主播名称
        viewHolder.anchorNameTextView.setText(activityInfo.getAnchorName());

        //bind 直播名称
        viewHolder.nameTextView.setText(activityInfo.getActivityName());

        //bind 状态
        if (StringUtils.isNotBlank(activityInfo.getStatus())) {
            viewHolder.statusTextView.setText(LiveStatusConstants.STATUSMAP.get(activityInfo.getStatus()));
            // Each known status sets both the count line and the badge background, because a
            // recycled row still shows the previous item's values. A non-blank status outside
            // these four values sets only the label text.
            if ("WAIT".equals(activityInfo.getStatus())) {
                //bind 等待策略
                Long startTime = activityInfo.getStartTime();
                if (startTime != null) {
                    // startTime is formatted as year-month-day hour:minute:second in place of a
                    // viewer count, since the stream has not started.
                    viewHolder.watchCountTextView.setText(DateUtil.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));
                } else {
                    viewHolder.watchCountTextView.setText("");
                }
                viewHolder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_wait_shape));
            } else if ("LIVING".equals(activityInfo.getStatus())) {
                //bind 直播策略
                if (activityInfo.getOnLine() != null) {
                    // A null online count is shown as 0, so the row never shows a missing number.
                    viewHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count, activityInfo.getOnLine()));
                } else {
                    viewHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count, 0));
                }
                viewHolder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_living_shape));
            } else if ("FINISH".equals(activityInfo.getStatus())) {
                //bind 完成策略
                if (activityInfo.getOnLine() != null) {
                    viewHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watched_count, activityInfo.getOnLine()));
                } else {
                    viewHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watched_count, 0));
                }
                // Both flags are boxed Booleans and are null-checked before unboxing. The replay
                // badge, with the living shape, appears only when both are true; otherwise the
                // finished shape keeps the mapped label.
                if (activityInfo.getHasRecord() != null && activityInfo.getHasRecord() && activityInfo.getEnableRecord() != null && activityInfo.getEnableRecord()) {
                    viewHolder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_living_shape));
                    viewHolder.statusTextView.setText("可回放");
                } else {
                    viewHolder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_finish_shape));
                }
            } else if ("RECORD".equals(activityInfo.getStatus())) {
                //bind 录制策略
                if (activityInfo.getOnLine() != null) {
                    // RECORD uses the same watch-count wording and living shape as LIVING. FINISH
                    // uses the watched-count wording instead.
                    viewHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count, activityInfo.getOnLine()));
                } else {
                    viewHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count, 0));
                }
                viewHolder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_living_shape));
            }
        } else {
            //bind 数据不合法
            viewHolder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_finish_shape));
            // A null or blank status gets a fixed unknown label, the finished shape and an
            // enrolment count of 0.
            viewHolder.statusTextView.setText("未知状态");
            viewHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_enroll_count, 0));
        }

        //bind 直播间密码
        if (activityInfo != null && StringUtils.isNotBlank(activityInfo.getPassword())) {
            // The lock icon shows only for a non-blank password. Otherwise it is set to GONE, so a
            // recycled row does not keep the icon and takes no space for it.
            viewHolder.lockImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lockImageView.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化直播模块的视图类
     *
     * @param convertView 布局
     * @return 直播模块的视图类
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        // Every lookup is against the item layout's ids, so the holder is only valid for views
        // inflated from that layout.
        viewHolder.posterImageView = (ImageView) convertView.findViewById(R.id.live_main_recycler_view_item_live_poster);
        viewHolder.anchorPortraitImageView = (ImageView) convertView.findViewById(R.id.live_main_recycler_view_item_live_anchor_portrait);
        viewHolder.anchorNameTextView = (TextView) convertView.findViewById(R.id.live_main_recycler_view_item_live_anchor_name);
        viewHolder.statusTextView = (TextView) convertView.findViewById(R.id.live_main_recycler_view_item_live_status);
        viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.live_main_recycler_view_item_live_name);
        viewHolder.watchCountTextView = (TextView) convertView.findViewById(R.id.live_main_recycler_view_item_live_watch_count);
        viewHolder.lockImageView = (ImageView) convertView.findViewById(R.id.live_main_recycler_view_item_live_lock);
        return viewHolder;
    }

    /**
     * Only stores the filter and does not trigger a reload; the next loadData call picks it up.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A static nested class holds no reference to the adapter. One instance lives in each row
     * view's tag for as long as that view is recycled.
     */
    private static class ViewHolder {
        ImageView posterImageView;
        ImageView anchorPortraitImageView;
        TextView anchorNameTextView;
        TextView statusTextView;
        TextView nameTextView;
        TextView watchCountTextView;
        ImageView lockImageView;
    }
}
