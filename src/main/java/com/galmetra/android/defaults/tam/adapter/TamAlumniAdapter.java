/*
 * Lists the contacts of an activity, sorted with PinyinComparator and grouped under letter headers
 * taken from each contact's pinyin. loadData fetches the contacts synchronously, registers them
 * with RyUtil as the user info source, and sorts them. getItemView reuses or inflates a row, and
 * loadItemView binds it by comparing the row's initial with its neighbours in itemList.
 * updateListView can swap in another list, which the same binding then reads.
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
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.eim.util.PinyinComparator;
import com.galmetra.android.defaults.ry.util.RyUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class TamAlumniAdapter extends BaseListViewAdapter<EimContacts>{

	private LayoutInflater mLayoutInflater= null;
	private Activity activity = null;
	private String activityId;
	private String managerIds;
	private String groupId;
	/**
	 * Gates the manager badge: when false, no row shows it whatever managerIds holds.
	 */
	private boolean isManager;
	private List<String> userIdList;

	public TamAlumniAdapter(TbcListView listView, Activity activity,String activityId,
							String managerIds, String groupId, boolean isManager,
							List<String> userIdList){
		super(listView);
		this.activityId = activityId;
		this.activity = activity;
		this.managerIds = managerIds;
		this.groupId = groupId;
		this.isManager = isManager;
		this.userIdList = userIdList;
		mLayoutInflater = LayoutInflater.from(activity);
	}

	/**
	 * A blank activityId skips the request and leaves the rows null. A failed request is logged
	 * and also yields null rows.
	 */
	@Override
	public Page loadData(Page page) {
		List<EimContacts> list = null;
		if(!StringUtils.isBlank(activityId)){
			try{
				TamService tamService = ServiceManager
						.getCallService(TamService.class);
				Call<List<EimContacts>> call = tamService.
						loadContactsUserListCall(activityId);
				list = call.execute().body();
				RyUtil.setUserInfoProvider(list);
			}catch (Exception e) {
				LogUtil.error("根据指定的用户Id集合获取用户的基本信息失败，接口为：loadContactsWithPinyinByUserIds", e);
			}
		}

		// Only a non-empty list is sorted. Null or empty is handed to the page unchanged.
		if(list == null || list.size() == 0) {
		}else {
			Collections.sort(list,new PinyinComparator());
		}
		page.setRows(list);
		return page;
	}

	@Override
	protected void updateMainView(Message msg) {

	}

	/**
	 * The holder is cached in the row's tag, so recycled rows skip the view lookups.
	 */
	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.tam_alumni_list_item,null);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (TamAlumniAdapter.ViewHolder) convertView.getTag();
		}
		loadItemView(position,viewHolder);
		return convertView;
	}

	private ViewHolder initViewHolder(View view){
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.contactsLl = (LinearLayout) view.findViewById(R.id.tam_alumni_contacts_layout);
		viewHolder.catalog = (TextView) view.findViewById(R.id.tam_alumni_letter_tv);
		viewHolder.title=(TextView)view.findViewById(R.id.tam_alumni_user_name_tv);
		viewHolder.headImg = (ImageView)view.findViewById(R.id.tam_alumni_headImg);
		viewHolder.managerLogo = (ImageView)view.findViewById(R.id.tam_alumni_manager_tag);
		viewHolder.divider=view.findViewById(R.id.tam_alumni_item_divider);
		return viewHolder;
	}
	/**
	 * Every contact's pinyin needs at least one character, because substring(0,1) reads the
	 * initial of this row and of the rows just before and after it.
	 */
	private void loadItemView(final int pos,ViewHolder viewHolder){
		final EimContacts contacts = itemList.get(pos);
		String catalog = contacts.getPinyin().substring(0,1);
		//是否只有管理人员显示管理人Logo
		if(isManager && TamUtil.isManager(managerIds,contacts.getUserId())){
			viewHolder.managerLogo.setVisibility(View.VISIBLE);
		} else{
			viewHolder.managerLogo.setVisibility(View.GONE);
		}
		// The listener captures this row's contact, so it is replaced on every bind of a recycled
		// row.
		viewHolder.contactsLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TamUtil.openContactsInfoActivity(activity,
						contacts.getUserId(),
						contacts.getUserName(),
						managerIds,
						groupId);
			}
		});
		// The divider starts visible and is hidden only where the next row starts a new letter or
		// this is the last row. Example: pinyin [an, bo, bu] gives row 0 header A with no divider,
		// row 1 header B with a divider, and row 2 no header and no divider.
		viewHolder.divider.setVisibility(View.VISIBLE);
		if(pos == 0){
			//对于第一个条目
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(catalog.toUpperCase(Locale.getDefault()));
			if(itemList.size() == 1){					//如果集合只有一个元素
			}else{
				//判断第一个与后面的分类是否相同
				String nextCatalog = itemList.get(pos+1).getPinyin().substring(0, 1);
				if(!catalog.equalsIgnoreCase(nextCatalog)){
					viewHolder.divider.setVisibility(View.INVISIBLE);
				}
			}
		}else{
			String lastCatalog = itemList.get(pos-1).getPinyin().substring(0, 1);
			if(catalog.equalsIgnoreCase(lastCatalog)){			//如果当前与上一个条目的拼音首字母相同，则不显示分类
				viewHolder.catalog.setVisibility(View.GONE);
			}else{
				viewHolder.catalog.setVisibility(View.VISIBLE);
				viewHolder.catalog.setText(catalog.toUpperCase());
			}
			if(pos >= itemList.size()-1){					//如果是最后一个条目，则不显示分隔线
				viewHolder.divider.setVisibility(View.INVISIBLE);
			}else{
				//判断当前与后面的分类是否相同
				String nextCatalog = itemList.get(pos+1).getPinyin().substring(0, 1);
				if(!catalog.equalsIgnoreCase(nextCatalog)){
					viewHolder.divider.setVisibility(View.INVISIBLE);
				}
			}
		}
		viewHolder.title.setText(contacts.getUserName());
		ImageLoader.setRoundImageView(viewHolder.headImg,contacts.getFaceUrl(),
				R.drawable.user_head_img_default_cover,activity);
	}
	private static class ViewHolder{
		LinearLayout contactsLl;
		TextView catalog;
		TextView title;
		ImageView headImg;
		ImageView managerLogo;
		View divider;
	}

	/**
	 * Replaces the rows wholesale and redraws. Headers group correctly only if the new list is
	 * ordered by pinyin initial, since binding compares only adjacent rows.
	 */
	public void updateListView(List<EimContacts> lists){
		itemList = lists;
		notifyDataSetChanged();
	}
	/**
	 * Returns the adapter's own list reference, so changes to it affect what is bound.
	 */
	public List<EimContacts> getList(){
		return itemList;
	}
}
