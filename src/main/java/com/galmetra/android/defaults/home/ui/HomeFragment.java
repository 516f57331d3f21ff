/*
 * The home screen fragment builds its views in onCreateView. It asks HomePresenter once for the
 * sign and AR menu state, the banner, common apps, headlines and rank lists. It asks again for
 * sign info, today's tasks, latest courses and notice counts on every onResume while the fragment
 * is shown. The presenter answers through the HomeView methods, which fill adapters or switch
 * whole sections on and off. A Handler runs banner autoplay with delayed UPDATE_PAGE messages, and
 * onPause cancels them. A scroll listener reports the title fade to the host activity, which must
 * implement StatusBarSet because onAttach casts the context to it.
 */
package com.galmetra.android.defaults.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.anywhere.ui.AnyWhereShakeActivity;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.ui.DisRankListActivity;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.defaults.headline.ui.HeadlineIndexActivity;
import com.galmetra.android.defaults.home.adapter.HomeBannerPagerAdapter;
import com.galmetra.android.defaults.home.adapter.HomeCommModelListAdapter;
import com.galmetra.android.defaults.home.adapter.HomeLatestCoursesAdapter;
import com.galmetra.android.defaults.home.adapter.HomeTodayTaskAdapter;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.domain.RankList;
import com.galmetra.android.defaults.home.domain.StudyTask;
import com.galmetra.android.defaults.home.presenter.HomePresenter;
import com.galmetra.android.defaults.home.view.HomeView;
import com.galmetra.android.defaults.nc.ui.NoticeCenterActivity;
import com.galmetra.android.defaults.qrc.ui.QrcodeMainActivity;
import com.galmetra.android.defaults.see.ui.SeeMainActivity;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.task.ui.TaskMainActivity;
import com.galmetra.android.defaults.task.util.TaskUtil;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.ui.TmcActionReviewActivity;
import com.galmetra.android.defaults.tmc.ui.TmcCourseMultitaskAndDetailsActivity;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.scrollview.HomeScrollViewExtend;
import com.galmetra.android.mc.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the HomeView that the presenter calls back, and as the click listener that
 * showRankListMessage attaches to each rank layout.
 */
public class HomeFragment extends BaseMVPFragment<HomePresenter> implements HomeView, View.OnClickListener {
	private View mfragmentView;

	/**
	 * Created once in initComponents, and only when the menu button exists; the sign and AR button
	 * fields are found inside this popup's layout, so they stay null until it is built, which is
	 * why every use of them checks for null.
	 */
	private PopupWindow mFunctionMenu;
	private RelativeLayout mSignBtnLayout, mARBtnLayout;
	/**
	 * Set by openSignFunction and cleared by closeSignFunction; loadRefreshData fetches daily sign
	 * info only while it is true.
	 */
	private boolean mIsSignOpening = false;
	private LinearLayout mTodayTaskLayout, mLatestCoursesLayout;
	private ViewPager mBannerViewPager;
	private HomeBannerPagerAdapter mBannerAdapter;
	private RecyclerView mCommonModelListView;
	private RelativeLayout mHeadlineLayout;
	private TextView mUnCompleteTaskCountTv, mTodayTaskReadMoreBtn;
	private HomeTodayTaskAdapter mTodayTaskAdapter;
	private HomeLatestCoursesAdapter mCoursesAdapter;
	private static final long AUTOPLAY_DELAY = 3000;// banner轮播滚动间隔(毫秒)
	/**
	 * mIsBannerAutoPlay is the stored user setting; mAllowBannerAutoPlay also requires more than
	 * one banner entry, and only the latter decides whether the handler is started or paused.
	 */
	private boolean mIsBannerAutoPlay = false, mAllowBannerAutoPlay = false;// 是否允许轮播
	/**
	 * Tracks onHiddenChanged so that the manual onResume call refreshes data only when the
	 * fragment has become visible.
	 */
	private boolean mIsShowing = true;
	private boolean mIsEimEnabled = false;
	private boolean mIsSeeEnabled = false;
	/**
	 * Rebuilt by showExtensionPots with one dot per real banner page; indexed by the value from
	 * getRealPosition.
	 */
	private ImageView[] pots;// 底部指示器的小圆点
	private TextView mSignIcon;
	private TextView mSignText;
	/**
	 * The notice dot shows the sum of this count and mEimNoticeCount, so each source can change
	 * independently.
	 */
	private int mDefaultAppNoticeCount = 0;
	private int mEimNoticeCount = 0;
	private ImageView mMsgNoticePoint;
	private boolean showConstruction = false;
	private String rankType;
	private Context mContext;
	private RelativeLayout mHomeTitleRelativeLayout;
	/**
	 * These values go into the intent sent to DisRankListActivity to pick which ranking it shows.
	 */
	public static final String RANK_STUDY = "RANK_STUDY";
	public static final String RANK_ACTIVE = "RANK_ACTIVE";
	public static final String RANK_RICH = "RANK_RICH";
	private HomeHeadlineScrollTopView mHomeHeadlineScrollTopView;
	/**
	 * Overwritten in initData by whether the course app exists; it decides whether loadRefreshData
	 * fetches latest courses.
	 */
	private boolean mIsElsEnabled = true;// 最近更新的课程模块
	private HomeScrollViewExtend mHomeScrollViewExtend;
	private RelativeLayout titleRl;
	/**
	 * Measured once after the first layout pass; it is the scroll distance over which the title
	 * background fades in.
	 */
	private int titleRlHeight;
	/**
	 * Assigned in onAttach from the host context and used on every scroll change.
	 */
	private StatusBarSet mStatusBarSet;
	private LinearLayout rankActive_layout, rankRich_layout, rankStudy_layout;

	/**
	 * Takes no arguments; everything the fragment needs is read from local data sources in
	 * initData.
	 */
	public static HomeFragment newInstance() {
		HomeFragment newFragment = new HomeFragment();
		return newFragment;
	}

	@Override
	protected HomePresenter initPresenter() {
		return new HomePresenter(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order matters: initData sets mContext and the feature flags that initComponents and
		// loadData read, and initListeners comes last because it needs the title view already in
		// place.
		mfragmentView = inflater.inflate(R.layout.home_fragment, container, false);
		initData();
		initComponents();
		loadData();
		initListeners();
		return mfragmentView;
	}

	private void initData() {
		mContext = mfragmentView.getContext();
		// The EIM feature counts as enabled only when the local app lookup for this code returns
		// an entry; it alone decides whether the unread-count receiver is registered.
		mIsEimEnabled = MobileAppLocalDataSource.getMobileAppByAppCode("im_information_manager") != null;
		mIsBannerAutoPlay = WelcomeLocalDataSource.getBannerAutoScroll();
		mIsElsEnabled = MobileAppUtil.appIsExistByAppCode("up_my_course");
	}

	/**
	 * Registered on rank layouts only by showRankListMessage; the rich rank layout opens its list
	 * only when it carries no tag, and a tag is set when that rank is under construction.
	 */
	@Override public void onClick(View v) {
		switch(v.getId()){
			case R.id.home_active_list_layout:
				v.getBackground();
				Intent intent1 = new Intent(mContext, DisRankListActivity.class);
				intent1.putExtra(rankType, RANK_ACTIVE);
				startActivity(intent1);
				break;
			case R.id.home_super_scholar_list_layout:
				v.getBackground();
				Intent intent2 = new Intent(mContext, DisRankListActivity.class);
				intent2.putExtra(rankType, RANK_STUDY);
				startActivity(intent2);
				break;
			case R.id.home_rich_redneck_list_layout:
				// A non-null tag comes from the UNDER_CONSTRUCTION branch of showRankListMessage,
				// so the user gets a toast instead of the list screen.
				if(v.getTag() != null){
					ActivityUtils.showShortToast(mContext, R.string.rank_under_construction);
				}else{
					Intent intent3 = new Intent(mContext, DisRankListActivity.class);
					intent3.putExtra(rankType, RANK_RICH);
					startActivity(intent3);
				}
				break;
			default:
				break;

		}


	}

	/**
	 * One-time requests made when the view is created; every result comes back asynchronously
	 * through the HomeView callbacks below.
	 */
	private void loadData() {
		mPresenter.getSignSettingStatus();
		mPresenter.getARSettingStatus();
		mPresenter.getBannerInfo();
		mPresenter.getCommonModelList();
		mPresenter.getDailyHeadlineList();
		mPresenter.getTopThreeRanksByType();
		// The receiver is registered on the activity only when EIM is enabled; onDestroy always
		// tries to unregister it and catches the failure when it was never registered.
		if (mIsEimEnabled) {
			IntentFilter filter = new IntentFilter("unread_count_broadcast");
			getActivity().registerReceiver(mBroadcastReceiver, filter);
			mPresenter.getCurrentEimBadgeCount();
		}
	}

	/**
	 * Called from onResume; openSignFunction also fetches sign info on its own, so the sign state
	 * is current both when the feature turns on and on each return to the screen.
	 */
	private void loadRefreshData() {
		if (mIsSignOpening) {
			mPresenter.getDailySignInfo();
		}
		mPresenter.getTodayTaskList();
		if (mIsElsEnabled) {
			mPresenter.getLatestCourses();
		}
		mPresenter.getAppNoticeInfo();
	}

	private void initComponents() {
		mHomeTitleRelativeLayout = (RelativeLayout) mfragmentView.findViewById(R.id.home_title_rl);
		// New layout params give the title bar a top margin equal to the status bar height, so it
		// sits just below the status bar.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, DeviceInfoUtil.getStatusBarHeight(getActivity()), 0, 0);
		mHomeTitleRelativeLayout.setLayoutParams(lp);
		ImageView msgNoticeBtn = (ImageView) mfragmentView.findViewById(R.id.home_msg_notice_btn);
		if (msgNoticeBtn != null) {
			msgNoticeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext, NoticeCenterActivity.class);
					startActivity(intent);
				}
			});
		}
		mMsgNoticePoint = (ImageView) mfragmentView.findViewById(R.id.home_msg_notice_point);
		ImageView menuBtn = (ImageView) mfragmentView.findViewById(R.id.home_more_menu_btn);
		if (menuBtn != null) {
			// The popup is built here, so if the presenter calls openSignFunction or
			// openARFunction before this line, their null checks skip the visibility change.
			mFunctionMenu = initFunctionMenu();
			menuBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showFunctionMenu(view);
				}
			});
		}
		mBannerViewPager = (ViewPager) mfragmentView.findViewById(R.id.home_extension_bar_pager);
		mCommonModelListView = (RecyclerView) mfragmentView.findViewById(R.id.home_common_model_listview);
		mCommonModelListView.setFocusable(false);
		// The common app entries are laid out four per row.
		mCommonModelListView.setLayoutManager(new GridLayoutManager(mContext, 4));
		mHeadlineLayout = (RelativeLayout) mfragmentView.findViewById(R.id.home_daily_headline_layout);
		if (mHeadlineLayout != null) {
			mHeadlineLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityUtils.startActivity(mContext, HeadlineIndexActivity.class);
				}
			});
		}
		mHomeHeadlineScrollTopView = (HomeHeadlineScrollTopView) mfragmentView
				.findViewById(R.id.home_daily_headline_content_wheel);
		mHomeHeadlineScrollTopView
				.setClickListener(new HomeHeadlineScrollTopView.OnAdapterClickListener<DailyHeadline>() {
					@Override
					public void onAdapterClick(View v, DailyHeadline dailyHeadline) {
						ActivityUtils.startActivity(mContext, HeadlineIndexActivity.class);
					}
				});

		mTodayTaskLayout = (LinearLayout) mfragmentView.findViewById(R.id.home_today_task_layout);
		mUnCompleteTaskCountTv = (TextView) mfragmentView.findViewById(R.id.home_today_task_uncompleted_count_tv);
		RecyclerView todayTaskListView = (RecyclerView) mfragmentView.findViewById(R
				.id.home_today_task_listview);
		if (todayTaskListView != null) {
			todayTaskListView.setFocusable(false);
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			layoutManager.setOrientation(LinearLayout.VERTICAL);
			todayTaskListView.setLayoutManager(layoutManager);
			// Starts with no data; showTodayTaskList fills it after the presenter loads today's
			// tasks.
			mTodayTaskAdapter = new HomeTodayTaskAdapter(null, this);
			todayTaskListView.setAdapter(mTodayTaskAdapter);
			mTodayTaskAdapter.setOnTaskClickListener(new HomeTodayTaskAdapter.OnTaskClickListener() {

				@Override
				public void onModelTaskClick(String sourceType, String resourceName, String resourceId, Context context) {
					TaskUtil.navigateToTaskDetail(sourceType, resourceId, "android_banner", resourceName, mContext);

				}

				@Override
				public void onMicroTaskClick(String resourceId, Context context) {
					mPresenter.getMultitaskCourseInfo(resourceId);
				}
			});
		}
		mTodayTaskReadMoreBtn = (TextView) mfragmentView.findViewById(R.id.home_today_task_read_more_btn);
		if (mTodayTaskReadMoreBtn != null) {
			mTodayTaskReadMoreBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityUtils.startActivity(HomeFragment.this.getActivity(),
							TaskMainActivity.class);
				}
			});
		}
		mLatestCoursesLayout = (LinearLayout) mfragmentView.findViewById(R.id.home_latest_courses_layout);
		RecyclerView latestCourseListView = (RecyclerView) mfragmentView.findViewById(R.id
				.home_latest_courses_listview);
		if (latestCourseListView != null) {
			latestCourseListView.setFocusable(false);
			// Latest courses are shown three per row.
			latestCourseListView.setLayoutManager(new GridLayoutManager(mContext, 3));
			mCoursesAdapter = new HomeLatestCoursesAdapter(null, this);
			latestCourseListView.setAdapter(mCoursesAdapter);
		}
		TextView courseReadMoreBtn = (TextView) mfragmentView.findViewById(R.id
				.home_latest_courses_read_more_btn);
		if (courseReadMoreBtn != null) {
			courseReadMoreBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the same app code that initData checks to decide whether this section
					// is loaded at all.
					MobileAppUtil.openDefaultApp(HomeFragment.this.getActivity(),
							"up_my_course",MobileAppUtil.getAppName("up_my_course"),"android_banner");
				}
			});
		}
	}

	/**
	 * Turning sign on sets the flag and fetches sign info at once, so the button state matches
	 * before the next resume.
	 */
	@Override
	public void openSignFunction() {
		mIsSignOpening = true;
		mPresenter.getDailySignInfo();
		if (mSignBtnLayout != null) {
			mSignBtnLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void closeSignFunction() {
		mIsSignOpening = false;
		if (mSignBtnLayout != null) {
			mSignBtnLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setSignBtnDisable() {
		if (mSignIcon != null) {
			mSignIcon.setEnabled(false);
		}
		if (mSignText != null) {
			mSignText.setEnabled(false);
			mSignText.setText(
					ResourcesUtils.getString(R.string.home_signed_text));
		}
		if (mSignBtnLayout != null) {
			mSignBtnLayout.setClickable(false);
		}
	}

	@Override
	public void setSignBtnEnable() {
		if (mSignIcon != null) {
			mSignIcon.setEnabled(true);
		}
		if (mSignText != null) {
			mSignText.setEnabled(true);
			mSignText.setText(ResourcesUtils.getString(
					R.string.home_unsigned_text));
		}
		if (mSignBtnLayout != null) {
			mSignBtnLayout.setClickable(true);
		}
	}

	@Override
	public void showSignSuccessToast(String score) {
		View view = LayoutInflater.from(mContext).inflate(R.layout
				.home_sign_success_toast_layout, null);
		TextView scoreTv = (TextView) view.findViewById(R.id.home_sign_toast_score_tv);
		scoreTv.setText(ResourcesUtils.getString(R.string.home_sign_success_get_score, score));
		Toast toast = new Toast(mContext);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		toast.show();
	}

	@Override
	public void openARFunction() {
		if (mARBtnLayout != null) {
			mARBtnLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void closeARFunction() {
		if (mARBtnLayout != null) {
			mARBtnLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void showCommModel(List<MobileApp> commonApps) {
		// A new adapter is created for each result, replacing any earlier list instead of updating
		// it.
		HomeCommModelListAdapter commModelListAdapter = new HomeCommModelListAdapter(commonApps, this);
		mCommonModelListView.setAdapter(commModelListAdapter);
	}

	@Override
	public void showHeadlineList(List<DailyHeadline> headlineList) {
		mHomeHeadlineScrollTopView.setData(headlineList);
	}

	@Override
	public void hideDailyHeadlineLayout() {
		mHeadlineLayout.setVisibility(View.GONE);
	}

	@Override
	public void showDailyHeadlineLayout() {
		mHeadlineLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showBannerBoard(final List<PopularizeInfo> popularizeList) {
		// Autoplay needs both the stored setting and more than one entry; a single banner never
		// scrolls by itself.
		mAllowBannerAutoPlay = mIsBannerAutoPlay && popularizeList.size() > 1;
		final ArrayList<HomeBannerBarFragment> list = new ArrayList<>();
		String imageUrl;
		for (int i = 0; i < popularizeList.size(); i++) {
			PopularizeInfo info = popularizeList.get(i);
			imageUrl = info.getImagePath();
			// When the path is not blank and a non-empty sub file name is given, the last path
			// segment is swapped for that name, so ".../a/b.png" with "c.png" becomes
			// ".../a/c.png"; String.replace swaps every occurrence of that segment text.
			if (StringUtils.isNotBlank(imageUrl)) {
				String imageName = info.getSubFileName3();
				if (StringUtils.isNotEmpty(imageName)) {
					String oldName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1, imageUrl.length());
					imageUrl = imageUrl.replace(oldName, imageName);
				}
			}
			HomeBannerBarFragment fragment = HomeBannerBarFragment
					.newInstance(info.getSourceType(), info.getLinkTitle(), imageUrl, info.getResourceId(), info
							.getLinkUrl(), info.getPopularizeId());
			list.add(fragment);
		}
		// One dot for a single entry; otherwise the two padding pages are left out of the count.
		showExtensionPots((list.size() == 1) ? (1) : (list.size() - 2));
		FragmentManager manager = this.getChildFragmentManager();
		mBannerAdapter = new HomeBannerPagerAdapter(manager, list);
		mBannerViewPager.setAdapter(mBannerAdapter);
		// Starts on item 1, the first real page, unless there is only one page.
		mBannerViewPager.setCurrentItem((list.size() == 1) ? (0) : (1));
		// Each call to showBannerBoard adds another listener to the same pager.
		mBannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int i) {
				// Each selection highlights the matching dot and restarts the delay, so a page
				// picked by hand also stays up for the full interval before autoplay moves on.
				changeExtensionPotsState(getRealPosition(list.size(), i));
				if (mAllowBannerAutoPlay) {
					if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
						mBannerScrollHandler.removeMessages(UPDATE_PAGE);
					}
					mBannerScrollHandler.sendEmptyMessageDelayed(UPDATE_PAGE, AUTOPLAY_DELAY);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Once a swipe settles on a padding page, the pager jumps without animation to the
				// real page it mirrors. With 5 items, item 4 jumps to item 1 and item 0 jumps to
				// item 3, which makes the loop look endless.
				if (list.size() > 1 && state == ViewPager.SCROLL_STATE_IDLE) {
					// 滑到末尾时，跳到实际的第一个
					if (mBannerViewPager.getCurrentItem() == list.size() - 1) {
						mBannerViewPager.setCurrentItem(1, false);
					}
					// 滑到开头时，跳到实际的最后一个
					if (mBannerViewPager.getCurrentItem() == 0) {
						mBannerViewPager.setCurrentItem(list.size() - 2, false);
					}
				}
			}
		});
		if (mAllowBannerAutoPlay) {
			startAutoPlayBanner();
		}
	}

	@Override
	public void showTodayTaskLayout() {
		mTodayTaskLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideTodayTaskLayout() {
		mTodayTaskLayout.setVisibility(View.GONE);
	}

	@Override
	public void showUncompleteTaskCount(int uncompletedCount) {
		// A count of zero hides the badge instead of showing "0".
		if (uncompletedCount == 0) {
			mUnCompleteTaskCountTv.setVisibility(View.GONE);
		} else {
			mUnCompleteTaskCountTv.setVisibility(View.VISIBLE);
			mUnCompleteTaskCountTv.setText(String.valueOf(uncompletedCount));
		}
	}

	@Override
	public void showTodayTaskList(List<StudyTask> studyTasks) {
		mTodayTaskAdapter.updateData(studyTasks);
	}

	@Override
	public void showTaskReadMore() {
		mTodayTaskReadMoreBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideTaskReadMore() {
		mTodayTaskReadMoreBtn.setVisibility(View.GONE);
	}

	@Override
	public void showLatestCoursesLayout() {
		mLatestCoursesLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLatestCoursesLayout() {
		mLatestCoursesLayout.setVisibility(View.GONE);
	}

	@Override
	public void showLatestCoursesList(List<LatestCourseInfo> elsCourseInfos) {
		mCoursesAdapter.updateData(elsCourseInfos);
	}


	@Override
	public void getDefaultNoticeCount(int noticeCount) {
		mDefaultAppNoticeCount = noticeCount;
		updateMsgNoticePointStatus();
	}

	@Override
	public void getEimNoticeCount(int unreadCount) {
		mEimNoticeCount = unreadCount;
		updateMsgNoticePointStatus();
	}

	@Override
	public void navigationToTmcActionReviewActivity(TimeMicroCourse timeMicroCourse) {
		Intent intent = new Intent(this.getActivity(), TmcActionReviewActivity.class);
		intent.putExtra("courseName",timeMicroCourse.getCourseTitle());
		intent.putExtra("courseId",timeMicroCourse.getId());
		startActivity(intent);
	}

	@Override
	public void navigationToTmcCourseMultitaskAndDetailsActivity(TimeMicroCourse timeMicroCourse) {
		Intent intent = new Intent();
		intent.setClass(this.getActivity(), TmcCourseMultitaskAndDetailsActivity.class);
		intent.putExtra("TimeMicroCourse",timeMicroCourse);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Maps a statistic type to the id name segment: "ONLINE_TIME" gives "active", "SCORE" gives
	 * "super_scholar", and any other value, null included, gives "rich_redneck".
	 */
	private String getViewType(String statisticType){
		String viewType =  "ONLINE_TIME".equals(statisticType)?"active": "SCORE".equals(statisticType) ? "super_scholar" : "rich_redneck";
		return viewType;
	}

	@Override
	public void showRankListMessage(List<RankList> rankLists) {

		try{
			for(int i=0; i<rankLists.size(); i++){
				RankList rankList = rankLists.get(i);
				String statisticsType = rankList.getStatisticType();
				String rankStatus = rankList.getRankStatus();
				int layout_id = R.id.class.getField("home_"+ getViewType(statisticsType) +"_list_layout").getInt(null);
				LinearLayout linearLayout = mfragmentView.findViewById(layout_id);
				// Only layouts that have received a rank entry become clickable through this
				// fragment's onClick.
				linearLayout.setOnClickListener(this);
				int text_id = R.id.class.getField("home_"+ getViewType(statisticsType) +"_name").getInt(null);
				TextView textView = mfragmentView.findViewById(text_id);
				textView.setText(rankList.getUserName());

				int img_id = R.id.class.getField("home_"+ getViewType(statisticsType) +"_face_img").getInt(null);
				int crownImg_id = R.id.class.getField("home_"+ getViewType(statisticsType) +"_imperial_crown").getInt(null);
				final ImageView faceImg = mfragmentView.findViewById(img_id);
				ImageView crownImg = mfragmentView.findViewById(crownImg_id);
				// 施工状态管理
				if("UNDER_CONSTRUCTION".equals(rankStatus)){
					int img_id22 = R.id.class.getField("home_"+ getViewType(statisticsType) +"_image").getInt(null);
					int img_id33 = R.id.class.getField("home_"+ getViewType(statisticsType) +"_text").getInt(null);
					ImageView underConstruction_img = mfragmentView.findViewById(img_id22);
					TextView underConstruction_text = mfragmentView.findViewById(img_id33);
					underConstruction_img.setVisibility(View.GONE);
					underConstruction_text.setVisibility(View.GONE);
					faceImg.setVisibility(View.GONE);
					crownImg.setVisibility(View.GONE);
					linearLayout.setTag(1); // 1 代表施工状态
					linearLayout.setBackgroundResource(R.drawable.home_rich_under_construction);
				}else if("NOT_EXIST".equals(rankStatus)){
					// A rank with no user shows the default face, a hollow circle background, a
					// gray crown and the no-user text in place of the name.
					Glide.with(this).load(R.drawable.home_rank_list_default).into(faceImg);
					faceImg.setBackgroundResource(R.drawable.home_hollow_not_exist_circle);
					Glide.with(this).load(R.drawable.home_imperial_crown_gray).into(crownImg);
					textView.setText(R.string.home_no_userId);
				}else if("ENABLE".equals(rankStatus)){
					// Only enabled ranks load a real face image; an unknown status is logged and
					// leaves the views as they were.
					setRankView(rankList, faceImg);
				}else {
					Log.w("unknown RankStatus", ">>>>>>>!!!!!!!!!!!!!");
				}
			}
		}catch(Exception e){

		}
	}

	private void setRankView(RankList rankList, final ImageView faceImg){
		if (StringUtils.isNotBlank(rankList.getFaceUrl())) {
			String faceUrl = "http://" + AppEnvConstants.host + rankList.getFaceUrl();
			Glide.with(this).load(faceUrl)
					.asBitmap().centerCrop().into(new BitmapImageViewTarget(faceImg) {
				@Override
				protected void setResource(Bitmap resource) {
					// The superclass first sets the plain bitmap; it is then replaced by a
					// circular RoundedBitmapDrawable built from the same bitmap.
					super.setResource(resource);
					RoundedBitmapDrawable circularBitmapDrawable
							= RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
					circularBitmapDrawable.setCircular(true);
					faceImg.setImageDrawable(circularBitmapDrawable);
				}
			});
		} else if (StringUtils.isNotBlank(rankList.getOldFaceUrl())) {
			String userFaceUrl = rankList.getOldFaceUrl();
			Glide.with(this).load(userFaceUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(faceImg) {
				@Override
				protected void setResource(Bitmap resource) {
					super.setResource(resource);
					RoundedBitmapDrawable circularBitmapDrawable
							= RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
					circularBitmapDrawable.setCircular(true);
					faceImg.setImageDrawable(circularBitmapDrawable);
				}
			});
		} else {
			Glide.with(this).load(R.drawable.user_head_img_default_cover).into(faceImg);
		}
	}

	@Override
	public void showRankListMessageError(AppErrorInfo appErrorInfo){
		// On a rank error the whole ranking section is hidden instead of showing partial or stale
		// entries.
		LinearLayout linearLayout = mfragmentView.findViewById(R.id.home_ranking_list_layout);
		linearLayout.setVisibility(View.GONE);
	}

	/**
	 * Receives the unread count broadcast registered in loadData; the extra replaces the stored
	 * EIM count, with 0 when it is missing, and the dot is recomputed.
	 */
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				mEimNoticeCount = intent.getIntExtra("UNREAD_COUNT", 0);
				updateMsgNoticePointStatus();
			}
		}
	};

	private void updateMsgNoticePointStatus() {
		// The dot is hidden only when both counts add up to zero; for example 0 default notices
		// and 3 EIM messages show it.
		int totalCount = mDefaultAppNoticeCount + mEimNoticeCount;
		mMsgNoticePoint.setVisibility((totalCount == 0) ? (View.GONE) : (View.VISIBLE));
	}

	// 构造广告条的显示
	private void showExtensionPots(int dataSize) {
		// Adds dataSize dots, each with a 10 px left margin, to the dot layout and marks the first
		// as selected; the first element must exist, so dataSize has to be at least 1.
		LinearLayout potLayout = mfragmentView.findViewById(R.id.home_extend_bar_sliding_pot_layout);
		pots = new ImageView[dataSize];
		for (int i = 0; i < dataSize; i++) {
			ImageView potView = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 0, 0);
			potView.setLayoutParams(params);
			potView.setBackgroundResource(R.drawable.home_extension_pot_normal);
			potLayout.addView(potView);
			pots[i] = potView;
		}
		pots[0].setBackgroundResource(R.drawable.home_extension_pot_selected);
	}

	// 计算广告条的实际位置（首尾为循环用的附加页）
	private int getRealPosition(int size, int position) {
		// Turns a pager item into a real page index. With size 5: item 0 gives 2, the last real
		// page; item 4 gives 0, the first; item 2 gives 1.
		return position == 0 ? size - 3 : position == size - 1 ? 0 : position - 1;
	}

	// 构造广告条的切换效果
	private void changeExtensionPotsState(int position) {
		// Highlights the dot at position and resets all others to normal; nothing happens before
		// showExtensionPots has created the dots.
		if (pots != null) {
			for (int i = 0; i < pots.length; i++) {
				pots[position].setBackgroundResource(R.drawable.home_extension_pot_selected);
				if (position != i)
					pots[i].setBackgroundResource(R.drawable.home_extension_pot_normal);
			}
		}
	}

	/**
	 * Schedules only one step. The handler moves the pager forward, onPageSelected schedules the
	 * next step, and that chain keeps autoplay going.
	 */
	private void startAutoPlayBanner() {
		// 图片切换
		mBannerScrollHandler.sendEmptyMessageDelayed(UPDATE_PAGE, AUTOPLAY_DELAY);
	}

	/**
	 * Removes the pending step so the chain stops; the STOP_UPDATE message that follows is ignored
	 * by the handler.
	 */
	private void pauseAutoPlay() {
		if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
			mBannerScrollHandler.removeMessages(UPDATE_PAGE);
		}
		mBannerScrollHandler.sendEmptyMessage(STOP_UPDATE);
	}

	/**
	 * Message codes for the banner handler; only UPDATE_PAGE moves the pager.
	 */
	private static final int STOP_UPDATE = 200;
	private static final int UPDATE_PAGE = 100;
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, so page
	 * changes run on that thread.
	 */
	Handler mBannerScrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (STOP_UPDATE == msg.what) {
				return;
			}
			if (UPDATE_PAGE == msg.what) {
				// Clears any queued duplicate steps, for example one from onResume plus one from
				// onPageSelected, before advancing, so only one step is queued at a time.
				if (mBannerScrollHandler.hasMessages(UPDATE_PAGE)) {
					mBannerScrollHandler.removeMessages(UPDATE_PAGE);
				}
				// Moves forward one item; on reaching the trailing padding page, the idle-state
				// listener jumps back to item 1.
				mBannerViewPager.setCurrentItem(mBannerViewPager.getCurrentItem() + 1);
			}
			super.handleMessage(msg);
		}
	};

	private void showFunctionMenu(View btnView) {
		// Shown at the top right of the window, offset 30 px from the right edge and 130 px from
		// the top.
		mFunctionMenu.showAtLocation(btnView, Gravity.TOP | Gravity.RIGHT, 30, 130);
	}

	private PopupWindow initFunctionMenu() {
		View functionView = LayoutInflater.from(mContext).inflate(R.layout
				.home_function_menu_layout, null);
		// The menu is a third of the screen wide, and its height fits its content.
		PopupWindow functionMenu = new PopupWindow(functionView, DensityUtils.getScreenWidth(mContext)/3, ViewGroup
				.LayoutParams.WRAP_CONTENT);
		// A background drawable, together with outside touch and focus, lets a touch outside the
		// menu or the back key dismiss it.
		functionMenu.setBackgroundDrawable(new BitmapDrawable());
		functionMenu.setOutsideTouchable(true);
		functionMenu.setFocusable(true);
		mSignBtnLayout = (RelativeLayout) functionView.findViewById(R.id
				.home_function_menu_sign_btn);
		mSignBtnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each menu action dismisses the popup first, then goes on to its task.
				mFunctionMenu.dismiss();
				mPresenter.goToSign();
			}
		});
		mSignIcon = (TextView) functionView.findViewById(R.id.home_menu_sign_icon_iv);
		mSignText = (TextView) functionView.findViewById(R.id.home_menu_sign_text);
		RelativeLayout scanBtn = (RelativeLayout) functionView.findViewById(R.id
				.home_function_menu_scan_btn);
		scanBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFunctionMenu.dismiss();
				Intent intent = new Intent();
				intent.setClass(getActivity(), QrcodeMainActivity.class);
				intent.putExtra("enter_from","HOME");
				startActivity(intent);
			}
		});

		RelativeLayout shakeBtn = (RelativeLayout) functionView.findViewById(R.id
				.home_function_menu_shake_btn);
		// The shake entry is hidden while it is built, even though a click handler is still
		// attached.
		shakeBtn.setVisibility(View.GONE);
		shakeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFunctionMenu.dismiss();
				Intent intent = new Intent(getActivity(), AnyWhereShakeActivity.class);
				intent.putExtra("AUTO_SEARCH", false);
				startActivity(intent);
			}
		});

		mARBtnLayout = (RelativeLayout) functionView.findViewById(R.id.home_function_menu_see_btn);
		mARBtnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mFunctionMenu.dismiss();
				Intent intent = new Intent(getActivity(), SeeMainActivity.class);
				intent.putExtra("enter_from","HOME_PAGE");
				startActivity(intent);
			}
		});
		RelativeLayout chatBtn = (RelativeLayout) functionView.findViewById(R.id
				.home_function_menu_chat_btn);
		// The chat entry only closes the menu.
		chatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFunctionMenu.dismiss();
			}
		});
		return functionMenu;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
			grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For request code 1, when the first result equals 0 (PackageManager.PERMISSION_GRANTED),
		// the AR screen opens with the same extra the AR menu button uses.
		if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == 0) {
			Intent intent = new Intent(getActivity(), SeeMainActivity.class);
			intent.putExtra("enter_from","HOME_PAGE");
			startActivity(intent);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			mIsShowing = false;
			this.onPause();
		} else {
			mIsShowing = true;
			this.onResume();
		}
	}

	/**
	 * The layout listener removes itself before doing anything else, so the title height is read
	 * once after the first layout, and only then is the scroll fade installed.
	 */
	private void initListeners() {
		titleRl = (RelativeLayout) mfragmentView.findViewById(R.id.home_title_rl);
		ViewTreeObserver vto = titleRl.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				titleRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				titleRlHeight = titleRl.getHeight();
				showTitleBg();
			}
		});
	}

	/**
	 * Scroll offsets up to the title height fade the title background and status bar in; beyond
	 * that both are fully opaque. With a height of 100 and y of 40 the scale is 0.4, and the
	 * status bar gets alpha 102.
	 */
	private void showTitleBg() {
		mHomeScrollViewExtend = (HomeScrollViewExtend) mfragmentView.findViewById(R.id.home_scrollview_layout);
		mHomeScrollViewExtend.setScrollViewListener(new HomeScrollViewExtend.ScrollViewListener() {
			@Override
			public void onScrollChanged(HomeScrollViewExtend scrollView, int x, int y, int oldx, int oldy) {
				int color = ResourcesUtils.getColor(R.color.themeColor);
				// Splits the theme color into channels by mask and shift: bits 16 to 23 give red,
				// bits 8 to 15 give green, and the low 8 bits give blue.
				int red = (color & 0xff0000) >> 16;
				int green = (color & 0x00ff00) >> 8;
				int blue = (color & 0x0000ff);

				if(y <= 0)    //设置标题的背景颜色
				{
					// At the top of the scroll the title has no background, and the status bar
					// gets alpha 0 with the theme color channels.
					titleRl.setBackgroundDrawable(null);
					mStatusBarSet.setStatusBarWithScroll(0, red, green, blue);
				}
				else if(y > 0 && y <= titleRlHeight)    //滑动距离小于标题栏的高度时，设置背景和字体颜色颜色透明度渐变
				{
					float scale =(float) y / titleRlHeight;
					float alpha = (255 * scale);
					mStatusBarSet.setStatusBarWithScroll((int) alpha, red, green, blue);
					titleRl.setAlpha(alpha);
					titleRl.setBackgroundColor(ResourcesUtils.getColor(R.color.themeColor));
				}
				else
				{
					mStatusBarSet.setStatusBarWithScroll(255, red, green, blue);
					titleRl.setAlpha(1);
					titleRl.setBackgroundColor(ResourcesUtils.getColor(R.color.themeColor));
				}
			}
		});
	}

	/**
	 * 用于从Fragment向宿主Activity传递状态栏变化接口
	 */
	public interface StatusBarSet {
		/**
		 * alpha runs from 0 to 255, and the three channels come from the theme color, so the host
		 * can tint its status bar to match the title.
		 */
		void setStatusBarWithScroll(int alpha, int red, int green, int blue);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host context that does not implement StatusBarSet makes this cast throw a
		// ClassCastException on attach.
		mStatusBarSet = (StatusBarSet) context;
	}

	@Override
	public void onResume() {
		super.onResume();
		// While hidden, resume work is skipped; onHiddenChanged triggers it when the fragment is
		// shown again.
		if (mIsShowing) {
			loadRefreshData();
			if (mAllowBannerAutoPlay) {
				startAutoPlayBanner();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Autoplay is paused only when it was allowed, which keeps this in step with the start
		// calls in showBannerBoard and onResume.
		if (mAllowBannerAutoPlay) {
			pauseAutoPlay();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// When EIM is disabled the receiver was never registered, so this call throws; the
			// catch prints the trace and lets destruction finish.
			getActivity().unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
