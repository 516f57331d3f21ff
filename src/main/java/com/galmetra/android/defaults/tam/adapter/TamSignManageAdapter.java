/*
 * Drives a TbcListView that lists the sign-in sessions of one activity. loadData fetches every
 * LaunchSignInfo for activityId in one blocking Retrofit call and hands the results to the Page as
 * rows. getItemView then renders each entry of the base class's itemList as its start time, a
 * localized status and an effective-time text. Row views are reused through a ViewHolder kept in
 * the view tag.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.api.TamSignManageService;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.text.SimpleDateFormat;
import java.util.List;

import retrofit2.Call;

public class TamSignManageAdapter extends BaseListViewAdapter<LaunchSignInfo> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The only request parameter; it fixes which activity's sessions every load returns.
     */
    private String activityId;

    public TamSignManageAdapter(TbcListView lv, String activityId, Context context) {
        super(lv);
        mContext = context;
        this.activityId = activityId;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * execute() blocks until the server answers, so this must run off the main thread. The paging
     * of the incoming Page is not used, and all sessions come back at once. If the call throws, or
     * Retrofit yields a null body for an unsuccessful response, the rows are set to null after the
     * error is logged.
     */
    @Override public Page loadData(Page result) {
        List<LaunchSignInfo> requestNetworkList = null;
        try {
            TamSignManageService tamSignManageService = ServiceManager.getCallService(TamSignManageService.class);
            Call<List<LaunchSignInfo>> loadSignInfosCall = tamSignManageService.loadSignInfos(activityId);
            requestNetworkList = loadSignInfosCall.execute().body();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("接口为：loadSignInfos", e);
        }
        result.setRows(requestNetworkList);
        return result;
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    @Override protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it; the list attaches the returned view itself.
            convertView = mInflater.inflate(R.layout.tam_sign_manage_item, parent, false);
            holder = initViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setItemView(position, holder);
        return convertView;

    }

    private void setItemView(int position, ViewHolder holder) {
        LaunchSignInfo signInfo = itemList.get(position);
        // The title text is the session start time formatted to minute precision.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.signNameTv.setText(sdf.format(signInfo.getStartTime()));
        // Only the three status codes SIGN_ING, SIGN_END and SIGN_FILED map to text; any other
        // value leaves signStateTv as it was.
        if (signInfo.getStatus().equals("SIGN_ING")) {
            holder.signStateTv.setText(ResourcesUtils.getString(R.string.tam_sign_in_process));
        } else if (signInfo.getStatus().equals("SIGN_END")) {
            holder.signStateTv.setText(ResourcesUtils.getString(R.string.tam_sign_end));
        } else if (signInfo.getStatus().equals("SIGN_FILED")) {
            holder.signStateTv.setText(ResourcesUtils.getString(R.string.tam_sign_filed));
        }
        // TamUtil derives the effective time from the session, and that integer is the format
        // argument of tam_sign_time.
        int effectiveTime = TamUtil.getSignEffectiveTime(signInfo);
        holder.effectiveTimeTv.setText(ResourcesUtils.getString(R.string.tam_sign_time, effectiveTime));
    }

    private ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.signNameTv = (TextView) convertView.findViewById(R.id.tam_sign_manage_item_name);
        viewHolder.signStateTv = (TextView) convertView.findViewById(R.id.tam_sign_manage_item_sign_state);
        viewHolder.effectiveTimeTv = (TextView) convertView.findViewById(R.id.tam_sign_manage_item_effective_time);
        return viewHolder;
    }

    private class ViewHolder {
        TextView signNameTv;
        TextView signStateTv;
        TextView effectiveTimeTv;
    }
}
