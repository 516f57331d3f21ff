/*
 * Lets a user pick members from a list and award all of them the score currently set on a scale
 * seekbar. The adapter reports each selection change to a listener, which keeps a list of selected
 * user ids and refreshes the confirm button's label and enabled state. Tapping the button hands
 * the activity id, the activity-material id, the seekbar value and that list to the presenter. The
 * presenter answers through the view callbacks below to show progress, report success or errors,
 * reload the list and reset the selection. initData must run before initComponents because the
 * adapter and the click handler read the intent ids it sets.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.adapter.TamTestRankAddScoreAdapter;
import com.galmetra.android.defaults.tam.presenter.TamTestRankAddScorePresenter;
import com.galmetra.android.defaults.tam.util.TbcScaleSeekbar;
import com.galmetra.android.defaults.tam.view.TamTestRankAddScoreView;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.comp.textview.TbcTextView;

import java.util.ArrayList;
import java.util.List;

public class TamTestRankAddScoreActivity extends BaseAppCompatActivity implements TamTestRankAddScoreView{
	
	private TbcProgressBar progressBar;
	private Context mContext;
	private TbcScaleSeekbar mScaleSeekbar;
	private TbcTextView okBtn;
	/**
	 * Ids of the currently checked members. The same instance is shared by the selection listener,
	 * the confirm click handler and resetOkBtn.
	 */
	private List<String> mSelectedUserList;
	private TamTestRankAddScoreAdapter addScoreAdapter;
	private TamTestRankAddScorePresenter mPresenter;
	private String mActivityId;
	private String mMaterialId;
	private String mActMatId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_test_bonus_point);
		initData();
		initComponents();
	}
	
	private void initData(){
		mContext = this;
    	Intent intent = getIntent();
    	mActivityId = intent.getStringExtra("activityId");
    	mMaterialId = intent.getStringExtra("materialId");
    	mActMatId = intent.getStringExtra("actMatId");
    	mSelectedUserList = new ArrayList<String>();
    	// The presenter receives this activity as its view and calls the overridden view methods
    	// further down.
    	mPresenter = new TamTestRankAddScorePresenter(this);
	}
	
	private void initComponents(){
		initFinishBtn(R.id.return_btn);
		mScaleSeekbar = (TbcScaleSeekbar) findViewById(R.id.tam_test_rank_add_score_seek);
		TbcListView memberListView = (TbcListView) findViewById(R.id.tam_test_rank_add_score_listview);
		addScoreAdapter = new TamTestRankAddScoreAdapter(memberListView,mActivityId,mMaterialId,mActMatId,mContext);
		addScoreAdapter.setOnUserSelectedChangeListener(new TamTestRankAddScoreAdapter.OnUserSelectedChangeListener() {
			
			@Override
			public void onUserSelectedChanged(boolean isSelected, String userId,Integer position) {
				if(isSelected){
					mSelectedUserList.add(userId);
				}else{
					// remove(Object) takes out only the first matching id, so the contains check
					// just skips ids that were never added.
					if(mSelectedUserList.contains(userId))
					mSelectedUserList.remove(userId);
				}
				setOkBtn(mSelectedUserList);
			}
		});
		// Attaching the adapter and the first load, updateData(true), happen only when the list
		// view exists in the layout.
		if (memberListView != null) {
			memberListView.setAdapter(addScoreAdapter);
			addScoreAdapter.updateData(true);
		}
		okBtn = (TbcTextView) findViewById(R.id.tam_test_rank_score_board_btn);
		if(okBtn != null){
			okBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The seekbar value is read at tap time, so it is whatever the scale shows
					// when the user confirms.
					mPresenter.addScore(mActivityId, mActMatId,mScaleSeekbar.getCurrentValue(), mSelectedUserList);
				}
			});
		}
	}
	

	/**
	 * Switches the button between a counted label and a disabled plain label. For example, with
	 * three ids the label is formatted with 3 and the button is enabled. With none, the default
	 * text is shown and the button is disabled.
	 */
	private void setOkBtn(List<String> list){
		if(list.size()!=0){
			okBtn.setText(ResourcesUtils.getString(R.string.tam_add_score_confirm_count, list.size()));
			okBtn.setEnabled(true);
		}else{
			okBtn.setText(R.string.tam_add_score_confirm);
			okBtn.setEnabled(false);
		}
	}

	@Override
	public void showSuccessTip() {
		ActivityUtils.showMiddleShortToast(mContext,R.string.tam_add_score_success_tip );
	}

	@Override
	public void updateAddScoreBtnState() {
		addScoreAdapter.updateData(true);
	}
	
	@Override
	public void resetOkBtn(){
		// Clears the list in place rather than replacing it, because the listener and the click
		// handler hold this same reference.
		mSelectedUserList.clear();
		setOkBtn(mSelectedUserList);
	}
	
	@Override
	public void showProgress() {
		// Each call builds a fresh progress bar and overwrites the field, so hideProgress
		// dismisses only the latest one.
		progressBar = 
				new TbcProgressBar.Builder().createOn(mContext).build();
		progressBar.show();
	}

	@Override
	public void hideProgress() {
		if(progressBar != null && progressBar.isShowing()){
			progressBar.dismiss();
		}
	}

	@Override
	public void showErrorMessage(AppErrorInfo appErrorInfo) {
		ActivityUtils.showShortToast(mContext, appErrorInfo.getCause());
	}
}
