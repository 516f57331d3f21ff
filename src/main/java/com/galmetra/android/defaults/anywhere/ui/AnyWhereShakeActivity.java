/*
 * Screen where a shake, or an auto-search flag in the launching intent, starts a delayed beacon
 * lookup. handleShake plays the shake sound and restarts the animation. Unless a lookup is already
 * pending, it shows progress and schedules a Timer task that calls the presenter after 3000 ms.
 * The presenter answers through the AnyWhereShakeView methods, which hide the progress, set the
 * tip text or open the detail activity. The shake listener runs only between onResume and onPause.
 */
package com.galmetra.android.defaults.anywhere.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.anywhere.constants.AnywhereConstants;
import com.galmetra.android.defaults.anywhere.ctrl.ShakeListener;
import com.galmetra.android.defaults.anywhere.presenter.AnyWhereShakePresenter;
import com.galmetra.android.defaults.anywhere.view.AnyWhereShakeView;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.mc.comp.image.LoadingView;

import java.util.Timer;
import java.util.TimerTask;

public class AnyWhereShakeActivity extends BaseMVPActivity<AnyWhereShakePresenter>
                                   implements AnyWhereShakeView, ShakeListener.OnShakeListener {
	
	private SoundPool soundPool; // 声音池
	private TextView mTipText;
	private LoadingView mSearchingProgress;
	private AnimationDrawable mAnim;
	private ShakeListener mShakeListener; // 摇一摇监听器
	/**
	 * True from the moment a lookup is scheduled until setGettingStatus(false) or onPause; while
	 * it is true, further shakes only replay the sound and animation.
	 */
	private boolean isGettingData = false;
	private boolean isAutoSearch; //是否自动开始去寻找数据
	private Timer mTimer; //延时启动计时器
	private TimerTask mTask;//添加任务
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anywhere_shake_activity);
		initData();
		initComponents();
		loadData();
	}
	
	@Override
	protected AnyWhereShakePresenter initPresenter() {
		return new AnyWhereShakePresenter(this);
	}
	
	private void initData(){
		isAutoSearch = getIntent().getBooleanExtra(AnywhereConstants.AUTO_SEARCH, false);
		// 实例化声音池
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundPool.load(this, R.raw.shake, 1); // 载入声音
		soundPool.load(this, R.raw.getcontent, 2); // 载入声音

		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(this);
	}
	
	private void initComponents(){
		initFinishBtn(R.id.return_btn);
		mTipText =(TextView) findViewById(R.id.anywhere_shake_tip_text);
		mSearchingProgress = (LoadingView) findViewById(R.id.anywhere_shake_search_loading_view);
		ImageView animImg = (ImageView) findViewById(R.id.anywhere_shake_anim_img);
		
		if(animImg != null){
			animImg.setImageResource(R.drawable.anywhere_shake_anim_list);
		}
		
		mAnim = (AnimationDrawable) animImg.getDrawable();
		
		mAnim.start();
	}
	
	private void loadData(){
		if(isAutoSearch){
			//自动搜寻
			handleShake();
		}
	}
	
	private void handleShake() {
		soundPool.play(1, 1, 1, 0, 0, 1);
		// Stopping before starting restarts the frame animation from its first frame on every
		// shake, even while a lookup is pending.
		mAnim.stop();
		mAnim.start();
		if(!isGettingData){
			showSearchProgress();
			showSearchingText();
			isGettingData = true;
			// Both objects are rebuilt after cancelTimerTast has nulled them. A cancelled Timer
			// cannot schedule again, and a TimerTask can be scheduled only once.
			if(mTimer == null){
				mTimer = new Timer();
			}
			if(mTask == null){
				mTask = new TimerTask(){
					@Override
					public void run() {
						// This runs on the Timer's background thread. The model's schedulers
						// decide which thread the presenter callbacks arrive on.
						mPresenter.getBeaconAction(isAutoSearch?"android_shake":"android_shake");
					}
				};
			}
			//延时发送请求
			mTimer.schedule(mTask, 3000);
		}
	}
	
	
	@Override
	public void playSuccessSound() {
		if(null != soundPool){
			soundPool.play(2, 1, 1, 0, 0, 1);
		}
	}
	
	@Override
	public void jumpToActionDetailActivity(String subTitle, String url) {
		Intent intent = new Intent(this, AnyWhereActionDetailActivity.class);
		intent.putExtra(AnywhereConstants.ACTION_URL, url);
		intent.putExtra(AnywhereConstants.ACTION_TITLE, subTitle);
		startActivity(intent);
	}

	@Override
	public void hideSearchingText() {
		mTipText.setVisibility(View.GONE);
	}
	
	@Override
	public void showSearchingText() {
		mTipText.setVisibility(View.VISIBLE);
		mTipText.setText(ResourcesUtils.getString(R.string.anywhere_shake_search_text));
	}

	@Override
	public void showNoResultText() {
		mTipText.setVisibility(View.VISIBLE);
		mTipText.setText(ResourcesUtils.getString(R.string.anywhere_shake_search_empty_text));
	}
	
	@Override
	public void hideSearchProgress() {
		mSearchingProgress.setVisibility(View.GONE);
		mSearchingProgress.dismiss();
	}

	@Override
	public void showSearchProgress() {
		mSearchingProgress.setVisibility(View.VISIBLE);
		mSearchingProgress.show();
	}

	@Override
	public void setGettingStatus(boolean isGettingData) {
		// Passing false also discards the timer and task, which is what lets the next handleShake
		// schedule fresh ones.
		this.isGettingData = isGettingData;
		if(!isGettingData){
			cancelTimerTast();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(mShakeListener != null){
			mShakeListener.start();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mShakeListener != null){
			mShakeListener.stop();
		}
		// Any pending lookup is dropped and the screen returns to idle, so a shake after resuming
		// starts a new search instead of being blocked by a stale flag.
		cancelTimerTast();
		isGettingData = false;
		hideSearchProgress();
		hideSearchingText();
		isAutoSearch = false;
	}
	
	/**
	 * Can be called when nothing is scheduled. Nulling both fields is what makes handleShake
	 * create new ones.
	 */
	private void cancelTimerTast() {
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		if(mTask != null){
			mTask.cancel();
			mTask = null;
		}
	}
	
	@Override
	public void onShake() {
		 handleShake();
	}
}
