/*
 * Shows the user's collected materials in a paged TbcListView. The base adapter calls loadData
 * with a Page, which fetches that page synchronously through TamService, filtered by the current
 * keyword; getItemView then draws each row from itemList. Row taps are forwarded to the
 * OnMaterialSelectedListener set with setMaterialSelectedListener. A click passes a micro-course
 * link built by TamUtil, and a long click passes the material id and title. setKeyword only stores
 * the filter for later loads and does not reload anything itself.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 个人收藏微课Adapter
 */
public class TamCollectAdapter extends BaseListViewAdapter<MaterialInfo> {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnMaterialSelectedListener mMaterialSelectedListener;
    /**
     * Search keyword sent with each loadMyCollectedMaterials request; it stays null until
     * setKeyword is called.
     */
    private String mKeyword;

    /**
     * Receives row taps: a click gets the built link and the title, and a long click gets the
     * material id and the title.
     */
    public interface OnMaterialSelectedListener {
        void OnMaterialClick(String url, String materialTitle);
        void OnMaterialLongClick(String materialId, String materialName);
    }

    public TamCollectAdapter(TbcListView listView, Context context) {
        super(listView);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Blocks the calling thread on call.execute() until the response arrives. Returns the response
     * body, or null after logging when the request throws.
     */
    @Override
    public Page<MaterialInfo> loadData(Page<MaterialInfo> page) {
        Page<MaterialInfo> muc = null;
        // Clears any rows already held by the page object before that object is sent as the
        // request.
        page.setRows(null);
        try {
            TamService taskService = ServiceManager
                    .getCallService(TamService.class);
            Call<Page<MaterialInfo>> call = taskService.loadMyCollectedMaterials(page, mKeyword);
            Response<Page<MaterialInfo>> response = call.execute();
            // Retrofit leaves body() null for a non-2xx response, so an HTTP error status also
            // makes this method return null.
            muc = response.body();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("接口请求出错，loadMyCollectedMaterials", e);
        }
        return muc;
    }

    /**
     * Left empty, so this adapter does no extra work for the base class's main-view messages.
     */
    @Override
    protected void updateMainView(Message msg) {

    }

    /**
     * Reuses a recycled row when the list supplies one. The ViewHolder kept in the view tag means
     * the findViewById lookups run once per inflated row rather than on every bind.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.tam_collect_list_item, parent, false);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setItemView(position, viewHolder);
        return convertView;
    }

    private void setItemView(int position, ViewHolder viewHolder) {
        // The item is captured as final so the listeners below refer to this position's material.
        // Both listeners are replaced on every bind, so a recycled row never keeps the previous
        // item's handlers.
        final  MaterialInfo materialInfo = this.itemList.get(position);
        Glide.with(mContext)
                .load(materialInfo.getCoverImageUrl())
                .placeholder(R.drawable.graph_cover_default_img)
                .error(R.drawable.graph_cover_default_img)
                .centerCrop()
                .crossFade()
                .into(viewHolder.coverImg);
        viewHolder.nameTv.setText(materialInfo.getMaterialTitle());
        // Shows the creation time to the minute, as year-month-day followed by hour:minute on a
        // 24-hour clock.
        viewHolder.timeTv.setText(DateUtil.formatDate(materialInfo.getCreateTime(), "yyyy-MM-dd HH:mm"));

        viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mMaterialSelectedListener.OnMaterialLongClick(materialInfo.getMaterialId(), materialInfo.getMaterialTitle());
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same touch.
                return true;
            }
        });

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is built with type MICRO_COURSE and the material id only; the other two
                // arguments are passed as null.
                String url = TamUtil.getMircoActivityLink("MICRO_COURSE", null, materialInfo.getMaterialId(), null);
                mMaterialSelectedListener.OnMaterialClick(url, materialInfo.getMaterialTitle());
            }
        });
    }

    /**
     * Returns the adapter's own item list rather than a copy, so callers see and share the same
     * rows the adapter draws.
     */
    public List<MaterialInfo> getList() {
        return itemList;
    }

    public void setMaterialSelectedListener(OnMaterialSelectedListener materialSelectedListener) {
        mMaterialSelectedListener = materialSelectedListener;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    private ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.coverImg = (ImageView) convertView.findViewById(R.id.tam_collect_list_item_cover);
        viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tam_collect_list_item_name);
        viewHolder.timeTv = (TextView) convertView.findViewById(R.id.tam_collect_list_item_time);
        viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.tam_collect_list_item_layout);
        return viewHolder;
    }

    /**
     * Holds the four row views that initViewHolder looks up once per inflated row.
     */
    private class ViewHolder{
        ImageView coverImg;
        TextView nameTv;
        TextView timeTv;
        RelativeLayout itemLayout;
    }
}
