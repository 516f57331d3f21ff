/*
 * RecyclerView adapter for the subcategories on a category page. Each row shows a name, and a tap
 * starts either ElsCategoriesMainActivity with the child list, when children exist, or the results
 * screen. Both are started with the name and id as extras.
 */
package com.galmetra.android.defaults.els.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.ui.category.ElsCategoriesMainActivity;
import com.galmetra.android.defaults.els.ui.category.ElsCategoriesResultMainActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 二级分类页面中的子分类：有下级分类的进入其分类页面，没有的进入分类结果页面
 */
public class ElsCategoriesRecyclerAdapter extends RecyclerView.Adapter<ElsCategoriesRecyclerAdapter.CategoryViewHolder> {

	/**
	 * May be null, which shows zero rows.
	 */
	private List<ElsCategory> mList;
	private Activity mActivity;

	public ElsCategoriesRecyclerAdapter(List<ElsCategory> list, Activity activity) {
		mList = list;
		mActivity = activity;
	}

	@Override
	public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.elscategory_recycleview_item, parent, false);
		return new CategoryViewHolder(view);
	}

	@Override
	public void onBindViewHolder(CategoryViewHolder holder, int position) {
		// Declared final so the click listener can capture this position's category.
		final ElsCategory category = mList.get(position);
		holder.textView.setText(category.getCategoryName());
		holder.textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The extra keys are plain strings, so renaming one here breaks any reader that
				// still uses the old key.
				intent.putExtra("categorytitle", category.getCategoryName());
				intent.putExtra("categoryId", category.getCategoryId());
				List<ElsCategory> children = category.getChildCategories();
				// A null or empty child list counts as a leaf and goes to the results screen, with
				// no childcategories extra.
				if (children != null && !children.isEmpty()) {
					// The cast throws ClassCastException if the concrete list type does not
					// implement Serializable.
					intent.putExtra("childcategories", (Serializable) children);
					intent.setClass(mActivity, ElsCategoriesMainActivity.class);
				} else {
					intent.setClass(mActivity, ElsCategoriesResultMainActivity.class);
				}
				// Launches from the activity given at construction, not from the row's view.
				mActivity.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	public class CategoryViewHolder extends RecyclerView.ViewHolder {

		TextView textView;

		public CategoryViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.elscategory_item_recycleview_item);
		}
	}
}
