/*
 * Hosts two course tabs, optional and learning, that share one fragment container, with a cursor
 * image half the screen wide under the selected tab. An intent extra picks the first tab. That
 * choice sets the cursor's layout gravity and later decides the offsets used to animate the
 * cursor. Each tab click recolours both labels, slides the cursor over 300 ms, and replaces the
 * container's fragment with a new instance. A search button opens the course search screen.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.presenter.TmcMainPresenter;
import com.galmetra.android.defaults.tmc.view.TmcMainView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.DensityUtils;

public class TmcMainActivity extends BaseMVPActivity<TmcMainPresenter> implements TmcMainView {

	ImageView cursorImv;
	TextView optionalScope;
	TextView learningScope;
	/**
	 * Records which tab was chosen at start-up. Tab clicks never change it, because the cursor's
	 * laid-out position stays where that first gravity put it, and the click animations are
	 * computed from that position.
	 */
	boolean showOptionalFragment = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected TmcMainPresenter initPresenter() {
		return new TmcMainPresenter(this);
	}

	private void init() {
		setContentView(R.layout.tmc_main);
		initComponents();
	}

	private void initComponents() {
		initTitle();
		initFinishBtn(R.id.return_btn);
		initSearchBtn();
		// Only the exact value "course_centre" opens on the learning tab; a missing, empty or
		// other value opens on the optional tab. Both branches call initData, which reads the flag
		// set just before.
		String entranceType = getIntent().getStringExtra(TmcConstants.ENTRANCE_TYPE);
		if (StringUtils.isNotEmpty(entranceType) && entranceType.equals("course_centre")) {
			showOptionalFragment = false;
			initData();
		} else {
			showOptionalFragment = true;
			initData();
		}
		initScopeTab();
	}

	private void initTitle() {
		TextView titleTv = (TextView) findViewById(R.id.tmc_main_title_tv);
		if (titleTv != null) {

			titleTv.setText(MobileAppUtil.getAppName("els_course_center"));
		}
	}

	/**
	 * 初始化选项卡及对应的fragment
	 *
	 */
	private void initData() {
		optionalScope = (TextView) findViewById(R.id.tmc_main_optional_scope);
		learningScope = (TextView) findViewById(R.id.tmc_main_learning_scope);
		cursorImv = (ImageView) findViewById(R.id.tmc_main_scope_cursor);
		// The cast assumes the cursor's parent is a LinearLayout. Half the screen width makes the
		// cursor cover exactly one of the two tabs.
		LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) cursorImv.getLayoutParams();
		imageLayoutParams.width = DensityUtils.getScreenWidth(this) / 2;
		if (showOptionalFragment == true) {
			optionalScope.setTextColor(getResources().getColor(R.color.themeColor));
			learningScope.setTextColor(getResources().getColor(R.color.gray));
			imageLayoutParams.gravity = Gravity.LEFT;
			initTmcMainOptionalFragment();
		} else {
			optionalScope.setTextColor(getResources().getColor(R.color.gray));
			learningScope.setTextColor(getResources().getColor(R.color.themeColor));
			imageLayoutParams.gravity = Gravity.RIGHT;
			initTmcMainLearningFragment();
		}
		cursorImv.setLayoutParams(imageLayoutParams);

	}

	/**
	 * 搜索按钮
	 */
	private void initSearchBtn() {
		ImageView searchBtn = (ImageView) findViewById(R.id.tmc_main_search_btn);
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(TmcMainActivity.this, TmcCourseSearchActivity.class);
				startActivity(intent);

			}
		});

	}
	/**
	 * 时间微课作用域导航初始化
	 *
	 */
	private void initScopeTab() {
		optionalScope.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				optionalScope.setTextColor(getResources().getColor(R.color.themeColor));
				learningScope.setTextColor(getResources().getColor(R.color.gray));
				Animation animation;
				// TranslateAnimation with fillAfter only moves the drawn image, not its layout
				// position, so offsets are relative to the position set at start-up. If the cursor
				// was laid out on the left, it slides from half width back to 0. If it was laid
				// out on the right, getX is subtracted: on a 1080-pixel screen with getX 540, it
				// slides from 0 to -540, which is the left edge.
				if(showOptionalFragment == true) {
					animation = new TranslateAnimation(DensityUtils.getScreenWidth(TmcMainActivity.this) / 2, 0.0f, 0.0f, 0.0f);
				}else{
					animation = new TranslateAnimation(DensityUtils.getScreenWidth(TmcMainActivity.this) / 2-cursorImv.getX(), 0.0f-cursorImv.getX(), 0.0f, 0.0f);
				}
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursorImv.startAnimation(animation);

				// A new fragment replaces the current one even when this tab is already showing,
				// so its list loads again.
				initTmcMainOptionalFragment();

			}
		});

		learningScope.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				optionalScope.setTextColor(getResources().getColor(R.color.gray));
				learningScope.setTextColor(getResources().getColor(R.color.themeColor));
				Animation animation;
				if(showOptionalFragment==true) {
					// Mirror of the optional tab's case. From a left layout it slides from 0 to
					// half width. From a right layout at getX 540 on a 1080 screen, it slides from
					// -540 to 0, back over its own position.
					animation = new TranslateAnimation(0.0f, DensityUtils.getScreenWidth(TmcMainActivity.this) / 2,
							0.0f, 0.0f);
				}else{
					animation = new TranslateAnimation(0.0f-cursorImv.getX(), DensityUtils.getScreenWidth(TmcMainActivity.this) / 2-cursorImv.getX(),
							0.0f, 0.0f);
				}
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursorImv.startAnimation(animation);

				initTmcMainLearningFragment();

			}
		});
	}

	private void initTmcMainOptionalFragment() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		TmcMainOptionalFragment fragment = TmcMainOptionalFragment.newInstance();
		// replace removes whatever fragment the container holds. commit applies the change
		// asynchronously, not before this method returns.
		transaction.replace(R.id.tmc_main_container, fragment);
		transaction.commit();
	}

	private void initTmcMainLearningFragment() {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		TmcMainLearningFragment fragment = TmcMainLearningFragment.newInstance();
		transaction.replace(R.id.tmc_main_container, fragment);
		transaction.commit();
	}

}
