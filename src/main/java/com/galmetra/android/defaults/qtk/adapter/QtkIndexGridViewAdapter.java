/*
 * Shows a grid of plain strings, one text cell per string. A cell's background shows whether its
 * string is in the selection list given through setSelectedList. Every getView call inflates a new
 * cell from the Activity.
 */
package com.galmetra.android.defaults.qtk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

import java.util.List;

// 热门分类维度分类内容适配器
public class QtkIndexGridViewAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero cells.
     */
    private List<String> mData;

    /**
     * Null until setSelectedList is called, and while it is null every cell uses the unselected
     * color. Matching uses contains, so equal strings in the data are all highlighted together.
     */
    private List<String> selectedList;

    private Activity mActivity;

    public QtkIndexGridViewAdapter(List<String> mData, Activity activity) {
        this.mData = mData;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.qtk_index_grid_view_item, viewGroup, false);

        // 维度分类内容
        String dimensionContent = mData.get(i);

        // 文本视图
        TextView itemContentTextView = (TextView) contentView.findViewById(R.id.qtk_index_grid_view_item_content);
        // Selected strings get themeColor and all others get app_dialog_divider_color; both colors
        // are read through ResourcesUtils.
        if (selectedList != null && selectedList.contains(dimensionContent)) {
            itemContentTextView.setBackgroundColor(ResourcesUtils.getColor(R.color.themeColor));
        } else {
            itemContentTextView.setBackgroundColor(ResourcesUtils.getColor(R.color.app_dialog_divider_color));
        }
        itemContentTextView.setText(dimensionContent);

        return contentView;
    }

    /**
     * Only swaps the reference; cells change color the next time getView runs, which is up to the
     * caller to trigger.
     */
    public void setSelectedList(List<String> selectedList) {
        this.selectedList = selectedList;
    }

}
