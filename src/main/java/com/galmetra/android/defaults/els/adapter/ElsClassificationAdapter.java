/*
 * Shows top-level categories in a list. Each row has the category name above a three-column grid
 * of its child categories, built by ElsClassifitionItemRecyclerViewAdapter. A null list becomes
 * empty, so the row count is then zero. Tapping a row's name opens ElsCategoriesMainActivity from
 * the fragment and passes the category's children, name and id as extras.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.ui.category.ElsCategoriesMainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ElsClassificationAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	Fragment fragment;
	List<ElsCategory > list;
	
	/**
	 * The fragment must already be attached to an activity, because the inflater and the context
	 * both come from getActivity() here.
	 */
	public ElsClassificationAdapter(List<ElsCategory> list, Fragment frag) {
		this.list = list;
		mInflater =LayoutInflater.from(frag.getActivity());
		fragment = frag;
		mContext = fragment.getActivity();
		
		if (this.list == null) {
			this.list = new ArrayList<ElsCategory>();
		}
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// A new row stores its two views in a ViewHolder tag. A recycled row reuses them, and
		// everything is bound again below.
		if (convertView == null) { 
			convertView = mInflater.inflate(R.layout.els_category_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.categoryNameTv = (TextView) convertView.findViewById(R.id.els_category_list_item_text);
			viewHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.els_category_list_item_recyclerview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.categoryNameTv.setText(list.get(position).getCategoryName());
		// The grid's layout manager and adapter are replaced on every bind, so a recycled row
		// shows the children of its new position and not the old one.
		if (viewHolder.recyclerView != null) {
			viewHolder.recyclerView.setFocusable(false);
			viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
			ElsClassifitionItemRecyclerViewAdapter adapter = new ElsClassifitionItemRecyclerViewAdapter(list.get(position).getChildCategories(), fragment);	
			viewHolder.recyclerView.setAdapter(adapter);
		}
		
		viewHolder.categoryNameTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The cast needs the child list to be Serializable at run time, such as an
				// ArrayList. Any other list type would throw ClassCastException here.
				intent.putExtra("childcategories",(Serializable)list.get(position).getChildCategories());
				intent.putExtra("categorytitle", list.get(position).getCategoryName());
				intent.putExtra("categoryId", list.get(position).getCategoryId());
				intent.setClass(fragment.getActivity(), ElsCategoriesMainActivity.class);
				fragment.startActivity(intent);
			}
			
		});
		return convertView;
	}
	
	private static class ViewHolder {
		TextView categoryNameTv;
		RecyclerView recyclerView;
	}
}
