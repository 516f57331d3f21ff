/*
 * Backs a paged list of sign-in results for one sign event. loadData makes a blocking Retrofit
 * call for the per-user results, then a second call for the contacts matching those user ids, so
 * each result gets its avatar URL. updateMainView refreshes the header's signed-over-total count
 * from itemList, and getItemView binds each row's avatar, time, checkbox and state label according
 * to mSignState. The listener from setOnSignCheckboxChangedListener must be set before any
 * checkbox can be toggled, since the row callback calls it directly.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.api.TamSignManageService;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 
 * <p>签到信息查看页面Adapter</p>
 *
 */

public class TamSignManageDetailAdapter extends BaseListViewAdapter<UserSignInfo> {
	
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Sent with every loadSignResults request and fixed for the adapter's lifetime.
	 */
	private String mActivityId;
	private String mSignId;
	/**
	 * Compared against SIGN_ING, SIGN_FILED and SIGN_END in setItemView; each case picks which row
	 * widgets are visible.
	 */
	private String mSignState;

	/**
	 * Header count view, found once in addHeadView during construction.
	 */
	private TextView mSignPersonNumTv;
	private OnSignCheckboxChangedListener mOnSignCheckboxChangedListener;

	public TamSignManageDetailAdapter(TbcListView pListView, String activityId, String signState, String signId,
			Context ctx) {
		super(pListView);
		this.mContext = ctx;
		this.mActivityId = activityId;
		this.mSignState = signState;
		this.mSignId = signId;
		// Must be set before addHeadView, which uses it to inflate the header.
		mLayoutInflater = (LayoutInflater) LayoutInflater.from(mContext);
		// 添加head view
		addHeadView(pListView);

	}

	/**
	 * 添加HeadView，包括:签到人信息统计
	 * 
	 * @param listView
	 *            list view
	 */
	private void addHeadView(TbcListView listView) {
		View headView = mLayoutInflater.inflate(R.layout.tam_sign_manage_detail_list_head_view, null);
		listView.addHeaderView(headView);
		mSignPersonNumTv = (TextView) headView.findViewById(R.id.tam_sign_manage_detail_list_head_person_number);
	}

	/**
	 * 更新签到信息
	 * @param userSignInfos 签到人信息
	 */
	private void updateHeadViewContent(List<UserSignInfo> userSignInfos) {
		// A null or empty list leaves the header text unchanged, so a reload with no rows keeps
		// the previous count.
		if (ListUtil.isEmptyList(userSignInfos)){
			return;
		}

		//签到人数
		int signCount = 0;
		//签到总人数
		int personSum = userSignInfos.size();

		for(int i = 0 ; i < userSignInfos.size() ; i++){
			if (userSignInfos.get(i).getSignSuccess()){
				signCount = signCount + 1;
			}
		}

		// Example: four results, two with getSignSuccess true, give signCount 2 and personSum 4 in
		// the template.
		mSignPersonNumTv.setText(ResourcesUtils.getString(R.string.tam_sign_signCount_and_personSum, signCount,personSum));

	}


	@Override
	/**
	 * 加载数据
	 * @param page page
	 */
	public Page loadData(Page page) {
		// Stays null if the body is null or the first call throws, and the page then receives null
		// rows.
		List<UserSignInfo> resultInfos = null;
		try {
			TamSignManageService tamSignManageService = ServiceManager.getCallService(TamSignManageService.class);
			Call<LaunchSignInfo> call = tamSignManageService.loadSignResults(mActivityId, mSignId);
			// execute() runs the request synchronously on the calling thread.
			Response<LaunchSignInfo> response = call.execute();
			LaunchSignInfo launchSignInfo = response.body();
			if (launchSignInfo != null) {
				resultInfos = launchSignInfo.getUserSignList();
				if(resultInfos != null){
                    // The ids are in the same order as the results, one per result.
                    List<String> userIds = getUserIds(resultInfos);

                    Call<List<EimContacts>> eimCall = EimUtil.loadContactsWithPinyinByUserIdsCall(userIds);
                    Response<List<EimContacts>> eimResponse = eimCall.execute();
                    List<EimContacts> eimContactsList = eimResponse.body();

                    // Face URLs are written into the same UserSignInfo objects that go into the
                    // page.
                    setUserBaseInfo(eimContactsList, resultInfos);
                }
			}

		} catch (Exception e) {
			// Failures are only printed; if the results were already fetched, they still go to the
			// page, without avatars.
			e.printStackTrace();
		}

		page.setRows(resultInfos);

		return page;
	}

	@Override
	protected void updateMainView(Message msg) {
		// Counts whatever rows the base adapter holds when the refresh runs.
		updateHeadViewContent(itemList);
	}


	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows store a holder as the view tag and recycled rows reuse it, so setItemView must
		// reset every widget it touches.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.tam_sign_manage_detail_list_item, parent, false);
			holder = initViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 对每个ItemView中的控件进行设置
		setItemView(position, holder);
		return convertView;
	}

	/**
	 * 设置view
	 * @param position position
	 * @param holder holder
	 */
	private void setItemView(int position, final ViewHolder holder) {
		final UserSignInfo userSignInfo = itemList.get(position);
		
		 // Shows the default cover while loading and if the load fails.
		 Glide.with(mContext)
				.load(userSignInfo.getFaceUrl())
				.asBitmap()
                 .centerCrop()
				.error(R.drawable.user_head_img_default_cover)
				.placeholder(R.drawable.user_head_img_default_cover)
				.into(new BitmapImageViewTarget(holder.headImg) {
					@Override
					protected void setResource(Bitmap resource) {
						// Wraps the decoded bitmap in a circular drawable so every avatar shows as
						// a circle.
						RoundedBitmapDrawable circularBitmapDrawable =
								RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						holder.headImg.setImageDrawable(circularBitmapDrawable);
					}
				});
		holder.userNameTv.setText(userSignInfo.getUserName());

		Long signTime = userSignInfo.getCreateTime();
		//如果创建时间为空或者0则显示不可见
		if(signTime == null || 0 == signTime){
			// INVISIBLE rather than GONE keeps the row's layout space.
			holder.signTimeTv.setVisibility(View.INVISIBLE);
		}else{
			holder.signTimeTv.setVisibility(View.VISIBLE);
			holder.signTimeTv.setText(DateUtil.formatDate(signTime, "HH:mm"));
		}

		// The checkbox is hidden during SIGN_ING and SIGN_FILED; in any other state it shows and
		// is checked from getSignSuccess.
		if("SIGN_ING".equals(mSignState) || "SIGN_FILED".equals(mSignState)){
			holder.signCheckBox.setVisibility(View.INVISIBLE);
		}else{
			holder.signCheckBox.setVisibility(View.VISIBLE);
			// 复用的view上仍挂着上一条数据的监听，先移除，避免setChecked误触发
			holder.signCheckBox.setOnCheckedChangeListener(null);
			holder.signCheckBox.setChecked(userSignInfo.getSignSuccess());


			holder.signCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Passes the UserSignInfo captured when this row was bound; the item itself is
					// not changed here.
					mOnSignCheckboxChangedListener.OnSignCheckboxChanged(isChecked, userSignInfo);
				}
			});
		}

		// In SIGN_END the label is hidden. Otherwise a successful sign shows the succeed drawable,
		// an unsigned user in SIGN_ING shows the incomplete drawable, and in any other state shows
		// the absence text on white.
		if("SIGN_END".equals(mSignState)){
			holder.filedStateTv.setVisibility(View.INVISIBLE);
		}else{
			holder.filedStateTv.setVisibility(View.VISIBLE);
			if (userSignInfo.getSignSuccess()){
				// Clears text that a recycled row may still carry from the absence case.
				holder.filedStateTv.setText("");
				holder.filedStateTv.setBackgroundResource(R.drawable.tam_sign_succeed);
			}else{
				if ("SIGN_ING".equals(mSignState)){
					holder.filedStateTv.setText("");
					holder.filedStateTv.setBackgroundResource(R.drawable.tam_no_complete_sign);
				}else{
					holder.filedStateTv.setText(ResourcesUtils.getString(R.string.tam_sign_absence));
					holder.filedStateTv.setBackgroundResource(R.color.white);
				}

			}
		}
	}

	/**
	 * 获取userId
	 * @param signInfoList 签到信息
	 * @return  用户id
	 */
	private List<String> getUserIds(List<UserSignInfo> signInfoList){
		List<String> userList = new ArrayList<String>();
		// One id per result, in list order, with duplicates kept.
		for (int i = 0; i < signInfoList.size(); i++) {
			userList.add(signInfoList.get(i).getUserId());
		}
		return userList;
	}
	
	/**
	 * 根据用户通讯录给每个签到人设置头像
	 * @param contactsList 用户通讯录
	 * @param resultInfos resultInfos
	 */
	private void setUserBaseInfo(List<EimContacts> contactsList, List<UserSignInfo> resultInfos){
        // Each result takes the face URL of the first contact whose user id equals its own.
        // Results with no match keep their current URL, and the cost is results times contacts.
        for (int i = 0; i < resultInfos.size(); i ++) {
            UserSignInfo userSignInfo = resultInfos.get(i);
            for(int j = 0; j < contactsList.size(); j++){
                EimContacts contacts = contactsList.get(j);
                String userId = contacts.getUserId();
                if(userSignInfo.getUserId().equals(userId)){
                    userSignInfo.setFaceUrl(contacts.getFaceUrl());
                    break;
                }
            }
        }
	}
	
	/**
	 * 初始化holder
	 * @param convertView convertView
	 * @return ViewHolder
	 */
	private ViewHolder initViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.headImg = (ImageView) convertView.findViewById(R.id.tam_sign_manage_detail_list_item_head);
		holder.userNameTv = (TextView) convertView.findViewById(R.id.tam_sign_manage_detail_list_item_user_name);

		holder.signCheckBox = (CheckBox) convertView.findViewById(R.id.tam_sign_manage_detail_list_item_checkbox);
		holder.signTimeTv = (TextView) convertView.findViewById(R.id.tam_sign_manage_detail_list_item_sign_time);
		holder.filedStateTv = (TextView) convertView.findViewById(R.id.tam_sign_manage_detail_list_item_filed_state);

		return holder;
	}

	private class ViewHolder {

		ImageView headImg;
		TextView userNameTv;
		CheckBox signCheckBox;
		TextView signTimeTv;
		TextView filedStateTv;

	}

	/**
	 * 设置签到状态
	 * @param signFiled 签到状态
	 */
	public void setCurrentSignState(String signFiled) {
		// Only rows bound afterwards use the new state; rows already shown keep their look until
		// they are bound again.
		this.mSignState = signFiled;
		
	}
	
	public interface OnSignCheckboxChangedListener{
		public void OnSignCheckboxChanged(boolean isChecked, UserSignInfo userSignInfo);
	}

	/**
	 * 设置Checkbox改变监听
	 * @param pOnSignCheckboxChangedListener
	 */
	public void setOnSignCheckboxChangedListener(OnSignCheckboxChangedListener pOnSignCheckboxChangedListener) {
		this.mOnSignCheckboxChangedListener = pOnSignCheckboxChangedListener;
	}
}
