/*
 * Shows one course's detail screen: three swipeable tabs, a bottom action bar and a top-right menu
 * whose contents depend on the course's status, share, collect and download actions, and an
 * embedded video player. The course arrives as the "courseinfo" intent extra and is kept in a
 * static field that the nested handler also reads. User actions go to the presenter, which answers
 * through the ElsDetailsCourseView callbacks. Playback flows getScoId → presenter → playSco →
 * PlayCtrlHandler PLAY_SCO, which starts a once-per-second progress loop; PAUSE_SCO saves a study
 * record chosen by the course standard. onCreate must read the intent before building views,
 * because initView reads mElsCourseInfo.
 */
package com.galmetra.android.defaults.els.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.dm.ui.CourseDownloadDetailActivity;
import com.galmetra.android.defaults.els.adapter.ElsViewPagerAdapter;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.domain.OpenPhoneCourseStudyRecord;
import com.galmetra.android.defaults.els.presenter.ElsDetailsCoursePresenter;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.ui.detail.index.ElsChapterFragment;
import com.galmetra.android.defaults.els.ui.detail.index.ElsInteractiveFragment;
import com.galmetra.android.defaults.els.ui.detail.index.ElsIntroFragment;
import com.galmetra.android.defaults.els.util.ElsPlayUtil;
import com.galmetra.android.defaults.els.util.ElsSaveStudyRecordUtil;
import com.galmetra.android.defaults.els.view.ElsDetailsCourseView;
import com.galmetra.android.mc.comp.button.TbcImgButton;
import com.galmetra.android.mc.net.NetUtils;
import com.galmetra.android.mc.util.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ElsDetailsMainActivity extends BaseMVPActivity<ElsDetailsCoursePresenter> implements ElsDetailsCourseView,
                                                                                                  ViewPager.OnPageChangeListener, ElsChapterFragment.CallBack {
	/**
	 * Static, so it is shared by every instance; the latest initData or successful playSco wins.
	 * PlayCtrlHandler reads it directly rather than through its activity reference.
	 */
	public static ElsCourseInfo      mElsCourseInfo;
	/**
	 * 1 means the next tap sends COLLECT, and 2 means it sends CANCEL_COLLECT. It starts at 1 for
	 * every course and changes only in the collectionOrCancelCourse callback, never on the tap
	 * itself.
	 */
	private int                      collectionStatus           = 1;
	/**
	 * Message codes handled by PlayCtrlHandler. The delay is in milliseconds, so the progress
	 * views refresh about once per second while the loop runs.
	 */
	private static final int         PLAY_SCO                   = 31;
	private static final int         PAUSE_SCO                  = 33;
	private static final int         UPDATE_SEEKBAR             = 10;
	private static final int         UPDATE_SEEKBAR_DELAY_TIME  = 1000;
	/**
	 * The unit being played and its study record, both set by playSco; the seek-bar drag limits
	 * read the record.
	 */
	private ElsScoInfo               mElsScoInfo;
	private ElsScoStudyRecord        mElsScoStudyRecord;
	private String                   courseId;
	private ImageView                imageViewCurSor;
	// tab
	private TextView                 tvIntro;
	private TextView                 tvChapter;
	private TextView                 tvInteractive;
	private RelativeLayout           mCommentBtnLayout;
	private RelativeLayout           mRemoveBtnLayout;                                                                       // 删除课程按钮布局
	private TextView                 tvTitle;
	private TextView                 tvDemandStudy;
	private EditText                 editTextComment;
	public static ElsCourseInfo getElsCourseInfo() {
		return mElsCourseInfo;
	}
	public static void setElsCourseInfo(ElsCourseInfo elsCourseInfo) {
		mElsCourseInfo = elsCourseInfo;
	}
	private TbcImgButton             tbcImgButtonMore;
	private PopupWindow              mFunctionMenu;
	/**
	 * 下载课程
	 * 收藏课程
	 */
	private ImageView                imageViewDown;
	private ImageView                imageViewCollect;
	private int                      bmWidth;                                                                                // 条背景图片的宽度，方便计算
	private int                      gapWidth;                                                                               // 偏移量
	/**
	 * Tells onPageSelected where the cursor animation must start; it is updated after each
	 * animation is started.
	 */
	private int                      beforeItem                 = 0;                                                         // 上一个页面的编号
	private ViewPager                viewPager;                                                                              // 页卡内容
	private List<Fragment>			 fragmentList;
	//课程分享
	private LinearLayout             linearLayoutShareCourse;
	//课程收藏
	private LinearLayout             linearLayoutCollection;  
	// 视频播放start
	private VideoView                mVideoView;
	private ImageView                mPlayBtn;
	private SeekBar                  mSeekBar;
	private RelativeLayout           mCtrlBottomRelativeLayout;
	private TextView                 playTimeTextView;
	private TextView                 totalTimeTextView;
	/**
	 * Media length in milliseconds from onPrepared. It stays 0 until the first video is prepared,
	 * and seek-bar drags are ignored while it is 0.
	 */
	private int                      duration;
	private PlayCtrlHandler          mPlayCtrlHandler;
	/**
	 * Start of the current timing span. pauseVideo measures elapsed time from it and then resets
	 * it, so each save counts only the time since the last prepare or pause.
	 */
	private long                     playStartTime;
	private long                     playEndTime;
	// 视频播放 end
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before initView, because initView and initCourseStatus dereference
		// mElsCourseInfo.
		setContentView(R.layout.els_details_mian);
		initData();
		initbtn();
		initView();
	}
	/**
	 * needApproval is checked before the status string, so an approval-required course shows the
	 * apply text whatever its status. Status strings are compared exactly as written; an unmatched
	 * status leaves the pager and bar untouched. Each branch sets the page before the status
	 * views, because onPageSelected also toggles those views; the calls after it then have the
	 * last word.
	 */
	private void initCourseStatus() {
		if (mElsCourseInfo.getNeedApproval()) {
			//直接申请
			viewPager.setCurrentItem(0);
			// Only this branch and UNCHECKED attach a click action to the bottom button; the
			// review and rejected states show text only.
			tvDemandStudy.setText("该课程需要申请");
			initApplyCourse();
			mRemoveBtnLayout.setVisibility(View.GONE);
		}
		else if(mElsCourseInfo.getCourseStatus().equals("SELECTED")){
			//介绍、目录
			viewPager.setCurrentItem(1);
			SelectedCourse();
		}else if(mElsCourseInfo.getCourseStatus().equals("UNCHECKED")){
			//直接选课
			viewPager.setCurrentItem(0);
			UnSelectedCourse();
			initSelectorCourse();
		}else if(mElsCourseInfo.getCourseStatus().equals("APPLYING")){
			//审核中
			viewPager.setCurrentItem(0);
			tvDemandStudy.setText("审核中");
			mRemoveBtnLayout.setVisibility(View.GONE);
		}else if(mElsCourseInfo.getCourseStatus().equals("REPULSE")){
			//未通过
			viewPager.setCurrentItem(0);
			tvDemandStudy.setText("审核未通过请联系管理员");
			mRemoveBtnLayout.setVisibility(View.GONE);
		}else if(mElsCourseInfo.getCourseStatus().equals("IN_PROGESS")){
			//学习中
			viewPager.setCurrentItem(1);
			SelectedCourse();
		}else if(mElsCourseInfo.getCourseStatus().equals("FINISHED")){
			//已完成
			viewPager.setCurrentItem(1);
			SelectedCourse();
		}
	}
	@Override
	protected ElsDetailsCoursePresenter initPresenter() {
		return new ElsDetailsCoursePresenter(this);
	}
	private void initData() {
		// The extra must be an ElsCourseInfo; courseId is cached here because playSco uses it to
		// build the single-screen unit.
		mElsCourseInfo = (ElsCourseInfo) this.getIntent().getSerializableExtra("courseinfo");
		setElsCourseInfo(mElsCourseInfo);
		courseId = mElsCourseInfo.getId();
	}
	//初始化组件
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.els_details_title);
		// 切换导航
		tvIntro = (TextView) findViewById(R.id.els_intro);
		tvChapter = (TextView) findViewById(R.id.els_chapter);
		tvInteractive = (TextView) findViewById(R.id.els_interactive);
		// 收藏下载
		tbcImgButtonMore = (TbcImgButton) findViewById(R.id.els_details_more);
		if (tbcImgButtonMore != null) {
			// The menu must be built before initCourseStatus runs, because mRemoveBtnLayout is
			// found inside the menu's layout and the status logic sets its visibility.
			mFunctionMenu = initFunctionMenu();
			tbcImgButtonMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showFunctionMenu(v);
				}
			});
		}
		imageViewCurSor = (ImageView) findViewById(R.id.view_els_details_cursor);
		tvDemandStudy = (TextView) findViewById(R.id.textview_me_demand_study);
		editTextComment = (EditText) findViewById(R.id.els_write_comment);
		imageViewDown = (ImageView) findViewById(R.id.els_down_load_course);
		imageViewCollect = (ImageView) findViewById(R.id.tbc_tutton_collection);
		// 视频播放start
		mVideoView = (VideoView) findViewById(R.id.els_details_video_player_videoview);
		mPlayBtn = (ImageView) findViewById(R.id.imageView_els_course_play);
		viewPager = (ViewPager) findViewById(R.id.viewpager_course_details);
		playTimeTextView = (TextView) findViewById(R.id.els_video_player_play_time);
		totalTimeTextView = (TextView) findViewById(R.id.els_video_player_total_time);
		mSeekBar = (SeekBar) findViewById(R.id.els_video_player_progress_seekbar);
		mCtrlBottomRelativeLayout = (RelativeLayout) findViewById(R.id.els_buttom_course_play);
		//课程收藏
		linearLayoutCollection=(LinearLayout)findViewById(R.id.els_collection_linearlayout);
		//课程分享
		linearLayoutShareCourse=(LinearLayout)findViewById(R.id.els_share_course_linearlayout);
		
		// Index order here must match the case numbers in onPageSelected and the index-2 check in
		// UnSelectedCourse.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(ElsIntroFragment.newInstance());
		fragmentList.add(ElsChapterFragment.newInstance());
		fragmentList.add(ElsInteractiveFragment.newInstance());
		
		ElsViewPagerAdapter adapter=new ElsViewPagerAdapter (getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// Called after the adapter is attached, so setCurrentItem has pages to select.
		initCourseStatus();
		tvTitle.setText(mElsCourseInfo.getCourseTitle());
		// Sizes the cursor margins; onPageSelected's offsets depend on the bmWidth and gapWidth
		// computed here.
		setImageStartMove(imageViewCurSor);
		initDownCourse();
		initCollectionCourse();
		initShareCourse();
		
	}
	
	/**
	 * The share dialog is built only when the network is up; otherwise only a toast appears.
	 * Sending hands the edited text to the presenter, and the success toast comes back through
	 * shareCourseToWb.
	 */
	private void initShareCourse() {
		linearLayoutShareCourse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetUtils.isNetworkConnected(MainApplication.getInstance())) {
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View contentview = inflater.inflate(R.layout.els_share_course_toweibo, null);
					final EditText editText = (EditText) contentview.findViewById(R.id.els_share_content);
					Button buttonCancle=(Button) contentview.findViewById(R.id.btn_share_weibo_cancle);
					Button buttonSend = (Button) contentview.findViewById(R.id.btn_share_weibo_send);
					// Pre-fills "title:accessUrl", which the user may edit before sending.
					editText.setText(mElsCourseInfo.getCourseTitle()+":"+mElsCourseInfo.getAccessUrl());
					AlertDialog.Builder builder=new AlertDialog.Builder(ElsDetailsMainActivity.this);
					builder.setView(contentview);
					builder.setTitle("分享到微博");
					buttonCancle.setOnClickListener(new View.OnClickListener() {

						@Override
                        public void onClick(View v) {
                        }
					});
					
					buttonSend.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mPresenter.shareCourseToWb(mElsCourseInfo.getId(), editText.getText().toString());
						}
					});
					builder.show();
					
					
				} else {
					ActivityUtils.showShortToast(ElsDetailsMainActivity.this, R.string.no_net_to_handle);
				}

			}
		});
	}
	/**
	 * A tap only sends the request; the icon and collectionStatus flip later in
	 * collectionOrCancelCourse. Two taps before the callback therefore send the same type twice.
	 */
	private void initCollectionCourse() {
		linearLayoutCollection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (collectionStatus == 1) {
					String type = "COLLECT";
					mPresenter.collectionOrCancelCourse(mElsCourseInfo.getId(), type);
				} else {
					String type = "CANCEL_COLLECT";
					mPresenter.collectionOrCancelCourse(mElsCourseInfo.getId(), type);
					
				}
			}
		});
	}
	/**
	 * Opens the download screen for this course, passing the id under the "courseId" extra.
	 */
	private void initDownCourse() {
		imageViewDown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//打开下载界面
				Intent intent=new Intent();
				intent.putExtra("courseId", mElsCourseInfo.getId());
				intent.setClass(ElsDetailsMainActivity.this, CourseDownloadDetailActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Shares tvDemandStudy with initSelectorCourse; whichever attaches last replaces the other's
	 * listener. The apply-pending text is set in showApplyCourse.
	 */
	private void initApplyCourse() {
		tvDemandStudy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.applyCourse(mElsCourseInfo.getId());
			}
		});
	}
	/**
	 * Sends the course id to presenter.loadData. showOpenPhoneCourseStudyRecord, when called back,
	 * switches the bar to the selected layout.
	 */
	private void initSelectorCourse() {
		tvDemandStudy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.loadData(mElsCourseInfo.getId());
			}
		});
	}
	/**
	 * 课程详情标题栏功能菜单
	 * 
	 * @param v
	 */
	private void showFunctionMenu(View v) {
		// The menu is anchored to the window's top-right corner, offset 20 by 130 pixels, not to
		// the button itself.
		mFunctionMenu.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, 20, 130);
	}
	/**
	 * The menu is half the screen wide. An (empty) background drawable is set because a
	 * PopupWindow without one does not dismiss on outside touches on older Android releases.
	 */
	private PopupWindow initFunctionMenu() {
		View functionView = LayoutInflater.from(this).inflate(R.layout.els_detail_tittle_function_menu_layout, null);
		final PopupWindow functionMenu = new PopupWindow(functionView, DensityUtils.getScreenWidth(this) / 2,
		                LayoutParams.WRAP_CONTENT);
		functionMenu.setBackgroundDrawable(new BitmapDrawable());
		functionMenu.setOutsideTouchable(true);
		functionMenu.setFocusable(true);
		// The notes entry only closes the menu.
		mCommentBtnLayout = (RelativeLayout) functionView.findViewById(R.id.els_function_menu_look_notes);
		mCommentBtnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				functionMenu.dismiss();
			}
		});
		// Remove closes the menu before asking the presenter; showremoveSelectedCourse then
		// switches the bar to the unselected layout.
		mRemoveBtnLayout = (RelativeLayout) functionView.findViewById(R.id.els_function_remove_course);
		mRemoveBtnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				functionMenu.dismiss();
				mPresenter.removeCourse(mElsCourseInfo.getId());
			}
		});
		return functionMenu;
	}
	private void initbtn() {
		findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	/**
	 * Each tab is one third of the screen wide. With a 1080-pixel screen and a 120-pixel cursor
	 * image, gapWidth is (360-120)/2 = 120, one is 2*120+120 = 360 and two is 720. For tabs 0 and
	 * 1, getSelectStatus re-applies the selected or unselected layout, because tab 2 changes the
	 * same views. fillAfter keeps the cursor at its end offset, since a TranslateAnimation does
	 * not move the view's layout position.
	 */
	@Override
	public void onPageSelected(int position) {
		int one = gapWidth * 2 + bmWidth;// 页卡1 -> 页卡2 偏移量
		int two = one * 2; // 页卡1 -> 页卡3 偏移量
		Animation animation = null;
		switch (position) {
		case 0:
			// True means the remove item is hidden, which this class treats as not selected.
			if (getSelectStatus()) {
				UnSelectedCourse();
			} else {
				SelectedCourse();
			}
			if (beforeItem == 1) {
				animation = new TranslateAnimation(one, 0, 0, 0);
			} else {
				animation = new TranslateAnimation(two, 0, 0, 0);
			}
			tvIntro.setTextColor(getResources().getColor(R.color.themeColor));
			tvChapter.setTextColor(getResources().getColor(R.color.app_text_black));
			tvInteractive.setTextColor(getResources().getColor(R.color.app_text_black));
			// The menu button is hidden on the intro tab and shown on the other two.
			tbcImgButtonMore.setVisibility(View.GONE);
			
			break;

		case 1:
			if (getSelectStatus()) {
				UnSelectedCourse();
			} else {
				SelectedCourse();
			}
			if (beforeItem == 0) {
				animation = new TranslateAnimation(gapWidth, one, 0, 0);
			} else {
				animation = new TranslateAnimation(two, one, 0, 0);
			}
			tvIntro.setTextColor(getResources().getColor(R.color.app_text_black));
			tvChapter.setTextColor(getResources().getColor(R.color.themeColor));
			tvInteractive.setTextColor(getResources().getColor(R.color.app_text_black));
			tbcImgButtonMore.setVisibility(View.VISIBLE);
			break;
		case 2:
			// The interactive tab always shows the comment box and download icon, whatever the
			// course status.
			tvDemandStudy.setVisibility(View.GONE);
			editTextComment.setVisibility(View.VISIBLE);
			imageViewDown.setVisibility(View.VISIBLE);
			if (beforeItem == 0) {
				animation = new TranslateAnimation(gapWidth, two, 0, 0);
			} else {
				animation = new TranslateAnimation(one, two, 0, 0);
			}
			tvIntro.setTextColor(getResources().getColor(R.color.app_text_black));
			tvChapter.setTextColor(getResources().getColor(R.color.app_text_black));
			tvInteractive.setTextColor(getResources().getColor(R.color.themeColor));
			tbcImgButtonMore.setVisibility(View.VISIBLE);
			
			break;
		}
		animation.setDuration(200);
		animation.setFillAfter(true);
		imageViewCurSor.startAnimation(animation);
		beforeItem = position;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	/**
	 * Decodes the cursor drawable only to learn its width, then gives the cursor equal side
	 * margins. Example: a 1080-pixel screen and a 120-pixel image give (1080/3 - 120)/2 = 120.
	 */
	public void setImageStartMove(ImageView imageViewCurSor) {
		bmWidth = BitmapFactory.decodeResource(getResources(), R.drawable.native_course_view).getWidth();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		gapWidth = (screenWidth / 3 - bmWidth) / 2;// 页卡间隔
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
		                LayoutParams.WRAP_CONTENT);
		params.setMargins(gapWidth, 0, gapWidth, 0);
		imageViewCurSor.setLayoutParams(params);
	}
	/**
	 * The presenter's study-record answer is used here only to switch the bar to the selected
	 * layout.
	 */
	@Override
	public void showOpenPhoneCourseStudyRecord(OpenPhoneCourseStudyRecord openPhoneCourseStudyRecord) {
		SelectedCourse();
	}
	@Override
	public void showremoveSelectedCourse(boolean b) {
		UnSelectedCourse();
	}
	@Override
	public void showApplyCourse() {
		tvDemandStudy.setText("申请中");
	}
	@Override
	public void playSco(ElsPlayerResult result) {
		ElsCourseInfo elsCourseInfo = result.getElsCourseInfo();
		if (elsCourseInfo == null) {
			Dialog dialog = new TbcDialog.Builder()
			                .context(ElsDetailsMainActivity.this)
			                .setContent(R.string.els_sco_play_data_error)
			                .setBtnList(new int[] { R.string.app_ok })
			                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
				                @Override
				                public void itemSelected(String btnText, int position, Dialog selectedDialog) {
					                if (position == 0) {
						                ElsDetailsMainActivity.this.finish();
					                }
				                }
			                })
			                .setShadow(true)
			                .build();
			dialog.show();
			return;
		} else {
			String courseStandard = elsCourseInfo.getCourseStandard();
			if ("ONESCREEN".equals(courseStandard)) {
				ElsScoInfo elsScoInfo = new ElsScoInfo();
				elsScoInfo.setCourseId(courseId);
				elsScoInfo.setScoId(courseId);
				elsScoInfo.setScoName(elsCourseInfo.getCourseTitle());
				elsScoInfo.setShowOrder("1.0");
				elsScoInfo.setVideoUrl(elsCourseInfo.getVideoUrl());
				elsScoInfo.setIsChapter(false);
				result.setElsScoInfo(elsScoInfo);
				ElsScoStudyRecord elsScoStudyRecord = new ElsScoStudyRecord();
				elsScoStudyRecord.setScoId(courseId);
				elsScoStudyRecord.setCourseId(courseId);
				result.setElsScoStudyRecord(elsScoStudyRecord);
			}
		}
		// Uses | rather than ||, so both getters are always evaluated.
		if (result.getElsScoInfo() == null | result.getElsScoStudyRecord() == null) {
			Dialog dialog = new TbcDialog.Builder()
			                .context(ElsDetailsMainActivity.this)
			                .setContent(R.string.els_sco_play_data_error)
			                .setBtnList(new int[] { R.string.app_ok })
			                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
				                @Override
				                public void itemSelected(String btnText, int position, Dialog selectedDialog) {
					                if (position == 0) {
						                ElsDetailsMainActivity.this.finish();
					                }
				                }
			                })
			                .setShadow(true)
			                .build();
			dialog.show();
		} else {
			// 播放视频开始
			mElsCourseInfo = result.getElsCourseInfo();
			mElsScoInfo = result.getElsScoInfo();
			mElsScoStudyRecord = result.getElsScoStudyRecord();
			initVideoView();
			initPlayBtn();
			initProgressSeekBar();
			// A new handler is created for each playSco call; the PAUSE_SCO messages from the
			// controls go to the latest one.
			mPlayCtrlHandler = new PlayCtrlHandler(ElsDetailsMainActivity.this);
			mPlayCtrlHandler.sendEmptyMessage(PLAY_SCO);
		}
	}
	@Override
	public void collectionOrCancelCourse(Boolean b) {
		// Flips the icon and collectionStatus on every call; the Boolean argument is not read.
		if (collectionStatus == 1) {
			imageViewCollect.setImageResource(R.drawable.elsdetail_selector);
			collectionStatus = 2;
		} else {
			imageViewCollect.setImageResource(R.drawable.elsdetail_no_selector);
			collectionStatus = 1;
		}
	}
	@Override
    public void shareCourseToWb(Boolean b) {
        ActivityUtils.showShortToast(ElsDetailsMainActivity.this, R.string.share_els_to_weibo);
    }
	// 视频播放
	private void initProgressSeekBar() {
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			private int startProgress;
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				startProgress = seekBar.getProgress();
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (duration > 0) {
					int stopProgress = seekBar.getProgress();
					int newPosition = stopProgress;
					if (("TWOSCREEN".equals(mElsCourseInfo.getCourseStandard()) || "THREESCREEN"
					                .equals(mElsCourseInfo.getCourseStandard()))
					                && stopProgress > startProgress) {
						// With no record or no completion flag, the forward drag is refused and no
						// seek happens; the bar snaps back at the next one-second refresh.
						if (mElsScoStudyRecord == null || mElsScoStudyRecord.getStudyComplete() == null) {
							ActivityUtils.showShortToast(ElsDetailsMainActivity.this, "对不起，只能移动到曾经学习过的位置");
							return;
						}
						if (!mElsScoStudyRecord.getStudyComplete()) {
							int currentPosition = mElsScoStudyRecord.getCurrentPosition() == null ? 0 : mElsScoStudyRecord.getCurrentPosition();
							if (newPosition > currentPosition) {
								newPosition = currentPosition;
								ActivityUtils.showShortToast(ElsDetailsMainActivity.this, "对不起，只能移动到曾经学习过的位置");
							}
						}
					}
					if (mElsScoStudyRecord != null) {
						mElsScoStudyRecord.setCurrentPosition(newPosition);
					}
					// Seeks and refreshes the views at once, rather than waiting for the next
					// UPDATE_SEEKBAR tick.
					mVideoView.seekTo(newPosition);
					updateSeekbar(ElsDetailsMainActivity.this);
				}
			}
		});
	}
	/**
	 * Pausing posts PAUSE_SCO, which saves the study record. Resuming only restarts the video and
	 * posts nothing.
	 */
	private void initPlayBtn() {
		mPlayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mVideoView.isPlaying()) {
					mVideoView.pause();
					mPlayBtn.setVisibility(View.VISIBLE);
					if (mPlayCtrlHandler != null) {
						mPlayCtrlHandler.sendEmptyMessage(PAUSE_SCO);
					}
				} else {
					mVideoView.start();
					mPlayBtn.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * The bottom bar consumes every touch so that controls under the video area do not react. A
	 * touch-down on the video toggles the play button's visibility.
	 */
	private void initVideoView() {
		// 屏蔽 VideoView 下层可点击的控件
		mCtrlBottomRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mVideoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (mPlayBtn.getVisibility() == View.GONE) {
						mPlayBtn.setVisibility(View.VISIBLE);
					} else if (mPlayBtn.getVisibility() == View.VISIBLE) {
						mPlayBtn.setVisibility(View.GONE);
					}
					flag = true;
				}
				return flag;
			}
		});

		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The duration enables seek-bar drags, and playStartTime starts the first timed
				// span for pauseVideo.
				duration = mp.getDuration();
				playStartTime = new Date().getTime();
				System.out.println("________>" + duration);
			}
		});
		// On completion the video seeks to its full duration before pausing, so the position saved
		// by PAUSE_SCO is at the end.
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mVideoView.seekTo(duration);
				mVideoView.pause();
				// 调用停止播放功能
				if (mPlayCtrlHandler != null) {
					mPlayCtrlHandler.sendEmptyMessage(PAUSE_SCO);
				}
			}
		});
	}
	@Override
	public void showErrorMessage(AppErrorInfo errorInfo) {
		super.showErrorMessage(errorInfo);
	}
	/**
	 * Receives a unit id through ElsChapterFragment.CallBack and asks the presenter for its play
	 * data; the answer arrives in playSco.
	 */
	@Override
	public void getScoId(String id) {
		mPresenter.loadCoursePlayData(mElsCourseInfo.getId(), id);
	}
	/**
	 * Static and holding only a weak reference, so queued messages do not keep a finished activity
	 * alive; messages are dropped once the activity is collected. UPDATE_SEEKBAR re-posts itself
	 * every second for as long as the activity is reachable.
	 */
	private static class PlayCtrlHandler extends Handler {
		private WeakReference<ElsDetailsMainActivity> mReference;
		public PlayCtrlHandler(ElsDetailsMainActivity activity) {
			mReference = new WeakReference<ElsDetailsMainActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			final ElsDetailsMainActivity activity = mReference.get();
			if (activity != null) {
				switch (msg.what) {
				case PLAY_SCO:
					playVideo(activity);
					break;
				case PAUSE_SCO:
					pauseVideo(activity);
					break;
				case UPDATE_SEEKBAR:
					updateSeekbar(activity);
					sendEmptyMessageDelayed(UPDATE_SEEKBAR, UPDATE_SEEKBAR_DELAY_TIME);
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
		/**
		 * Pauses if playing, then measures time since playStartTime and resets it. Example: a
		 * start of 10000 and a now of 70000 give 60000 ms. THREESCREEN, TWOSCREEN, SCORM12 and
		 * SCORM14 save the unit's position and duration. ONESCREEN, ONLINEPACKAGE, OLINEURL and
		 * ONLINEDOC save only the elapsed time for the course. Any other standard saves nothing.
		 */
		private void pauseVideo(ElsDetailsMainActivity activity) {
			if (activity.mVideoView.isPlaying()) {
				activity.mVideoView.pause();
			}
			ElsScoInfo elsScoInfo = activity.mElsScoInfo;
			ElsCourseInfo elsCourseInfo = mElsCourseInfo;
			String scoId = elsScoInfo.getScoId();
			String courseId = elsCourseInfo.getId();
			String courseStandard = elsCourseInfo.getCourseStandard();
			int videoCurrentPosition = activity.mVideoView.getCurrentPosition();
			int duration = activity.duration;
			/* 点播标准课程 */
			Date currentDate = new Date();
			long time = currentDate.getTime();
			long currentStudyTime = time - activity.playStartTime;
			activity.playStartTime = time;
			if ("THREESCREEN".equals(courseStandard)) {
				// 保存播放记录
				ElsSaveStudyRecordUtil.saveThreenScreenStudyRecord(scoId, courseId, videoCurrentPosition, duration);
			}
			// 二屏课程录像
			else if ("TWOSCREEN".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, videoCurrentPosition, duration);
			}
			// 单屏课程录像
			else if ("ONESCREEN".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveOneScreenVideoStudyRecord(courseId, currentStudyTime);
			}
			/* 外部资源课程 */
			else if ("ONLINEPACKAGE".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, currentStudyTime);
			}
			else if ("OLINEURL".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, currentStudyTime);
			}
			// 在线文档课程
			else if ("ONLINEDOC".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveOnlinePackageVideoStudyRecord(courseId, currentStudyTime);
			}
			/* 本地SCORM课程 */
			// Scorm1.2课程
			else if ("SCORM12".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, videoCurrentPosition, duration);
			}
			// Scorm1.4课程
			else if ("SCORM14".equals(elsCourseInfo.getCourseStandard())) {
				ElsSaveStudyRecordUtil.saveTwoScreenVideoStudyRecord(scoId, courseId, videoCurrentPosition, duration);
			}
		}
		/**
		 * TWOSCREEN and THREESCREEN resume from the locally stored record's position when it is
		 * positive; every other standard starts at 0. stopPlayback drops any earlier stream before
		 * the new path is set. VideoView holds a seek requested before preparation and applies it
		 * once the stream is ready. The first progress update runs at once, then the loop takes
		 * over.
		 */
		private void playVideo(ElsDetailsMainActivity activity) {
			ElsScoInfo elsScoInfo = activity.mElsScoInfo;
			ElsCourseInfo elsCourseInfo = mElsCourseInfo;
			int seekPosition = 0;
			if ("THREESCREEN".equals(elsCourseInfo.getCourseStandard())
			                || "TWOSCREEN".equals(elsCourseInfo.getCourseStandard())) {
				ElsScoStudyRecord elsScoStudyRecord = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(elsScoInfo.getScoId());
				if (elsScoStudyRecord != null && elsScoStudyRecord.getCurrentPosition() != null
				                && elsScoStudyRecord.getCurrentPosition() > 0) {
					seekPosition = elsScoStudyRecord.getCurrentPosition();
				}
			}
			activity.mVideoView.stopPlayback();
			activity.mVideoView.setVideoPath(activity.mElsScoInfo.getVideoUrl());
			activity.mVideoView.setKeepScreenOn(true);
			activity.mVideoView.requestFocus();
			activity.mVideoView.seekTo(seekPosition);
			activity.mVideoView.start();
			updateSeekbar(activity);
			if (activity.mPlayCtrlHandler != null) {
				activity.mPlayCtrlHandler.sendEmptyMessage(UPDATE_SEEKBAR);
			}
		}
	}
	/**
	 * Runs on the main thread, from the handler or from a seek. VideoView's getDuration is
	 * negative before the media is ready, so the total time and bar are left unchanged until then,
	 * while the played time is always refreshed.
	 */
	private static void updateSeekbar(ElsDetailsMainActivity activity) {
		int currentPosition = activity.mVideoView.getCurrentPosition();
		String formatedTime = ElsPlayUtil.stringForTime(currentPosition);
		activity.playTimeTextView.setText(formatedTime);

		int durationPlayer = activity.mVideoView.getDuration();
		if (durationPlayer >= 0) {
			String toatlFormatTime = ElsPlayUtil.stringForTime(durationPlayer);
			activity.totalTimeTextView.setText(toatlFormatTime);
			activity.mSeekBar.setSecondaryProgress(activity.mVideoView.getBufferPercentage());
			activity.mSeekBar.setMax(durationPlayer);
			activity.mSeekBar.setProgress(currentPosition);
		}
	}
	/**
	 * The remove item's visibility doubles as the selected flag that getSelectStatus reads, so it
	 * must stay VISIBLE for a selected course.
	 */
	private void SelectedCourse() {
		tvDemandStudy.setVisibility(View.GONE);
		editTextComment.setVisibility(View.VISIBLE);
		imageViewDown.setVisibility(View.VISIBLE);
		mRemoveBtnLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * On the interactive tab only the remove item is hidden, because that tab keeps the comment
	 * box and download icon. On the other tabs the bottom button replaces them.
	 */
	private void UnSelectedCourse() {
		if (viewPager.getCurrentItem() == 2) {
			mRemoveBtnLayout.setVisibility(View.GONE);
		} else {
			tvDemandStudy.setVisibility(View.VISIBLE);
			editTextComment.setVisibility(View.GONE);
			imageViewDown.setVisibility(View.GONE);
			mRemoveBtnLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Returns true when the remove item is GONE, meaning not selected, and false when it is
	 * VISIBLE or INVISIBLE. Approval, review and rejected states hide the item, so those courses
	 * count as not selected here.
	 */
	private boolean getSelectStatus() {
		boolean isShowTvDemandStudy = false;
		if (mRemoveBtnLayout.getVisibility() == View.VISIBLE) {
			isShowTvDemandStudy = false;
		} else if (mRemoveBtnLayout.getVisibility() == View.GONE) {
			isShowTvDemandStudy = true;
		}
		return isShowTvDemandStudy;
	}
}
