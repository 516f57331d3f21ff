/*
 * Activity serving as the LiveMainView, which supplies its presenter through initPresenter and
 * adds nothing to creation beyond the base MVP activity.
 */
package com.galmetra.android.defaults.live.ui;

import android.os.Bundle;

import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.live.presenter.LiveMainPresenter;
import com.galmetra.android.defaults.live.view.LiveMainView;

public class LiveMainActivity extends BaseMVPActivity<LiveMainPresenter> implements LiveMainView {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Each call builds a new LiveMainPresenter and passes this activity to it.
	 */
	@Override protected LiveMainPresenter initPresenter() {
		return new LiveMainPresenter(this);
	}
}
