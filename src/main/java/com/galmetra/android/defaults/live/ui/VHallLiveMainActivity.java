/*
 * Shows a filterable list of live-stream activities, lets the user open one, and prepares the
 * Vhall session used for watching. onCreate wires the views, asks the presenter to load data,
 * builds the list adapter and starts its first load, then syncs the user profile and logs into the
 * Vhall SDK. Tapping an item routes on its status string: WAIT, LIVING or FINISH. A non-blank
 * password first goes through a popup check, and enterLiveRoom then packs a Param into an Intent
 * for WatchActivity. The state popup menu writes the shared status field, passes it to the adapter
 * and reloads the list.
 */
package com.galmetra.android.defaults.live.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.live.adapter.VHallLiveMainAdapter;
import com.galmetra.android.defaults.live.api.VHallLiveService;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.defaults.live.domain.VHallUser;
import com.galmetra.android.defaults.live.presenter.VHallLiveMainPresenter;
import com.galmetra.android.defaults.live.uilibs.Param;
import com.galmetra.android.defaults.live.uilibs.watch.WatchActivity;
import com.galmetra.android.defaults.live.util.UmengStatistics;
import com.galmetra.android.defaults.live.view.VHallLiveMainView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DensityUtils;
import com.vhall.business.VhallSDK;
import com.vhall.business.data.UserInfo;
import com.vhall.business.data.source.UserInfoDataSource;

import rx.Observer;

public class VHallLiveMainActivity extends BaseMVPActivity<VHallLiveMainPresenter> implements VHallLiveMainView {
	private ImageView createBtn;
	private TextView liveListStateTextView;
	/**
	 * Created in showActivityInfoList during onCreate; the state menu handlers call setStatus and
	 * updateData on it, so they rely on onCreate having already run.
	 */
	VHallLiveMainAdapter adapter;
	/**
	 * Current list filter passed to the adapter: null for all, otherwise one of WAIT, LIVING,
	 * FINISH or RECORD as set by the state menu.
	 */
	private String status;
	/**
	 * Filled asynchronously by the login callback and null until that succeeds; enterLiveRoom
	 * reads it only for live (LIVING) rooms.
	 */
	public String vhallUserId;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new UmengStatistics(VHallLiveMainActivity.this).recordEvent("VhallLiveView");
		setContentView(R.layout.vhall_main);
		initFinishBtn(R.id.return_btn);
		liveListStateTextView = (TextView) findViewById(R.id.live_main_live_state_btn);
		liveListStateTextView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// While the state menu is open, the label's right-hand arrow switches to the
				// "show" drawable; the menu's dismiss listener switches it back to the "hide"
				// drawable.
				Drawable nav_up = getResources().getDrawable(R.drawable.live_main_live_state_pop_show);
				//必须设置图片大小
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
				liveListStateTextView.setCompoundDrawables(null, null, nav_up, null);
				initLiveStateMenu();
			}
		});
		// The presenter receives the current user id and corp code; showCreateActivityBtn is the
		// view callback that toggles createBtn.
		mPresenter.loadData(MainApplication.getCurrentUserId(), MainApplication.getCorpCode());
		createBtn = (ImageView) findViewById(R.id.vhall_main_create_live_btn);
		createBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View arg0) {
				//umeng 统计数据
				new UmengStatistics(VHallLiveMainActivity.this).recordEvent("live_create");
				Intent intent = new Intent();
				intent.setClass(VHallLiveMainActivity.this, CreateLiveActivity.class);
				startActivity(intent);
			}
		});
		// Builds the adapter, attaches the item click routing and starts the first data load, so
		// it must run after setContentView.
		showActivityInfoList();
		//首次调用同步用户信息，用户信息发生变化时也要调用
		VHallUser user = new VHallUser();
		user.setUserId(MainApplication.getCurrentUserId());
		user.setHead(MainApplication.getFaceUrl());
		VHallLiveService updateService = ServiceManager.getService(VHallLiveService.class);
		// The observer ignores completion, values and errors alike, so a failed profile sync is
		// silent and never retried here.
		updateService.updateUser(user, MainApplication.getCorpCode())
				.compose(RxJavaUtil.<Void>applySchedulers()).subscribe(new Observer<Void>() {
			@Override public void onCompleted() {

			}

			@Override public void onError(Throwable e) {

			}

			@Override public void onNext(Void aVoid) {

			}
		});

		// Runs at the end of onCreate, so vhallUserId may still be null if the user taps a live
		// room before the callback returns.
		login(MainApplication.getCurrentUserId(),"000000");
	}

	//vhall用户登录
	public void login(String username, String userpass){
		VhallSDK.getInstance().login(username, userpass, new UserInfoDataSource.UserInfoCallback() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				if (null != userInfo){
					vhallUserId = userInfo.user_id;
					MainApplication.user_vhall_id = userInfo.user_id;
					System.out.println("user_vhall_id--------》" + vhallUserId);
				}
			}
			@Override
			public void onError(int errorCode, String reason) {
				Log.e("VHallLiveMainActivity", "errorCode:" + errorCode + " errorReason:" + reason);
			}

		});
	}

	@Override protected VHallLiveMainPresenter initPresenter() {
		return new VHallLiveMainPresenter(this);
	}

	public void showActivityInfoList() {
		TbcListView tbcListView = (TbcListView) findViewById(R.id.live_main_listview);
		adapter = new VHallLiveMainAdapter(tbcListView,this);
		tbcListView.setAdapter(adapter);
		tbcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Routing example: a FINISH item with enableRecord true and a non-blank password
				// opens the password popup. The same item with enableRecord null or false only
				// shows a toast. A WAIT item shows a toast, and any other status does nothing.
				VHallActivityInfo activityInfo = (VHallActivityInfo) parent.getItemAtPosition(position);
				if(activityInfo != null) {
					if ("WAIT".equals(activityInfo.getStatus())) {
						//直播未开始
						ActivityUtils.showShortToast(VHallLiveMainActivity.this, "直播未开始");
					} else if ("LIVING".equals(activityInfo.getStatus())) {
						//直播中
						if (StringUtils.isNotBlank(activityInfo.getPassword())) {
							showEnterPassWordDialog(activityInfo);
						}else {
							enterLiveRoom(activityInfo);
						}
					} else if ("FINISH".equals(activityInfo.getStatus())) {
						//已结束，需要判断是否可回放
						if(activityInfo.getEnableRecord() != null && activityInfo.getEnableRecord()) {
							//可回放
							if (StringUtils.isNotBlank(activityInfo.getPassword())) {
								showEnterPassWordDialog(activityInfo);
							}else {
								enterLiveRoom(activityInfo);
							}
						}else {
							//已结束，不可回放
							ActivityUtils.showShortToast(VHallLiveMainActivity.this, "直播已结束");
						}
					}
				}else {
					ActivityUtils.showShortToast(VHallLiveMainActivity.this, "数据源错误");
				}
			}
		});
		//加载数据
		adapter.updateData(true);

	}

	/**
	 * Builds a focusable 300x320 dp popup centred over the content view. Cancel only dismisses it.
	 * Confirm opens the room on a match, while a mismatch shows a toast and leaves the popup open
	 * for another try.
	 */
	private void showEnterPassWordDialog(final VHallActivityInfo activityInfo) {

		//封装popupwindow布局
		View popupView = getLayoutInflater().inflate(R.layout.live_enter_password_dialog, null);

		final PopupWindow mPopupWindow = new PopupWindow(popupView,
				DensityUtils.dpToPx(VHallLiveMainActivity.this, 300),
				DensityUtils.dpToPx(VHallLiveMainActivity.this, 320), true);
		//设置点击弹窗外隐藏自身

		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		//显示位置

		View rootView = getWindow().getDecorView().findViewById(android.R.id.content);

		mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		TextView cancelBtn = (TextView) popupView.findViewById(R.id.btn_cancel);
		TextView confirmBtn = (TextView) popupView.findViewById(R.id.btn_confirm);
		final AppCompatEditText passWordEditText = (AppCompatEditText) popupView.findViewById(R.id.live_main_recycler_view_item_live_lock_alert_password_edittext);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow != null){
					mPopupWindow.dismiss();
				}
			}
		});

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String passWordStr = passWordEditText.getText().toString().trim();
				// An exact, case-sensitive match after trimming the input: with password "abc",
				// the input " abc " passes and "ABC" does not.
				if (activityInfo.getPassword().equals(passWordStr)) {
					if (mPopupWindow != null){
						mPopupWindow.dismiss();
					}
					enterLiveRoom(activityInfo);
				}else {
					ActivityUtils.showShortToast(VHallLiveMainActivity.this,"密码错误");
				}
			}
		});
	}

	/**
	 * Fills the same buffer, pixel, orientation, frame-rate and bitrate values for both branches;
	 * only watch_type and the source of the user id differ. Items with any other status, or
	 * finished items without replay, start nothing.
	 */
	private void enterLiveRoom(VHallActivityInfo activityInfo){
		Param param = new Param();
		if ("LIVING".equals(activityInfo.getStatus())) {
			//直播中
			param.watchId = activityInfo.getRoomId();
			param.userName = MainApplication.getUserName();
			// For live rooms the id comes from this activity's field, which login sets.
			param.userVhallId = vhallUserId;
			param.bufferSecond = 2;
			param.pixel_type = 1;
			param.screenOri = 0;
			param.videoFrameRate = 20;
			param.videoBitrate = 500;
			// watch_type 1 is used for LIVING rooms and 2 for finished rooms with replay.
			param.watch_type = 1;
			param.liveType = activityInfo.getLiveType();
			param.summary = activityInfo.getIntroduction();
			Intent intent = new Intent(VHallLiveMainActivity.this, WatchActivity.class);
			intent.putExtra("param", param);
			startActivity(intent);
		} else if ("FINISH".equals(activityInfo.getStatus())) {
			//已结束，需要判断是否可回放
			if(activityInfo.getEnableRecord() != null && activityInfo.getEnableRecord()) {
				//可回放
				param.watchId = activityInfo.getRoomId();
				param.userName = MainApplication.getUserName();
				// For replays the id comes from the static MainApplication copy, which login
				// writes together with the field.
				param.userVhallId = MainApplication.user_vhall_id;
				param.bufferSecond = 2;
				param.pixel_type = 1;
				param.screenOri = 0;
				param.videoFrameRate = 20;
				param.videoBitrate = 500;
				param.watch_type = 2;
				param.liveType = activityInfo.getLiveType();
				param.summary = activityInfo.getIntroduction();
				Intent intent = new Intent(VHallLiveMainActivity.this, WatchActivity.class);
				intent.putExtra("param", param);
				startActivity(intent);
			}
		}
	}
	/**
	 * A null flag is treated as permission, so the button is hidden only for an explicit false.
	 */
	@Override
	public void showCreateActivityBtn(Boolean canCreateActivity) {
		if (canCreateActivity == null || canCreateActivity) {
			createBtn.setVisibility(View.VISIBLE);
		} else {
			createBtn.setVisibility(View.GONE);
		}
	}
	/**
	 * A new popup is inflated on every tap of the state label. It is focusable and dismisses on
	 * outside touches. Each of its five entries sets the label text, dismisses the popup, stores
	 * the matching status and reloads the adapter from the start with updateData(true).
	 */
	private void initLiveStateMenu() {
		//封装popupwindow布局
		View functionView = getLayoutInflater().inflate(R.layout.live_main_live_state_pop_layout, null);
		final PopupWindow liveStateMenuPopupWindow = new PopupWindow(functionView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		liveStateMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		liveStateMenuPopupWindow.setOutsideTouchable(true);
		liveStateMenuPopupWindow.setFocusable(true);
		// Item clicks call dismiss too, so this listener restores the arrow after both a selection
		// and an outside tap.
		liveStateMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Drawable nav_up = getResources().getDrawable(R.drawable.live_main_live_state_pop_hide);
				//必须设置图片大小
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
				liveListStateTextView.setCompoundDrawables(null, null, nav_up, null);
			}
		});

		TextView stateAllTextView= (TextView) functionView.findViewById(R.id.live_main_list_state_all);
		TextView stateNotStartedTextView= (TextView) functionView.findViewById(R.id.live_main_list_state_not_started);
		TextView stateLivingTextView= (TextView) functionView.findViewById(R.id.live_main_list_state_living);
		TextView stateFinishedTextView= (TextView) functionView.findViewById(R.id.live_main_list_state_finished);
		TextView statePlaybackTextView= (TextView) functionView.findViewById(R.id.live_main_list_state_playback);
		stateAllTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				liveListStateTextView.setText("全部");
				if (liveStateMenuPopupWindow!= null) {
					liveStateMenuPopupWindow.dismiss();
				}
				// Null clears the filter, so the adapter is asked for every status.
				status = null;
				adapter.setStatus(status);
				adapter.updateData(true);
			}
		});
		stateNotStartedTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				liveListStateTextView.setText("未开始");
				if (liveStateMenuPopupWindow!= null) {
					liveStateMenuPopupWindow.dismiss();
				}
				status = "WAIT";
				adapter.setStatus(status);
				adapter.updateData(true);
			}
		});
		stateLivingTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				liveListStateTextView.setText("直播中");
				if (liveStateMenuPopupWindow!= null) {
					liveStateMenuPopupWindow.dismiss();
				}
				status = "LIVING";
				adapter.setStatus(status);
				adapter.updateData(true);
			}
		});
		stateFinishedTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				liveListStateTextView.setText("已结束");
				if (liveStateMenuPopupWindow!= null) {
					liveStateMenuPopupWindow.dismiss();
				}
				status = "FINISH";
				adapter.setStatus(status);
				adapter.updateData(true);
			}
		});
		statePlaybackTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				liveListStateTextView.setText("可回放");
				if (liveStateMenuPopupWindow!= null) {
					liveStateMenuPopupWindow.dismiss();
				}
				// RECORD is a filter-only value; the item click routing has no branch for it and
				// goes by each item's own status.
				status = "RECORD";
				adapter.setStatus(status);
				adapter.updateData(true);
			}
		});



		// The label serves only as the parent for the window token; the popup sits at the window's
		// top-right corner, offset by 50 and 160 pixels.
		liveStateMenuPopupWindow.showAtLocation(liveListStateTextView, Gravity.TOP | Gravity.RIGHT, 50, 160);
	}

}
