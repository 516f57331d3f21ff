/*
 * View contract for a shake-triggered search screen; a presenter drives it through the search
 * feedback, sound and navigation callbacks added to the base MVP view.
 */
package com.galmetra.android.defaults.anywhere.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * <p>Title: 随身学界面接口类</p>
 */
public interface AnyWhereShakeView extends BaseMVPView {
	void showSearchingText();

	void hideSearchingText();

	void showSearchProgress();

	void hideSearchProgress();

	void showNoResultText();

	void playSuccessSound();

	/**
	 * Takes a flag rather than a show/hide pair, so one call reports whether a fetch is in
	 * progress.
	 */
	void setGettingStatus(boolean isGetting);

	void jumpToActionDetailActivity(String coursewareId, String sourceType);
}
