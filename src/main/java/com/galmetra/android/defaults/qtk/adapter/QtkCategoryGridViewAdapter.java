/*
 * Feeds a grid with category contents. The one whose text equals the selected value is painted in
 * the theme color and the rest in the divider color.
 */
package com.galmetra.android.defaults.qtk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.qtk.domain.CategoryDimensionContent;

import java.util.List;

// 分类维度下的分类内容适配器（与热门分类同样的格子，选中的分类高亮）
public class QtkCategoryGridViewAdapter extends BaseAdapter {

    private List<CategoryDimensionContent> mData;

    // 当前选中的分类内容
    private String mSelectedItemId;

    /**
     * The list is kept as given, and selectedItemId is compared against each item's dimension
     * content, not its position.
     */
    public QtkCategoryGridViewAdapter(List<CategoryDimensionContent> data, String selectedItemId) {
        this.mData = data;
        this.mSelectedItemId = selectedItemId;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell view is inflated for every position, so no state from a recycled view carries
        // over.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qtk_index_grid_view_item, parent, false);

        String dimensionContent = mData.get(position).getDimensionContent();

        TextView itemContentTextView = (TextView) contentView.findViewById(R.id.qtk_index_grid_view_item_content);
        // A null content never matches, so it is never highlighted, even when nothing is selected.
        if (dimensionContent != null && dimensionContent.equals(mSelectedItemId)) {
            itemContentTextView.setBackgroundColor(ResourcesUtils.getColor(R.color.themeColor));
        } else {
            itemContentTextView.setBackgroundColor(ResourcesUtils.getColor(R.color.app_dialog_divider_color));
        }
        itemContentTextView.setText(dimensionContent);

        return contentView;
    }
}
