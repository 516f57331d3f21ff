/*
 * Builds one list row per CategoryDimensionInfo, showing the dimension name, an icon chosen by
 * dimension id, and a nested LineGridView of that dimension's contents. The nested grid is backed
 * by a QtkCategoryGridViewAdapter that is given the selected item id. Tapping a content in any
 * grid puts a "category" extra of the form "dimensionId:content" into the result intent, sets
 * RESULT_OK and finishes the Activity. The choice therefore reaches a caller only when that
 * Activity was started for a result.
 */
package com.galmetra.android.defaults.qtk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.LineGridView;
import com.galmetra.android.defaults.qtk.domain.CategoryDimensionContent;
import com.galmetra.android.defaults.qtk.domain.CategoryDimensionInfo;

import java.util.List;

// 分类适配器
public class QtkCategoryAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<CategoryDimensionInfo> data;

    /**
     * Passed unchanged to every nested grid adapter, which decides how the matching content is
     * marked.
     */
    private String selectedItemId;

    /**
     * Activity whose result is set and which is finished when a content is tapped.
     */
    private Activity mActivity;

    public QtkCategoryAdapter(List<CategoryDimensionInfo> data,
            String selectedItemId, Activity activity) {

        this.data = data;
        this.selectedItemId = selectedItemId;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row (the parent supplies layout params only) and, further down,
        // creates a new nested grid adapter for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.qtk_category_item, parent, false);

        TextView categoryNameTextView = (TextView) view.findViewById(R.id.qtk_category_item_category_name);
        ImageView categoryIconImageView = (ImageView) view.findViewById(R.id.qtk_category_item_category_icon);
        LineGridView gridView = (LineGridView) view.findViewById(R.id.qtk_category_item_category_gridview);

        // 设置维度名称
        final CategoryDimensionInfo categoryDimensionInfo = data.get(position);
        categoryNameTextView.setText(categoryDimensionInfo.getDimensionName());

        // 设置维度图标
        if ("379".equals(categoryDimensionInfo.getDimensionId())) {
            categoryIconImageView.setImageResource(R.drawable.qtk_category_education);
        } else if ("381".equals(categoryDimensionInfo.getDimensionId())) {
            categoryIconImageView.setImageResource(R.drawable.qtk_category_health);
        } else if ("406".equals(categoryDimensionInfo.getDimensionId())) {
            categoryIconImageView.setImageResource(R.drawable.qtk_category_battery);
        } else if ("380".equals(categoryDimensionInfo.getDimensionId())) {
            categoryIconImageView.setImageResource(R.drawable.qtk_category_technology);
        }

        // 设置维度下的分类内容
        QtkCategoryGridViewAdapter qtkCategoryGridViewAdapter = new QtkCategoryGridViewAdapter(categoryDimensionInfo.getContentList(), selectedItemId);
        gridView.setAdapter(qtkCategoryGridViewAdapter);

        // 维度分类 gridview 监听器
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped item back from the nested grid's own adapter.
                // categoryDimensionInfo is captured from the enclosing row, so the id always
                // belongs to the row the grid sits in; for example, dimension "380" with content C
                // yields "380:C".
                CategoryDimensionContent categoryDimensionContent = (CategoryDimensionContent) parent.getItemAtPosition(position);
                String dimensionId = categoryDimensionInfo.getDimensionId();
                String dimensionContent = categoryDimensionContent.getDimensionContent();

                Intent intent = new Intent();
                intent.putExtra("category", dimensionId + ":" + dimensionContent);
                // The result has to be set before finish so that it is delivered back to the
                // caller.
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });

        return view;
    }

}
