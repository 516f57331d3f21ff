/*
 * Binds a list of child categories to grid cells that show each category's name. Tapping a cell
 * opens ElsCategoriesMainActivity with that category's name, its id and any children it has. A
 * null list is kept as it is and counted as zero items.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.ui.category.ElsCategoriesMainActivity;

import java.io.Serializable;
import java.util.List;

public class ElsClassifitionItemRecyclerViewAdapter  extends RecyclerView.Adapter<ElsClassifitionItemRecyclerViewAdapter.ElsCategoryViewHolder>{

	List<ElsCategory> list;
	Fragment fragment;

	public ElsClassifitionItemRecyclerViewAdapter(List<ElsCategory> list, Fragment frag){
		this.list = list;
		this.fragment = frag;
		
	}
	
	@Override
	public ElsCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.elscategory_recycleview_item,null);
		ElsCategoryViewHolder viewHolder = new ElsCategoryViewHolder(view);
		return viewHolder;
	}
	
	@Override
	public void onBindViewHolder(ElsCategoryViewHolder holder, final int position) {
		// The click listener captures the position given at this bind, so on a tap it reads
		// whatever entry sits at that index.
		final ElsCategory elsCategory = list.get(position);
		holder.textView.setText(elsCategory.getCategoryName());
	
		
		holder.textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("categorytitle", list.get(position).getCategoryName());
				// Unlike the parent list adapter, this leaves out the children extra when a
				// category has none, so the receiving activity gets no value under that key.
				if (list.get(position).getChildCategories() != null) {
					intent.putExtra("childcategories",(Serializable)list.get(position).getChildCategories());
				}
				intent.putExtra("categoryId", list.get(position).getCategoryId());
				intent.setClass(fragment.getActivity(), ElsCategoriesMainActivity.class);
				fragment.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list yields zero items, so onBindViewHolder is never reached and list.get is
		// never called on null.
		return null == list ? 0 : list.size();
	}

	public class ElsCategoryViewHolder extends RecyclerView.ViewHolder{

		TextView textView ;
		public ElsCategoryViewHolder(View itemView){
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.elscategory_item_recycleview_item);
		}
	}
}
