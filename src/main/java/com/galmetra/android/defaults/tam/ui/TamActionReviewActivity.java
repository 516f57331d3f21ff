/*
 * Shows an activity's feed in a TbcListView filled by TamActionReviewListAdapter, plus a
 * group-chat button when the intent enables it. init reads the extras first because the adapter
 * and the button both depend on them.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.tam.adapter.TamActionReviewListAdapter;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 活动管控-动态页面
 */

public class TamActionReviewActivity extends BaseAppCompatActivity{

	private TbcListView tamListView;

	private TamActionReviewListAdapter adapter;
	private String activityId;
	private String groupId;
	private String activityName;
	private String activityManageIds;
	private String activityState;
	/**
	 * getBooleanExtra defaults to false, so this is never null; it is passed unchanged to the
	 * adapter.
	 */
	private Boolean mHasMicroSet;
	/**
	 * From "normalChatEnable": false hides the right button, and true shows it and wires it to
	 * group chat.
	 */
	private boolean normalChatEnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_action_review);

		init();
	}

	private void init(){
		// initDatas must run before the list and button setup, which read the fields it fills.
		initDatas();
		initTamActionReviewListView();
		returnBtn();
		initRightBtn();
	}
	/**
	 * 返回上一级
	 */
	private void returnBtn(){
		initFinishBtn(R.id.return_btn);
	}
	/**
	 *  初始化右侧按钮
	 */
	private void initRightBtn(){
		TextView rightBtn = (TextView) findViewById(R.id.tam_action_review_right_text_btn);
		// The button's visibility is set in both branches, so the layout's default never decides
		// it.
		if(!normalChatEnable){
			rightBtn.setVisibility(View.GONE);
		}else{
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					//跳转到群组聊天界面
					EimUtil.navigateToGroupChatActivity(TamActionReviewActivity.this, groupId, activityName);
				}
			});
		}
	}


	private void initDatas() {
		Intent intent = getIntent();
		activityId = intent.getStringExtra("activityId");
		groupId = intent.getStringExtra("activity_group_id");
		activityName = intent.getStringExtra("activityName");
		activityManageIds = intent.getStringExtra("activity_charge_preson_id");
		activityState = intent.getStringExtra("activityState");
		mHasMicroSet = intent.getBooleanExtra("mircoSet", false);
		normalChatEnable = intent.getBooleanExtra("normalChatEnable",false);
	}
	
	/**
	 * 页面初始化方法
	 */
	private void initTamActionReviewListView() {
		tamListView = (TbcListView) findViewById(R.id.tam_action_detail_listview);
		//初始化TamActionReviewListAdapter
		adapter = new TamActionReviewListAdapter(tamListView, activityId , activityName, mHasMicroSet, this);
		//设置适配器
		tamListView.setAdapter(adapter);
		// The first load is requested right after the adapter is attached.
		adapter.updateData(true);
	}
}
