/*
 * Lists the user's activities on the main screen in a paged TbcListView. The base adapter calls
 * loadData with a Page, which fetches it synchronously through TamService.loadMyActivities, and
 * getItemView builds each row from itemList. Each row shows the cover, an icon only for
 * operational activities, the activity name, the date range when both ends are known, and a stage
 * label when DiscoverUtil has text for the status.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dis.util.DiscoverUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 学习列表，主界面学习列表
 */
public class TamMainListAdapter extends BaseListViewAdapter<ActInfo> {

    private LayoutInflater mInflater;
    /**
     * Activity passed to ImageLoader when each cover is set.
     */
    private Activity mActivity;

    /**
     * list 资源类型：
     * act_operational : 运营活动
     */

    public TamMainListAdapter(TbcListView listView,  Activity activity) {
        super(listView);
        this.mInflater = LayoutInflater.from(activity);
        this.mActivity = activity;
    }

    /**
     * Blocks on c.execute() until the response arrives. Returns the body, which Retrofit leaves
     * null for a non-2xx response, or returns null after logging when the call throws.
     */
    @Override
    public Page<ActInfo> loadData(Page<ActInfo> page) {
        Page<ActInfo> muc = null;
        // Clears any rows already held by the page object before that object is sent as the
        // request.
        page.setRows(null);
        try {
            TamService taskService = ServiceManager
                    .getCallService(TamService.class);
            Call<Page<ActInfo>> c = taskService.loadMyActivities(page);
            Response<Page<ActInfo>> response = c.execute();
            muc = response.body();
        } catch (Exception e) {
            LogUtil.error("获取所有线下活动失败，接口为：loadMyActivities", e);
        }
        return muc;
    }

    /**
     * Left empty, so this adapter does no extra work for the base class's main-view messages.
     */
    @Override
    protected void updateMainView(Message msg) {
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup viewGroup) {
        // Inflates a new row and looks up its views on every call, ignoring convertView, so every
        // field below is set afresh each time.
        ViewHolder viewHolder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.discover_list_item, null);
        viewHolder.coverIv = (ImageView) convertView.findViewById(R.id.discover_list_item_cover);
        viewHolder.stageTv = (TextView) convertView.findViewById(R.id.discover_list_item_stage);
        viewHolder.typeIv = (ImageView) convertView.findViewById(R.id.discover_list_item_type_icon);
        viewHolder.titleTv = (TextView) convertView.findViewById(R.id.discover_list_item_title);
        viewHolder.timeTv = (TextView) convertView.findViewById(R.id.discover_list_item_time);
        viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.discover_list_item_layout);

        setItemComponent(position, viewHolder);
        return convertView;
    }

    private void setItemComponent(int position, ViewHolder viewHolder) {
        // The type icon is shown only when actType equals act_operational; any other type,
        // including null, hides it.
        final ActInfo actInfo = this.itemList.get(position);

        //设置封面
        ImageLoader.setImageView(viewHolder.coverIv, actInfo.getCoverPath(), R.drawable.discover_list_item_default_cover, mActivity);

        //设置标示线上活动类型的图标
        viewHolder.typeIv.setVisibility("act_operational".equals(actInfo.getActType()) ? View.VISIBLE : View.GONE);

        //设置标题
        viewHolder.titleTv.setText(actInfo.getActivityName());

        //设置时间
        if(actInfo.getStartTime() != null && actInfo.getEndTime() != null){
            // Reached only when both start and end are set. Each value is taken as milliseconds
            // since the epoch, shown to the day as year.month.day, and the two are joined by an em
            // dash.
            viewHolder.timeTv.setVisibility(View.VISIBLE);
            String beginTimeStr = DateUtil.formatDate(new Date(actInfo.getStartTime()), "yyyy.MM.dd");
            String endTimeStr = DateUtil.formatDate(new Date(actInfo.getEndTime()), "yyyy.MM.dd");
            viewHolder.timeTv.setText(beginTimeStr + "—" + endTimeStr);
        }else{
            // If either end is missing, the time line is hidden rather than showing half a range.
            viewHolder.timeTv.setVisibility(View.GONE);
        }

        // An empty stage text hides the label, so statuses that DiscoverUtil has no text for show
        // no stage.
        String actStageText = DiscoverUtil.getActStageText(actInfo.getStatus());
        if(StringUtils.isNotEmpty(actStageText)){
            viewHolder.stageTv.setVisibility(View.VISIBLE);
            viewHolder.stageTv.setText(actStageText);
        }else
            viewHolder.stageTv.setVisibility(View.GONE);
    }

    /**
     * Static because the holder needs no reference to the adapter.
     */
    private static class ViewHolder {
        ImageView coverIv;
        TextView stageTv;
        ImageView typeIv;
        TextView titleTv;
        TextView timeTv;
        LinearLayout itemLayout;
    }
}
