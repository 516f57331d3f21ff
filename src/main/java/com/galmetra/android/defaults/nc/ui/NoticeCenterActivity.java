/*
 * Lists unread-reminder counts for several apps and opens an app when its row is tapped. Each
 * onResume asks NcService for counts keyed by app code. When they arrive, showNoticeInfo shows or
 * hides each row by whether MobileAppUtil knows the app, with a badge only when its count is
 * positive. The EIM row takes its count from RongIM instead of the server. The private helpers
 * showItem, showBadge and hide back every NoticeCenterView method, and mSubscription links the
 * request to onDestroy.
 */
package com.galmetra.android.defaults.nc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.nc.api.NcService;
import com.galmetra.android.defaults.nc.util.NcUtil;
import com.galmetra.android.defaults.nc.view.NoticeCenterView;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * 消息中心：新闻中心、考试中心、课程通知、调查通知及沟通(环信)的未读提醒，点击进入对应应用
 */
public class NoticeCenterActivity extends BaseAppCompatActivity implements NoticeCenterView {

	/**
	 * App codes with three roles: the MobileAppUtil lookup of name and availability, the key into
	 * the server's count map, and the code passed when opening the app.
	 */
	private static final String NEWS_CENTER = "im_information_center";
	private static final String EMS = "ems_my_exam";
	private static final String QSM = "qsm_user";
	private static final String OEM = "oem_user";
	private static final String EIM = "im_information_manager";

	private TbcProgressBar mProgressBar;
	/**
	 * Holds the latest count request so onDestroy can cancel it before its callbacks touch the
	 * views of a finished activity.
	 */
	private Subscription mSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nc_notice_center_activity);
		initFinishBtn(R.id.return_btn);
		initItem(R.id.nc_news_center_layout, NEWS_CENTER);
		initItem(R.id.nc_ems_layout, EMS);
		initItem(R.id.nc_oem_layout, OEM);
		initItem(R.id.nc_qsm_layout, QSM);
		initItem(R.id.nc_eim_layout, EIM);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume, not only in onCreate, lets badges drop after the user reads
		// items in an app opened from here and comes back.
		loadNoticeInfo();
		loadEimNoticeCount();
	}

	@Override
	protected void onDestroy() {
		if (mSubscription != null && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
		super.onDestroy();
	}

	private void initItem(int layoutId, final String appCode) {
		View layout = findViewById(layoutId);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The app code, its display name and the fixed string "android_banner" are passed
				// to MobileAppUtil.openDefaultApp.
				MobileAppUtil.openDefaultApp(NoticeCenterActivity.this, appCode,
						MobileAppUtil.getAppName(appCode), "android_banner");
			}
		});
	}

	/**
	 * 读取各应用的未读提醒数
	 */
	private void loadNoticeInfo() {
		showProgress();
		Map<String, List<String>> map = new HashMap<>();
		// The request body is a single entry, "appCodes", holding the list from NcUtil.
		map.put("appCodes", NcUtil.getNoticeAppCodes());
		Observable<Map<String, Long>> observable = ServiceManager.getService(NcService.class).loadReminderByAppCode(map);
		mSubscription = observable.compose(RxJavaUtil.<Map<String, Long>>applySchedulers())
				.subscribe(new Observer<Map<String, Long>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						hideProgress();
						// On failure an empty map is shown, so every available app keeps its row
						// and name but loses its badge; the error cause is then toasted.
						showNoticeInfo(new HashMap<String, Long>());
						showErrorMessage(ThrowableUtil.throwableToAppErrorInfo(e));
					}

					@Override
					public void onNext(Map<String, Long> countMap) {
						hideProgress();
						// A null reply is treated as empty so the lookups in showNoticeInfo cannot
						// throw.
						showNoticeInfo(countMap == null ? new HashMap<String, Long>() : countMap);
					}
				});
	}

	/**
	 * 已开通的应用显示名称及未读数，未开通的隐藏
	 */
	private void showNoticeInfo(Map<String, Long> countMap) {
		// Each of the four server-counted apps follows the same rule. An app unknown to
		// MobileAppUtil has its whole row hidden. Otherwise its name is shown, and a count of 5
		// shows a badge while null, 0 or a negative value hides it.
		if (MobileAppUtil.appIsExistByAppCode(NEWS_CENTER)) {
			showNewsCenterName(MobileAppUtil.getAppName(NEWS_CENTER));
			Long count = countMap.get(NEWS_CENTER);
			if (count != null && count > 0) {
				showNewsCenterBadge(count);
			} else {
				hideNewsCenterBadge();
			}
		} else {
			hideNewsCenterLayout();
		}
		if (MobileAppUtil.appIsExistByAppCode(EMS)) {
			showEmsName(MobileAppUtil.getAppName(EMS));
			Long count = countMap.get(EMS);
			if (count != null && count > 0) {
				showEmsBadge(count);
			} else {
				hideEmsBadge();
			}
		} else {
			hideEmsLayout();
		}
		if (MobileAppUtil.appIsExistByAppCode(OEM)) {
			showOemName(MobileAppUtil.getAppName(OEM));
			Long count = countMap.get(OEM);
			if (count != null && count > 0) {
				showOemBadge(count);
			} else {
				hideOemBadge();
			}
		} else {
			hideOemLayout();
		}
		if (MobileAppUtil.appIsExistByAppCode(QSM)) {
			showQsmName(MobileAppUtil.getAppName(QSM));
			Long count = countMap.get(QSM);
			if (count != null && count > 0) {
				showQsmBadge(count);
			} else {
				hideQsmBadge();
			}
		} else {
			hideQsmLayout();
		}
	}

	/**
	 * 读取沟通(融云)的未读消息数
	 */
	private void loadEimNoticeCount() {
		// Without a RongIM instance there is no count to read, so the EIM row is hidden and its
		// name is not set.
		if (RongIM.getInstance() == null) {
			hideEimLayout();
			return;
		}
		showEimName(MobileAppUtil.getAppName(EIM));
		Conversation.ConversationType[] conversationTypes = {
				Conversation.ConversationType.PRIVATE,
				Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.GROUP,
				Conversation.ConversationType.SYSTEM,
				Conversation.ConversationType.PUBLIC_SERVICE,
				Conversation.ConversationType.APP_PUBLIC_SERVICE};
		// One total across all six conversation types listed above.
		int count = RongIM.getInstance().getUnreadCount(conversationTypes);
		if (count > 0) {
			showEimBadge(count);
		} else {
			hideEimBadge();
		}
	}

	private void showItem(int layoutId, int nameId, String name) {
		// Visibility is set back to visible because an earlier pass may have hidden the row with
		// hide.
		findViewById(layoutId).setVisibility(View.VISIBLE);
		((TextView) findViewById(nameId)).setText(name);
	}

	private void showBadge(int badgeId, long count) {
		TextView badge = (TextView) findViewById(badgeId);
		badge.setVisibility(View.VISIBLE);
		// Counts above 99 are capped in the text: 7 shows "7" and 150 shows "99+".
		badge.setText(count > 99 ? "99+" : String.valueOf(count));
	}

	private void hide(int id) {
		// GONE rather than INVISIBLE, so the hidden row or badge takes no space.
		findViewById(id).setVisibility(View.GONE);
	}

	@Override
	public void showNewsCenterName(String noticeAppName) {
		showItem(R.id.nc_news_center_layout, R.id.nc_news_center_name_tv, noticeAppName);
	}

	@Override
	public void hideNewsCenterLayout() {
		hide(R.id.nc_news_center_layout);
	}

	@Override
	public void showNewsCenterBadge(Long count) {
		showBadge(R.id.nc_news_center_badge_tv, count);
	}

	@Override
	public void hideNewsCenterBadge() {
		hide(R.id.nc_news_center_badge_tv);
	}

	@Override
	public void showEmsName(String noticeAppName) {
		showItem(R.id.nc_ems_layout, R.id.nc_ems_name_tv, noticeAppName);
	}

	@Override
	public void hideEmsLayout() {
		hide(R.id.nc_ems_layout);
	}

	@Override
	public void showEmsBadge(Long count) {
		showBadge(R.id.nc_ems_badge_tv, count);
	}

	@Override
	public void hideEmsBadge() {
		hide(R.id.nc_ems_badge_tv);
	}

	@Override
	public void showOemName(String noticeAppName) {
		showItem(R.id.nc_oem_layout, R.id.nc_oem_name_tv, noticeAppName);
	}

	@Override
	public void hideOemLayout() {
		hide(R.id.nc_oem_layout);
	}

	@Override
	public void showOemBadge(Long count) {
		showBadge(R.id.nc_oem_badge_tv, count);
	}

	@Override
	public void hideOemBadge() {
		hide(R.id.nc_oem_badge_tv);
	}

	@Override
	public void showQsmName(String noticeAppName) {
		showItem(R.id.nc_qsm_layout, R.id.nc_qsm_name_tv, noticeAppName);
	}

	@Override
	public void hideQsmLayout() {
		hide(R.id.nc_qsm_layout);
	}

	@Override
	public void showQsmBadge(Long count) {
		showBadge(R.id.nc_qsm_badge_tv, count);
	}

	@Override
	public void hideQsmBadge() {
		hide(R.id.nc_qsm_badge_tv);
	}

	@Override
	public void showEimName(String noticeAppName) {
		showItem(R.id.nc_eim_layout, R.id.nc_eim_name_tv, noticeAppName);
	}

	@Override
	public void hideEimLayout() {
		hide(R.id.nc_eim_layout);
	}

	@Override
	public void showEimBadge(int count) {
		showBadge(R.id.nc_eim_badge_tv, count);
	}

	@Override
	public void hideEimBadge() {
		hide(R.id.nc_eim_badge_tv);
	}

	@Override
	public void showProgress() {
		// Built once on first use and reused on each later reload.
		if (mProgressBar == null) {
			mProgressBar = new TbcProgressBar.Builder().createOn(this).build();
		}
		mProgressBar.show();
	}

	@Override
	public void hideProgress() {
		// Dismisses only a bar that exists and is showing, so callers on both the success and the
		// error path need no check of their own.
		if (mProgressBar != null && mProgressBar.isShowing()) {
			mProgressBar.dismiss();
		}
	}

	@Override
	public void showErrorMessage(AppErrorInfo appErrorInfo) {
		// Toasts the cause text taken from the error info.
		ActivityUtils.showShortToast(this, appErrorInfo.getCause());
	}
}
