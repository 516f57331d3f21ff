/*
 * Hosts three course-list fragments, for recent update, good comment and most study, in a
 * ViewPager under a tab row with a sliding underline. initData stores the intent's category id in
 * a public static field, which other classes can read through the static getter. setImageStartMove
 * measures the underline drawable and centres it under the first tab before the pages are
 * attached. Tapping a tab sets the pager page. onPageSelected then animates the underline from the
 * previous tab, tracked in beforeItem, to the new one and recolours the three labels.
 */
package com.galmetra.android.defaults.els.ui.category;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.els.adapter.ElsViewPagerAdapter;
import com.galmetra.android.defaults.els.ui.category.index.ElsGoodCommentFragment;
import com.galmetra.android.defaults.els.ui.category.index.ElsMostStudyFragment;
import com.galmetra.android.defaults.els.ui.category.index.ElsRecentUpdateFragment;
import com.galmetra.android.defaults.els.ui.search.ElsSearchCourseMainActivity;
import com.galmetra.android.mc.comp.button.TbcImgButton;

import java.util.ArrayList;
import java.util.List;

/**
 * three child category
 */
public class ElsCategoriesResultMainActivity extends BaseAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Page order here fixes the tab indices: 0 is recent update, 1 is good comment, 2 is most
	 * study.
	 */
	private List<Fragment> fragmentList;
	private RelativeLayout relativeRecentUpdate;
	private RelativeLayout relativeGoodComment;
	private RelativeLayout relativeMostStudy;
	private ImageView imageView;
	/**
	 * Width in pixels of the underline drawable, used with gapWidth to compute the animation
	 * offsets.
	 */
	private int bmWidth;// alter image line's width


	/**
	 * Index of the last selected page, which chooses the start point of the next underline
	 * animation. It starts at 0 to match setCurrentItem(0).
	 */
	private int beforeItem = 0;// previous position of imageView's position
	private ViewPager viewPager;
	private TextView tvTitle;
	private String title = "";
	private TextView tvRecentUpdate;
	private TextView tvGoodComment;
	private TextView tvMostStudy;

	public static String categoryId;

	/**
	 * Horizontal margin that centres the underline in one third of the screen width.
	 */
	private int gapWidth = 0;

	private TbcImgButton searchBtn;

	/**
	 * Fragment type
	 */
	public static final int TAB_RECENT_UPDATE = 0;
	/**
	 * These values must match the order the fragments are added in initView.
	 */
	public static final int TAB_GOOD_COMMENT = 1;
	public static final int TAB_MOST_STUDY = 2;



	/**
	 * initialization
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_child_categories_main);

		initData();
		initbtn();
		initSearchBtn();
		// Runs last, after initData has set the title it displays.
		initView();
	}

	
	/**
	 * initialization information
	 */
	@SuppressLint("InlinedApi")
	private void initView() {


		tvTitle = (TextView) findViewById(R.id.tv_three_child_categories_title);
		tvTitle.setText(title);
		viewPager = (ViewPager) findViewById(R.id.three_child_viewpager_course);
		tvRecentUpdate = (TextView) findViewById(R.id.els_recent_update);
		tvGoodComment = (TextView) findViewById(R.id.els_good_comment);
		tvMostStudy = (TextView) findViewById(R.id.els_most_study);
		imageView = (ImageView) findViewById(R.id.view_main_scope_cursor);
		setImageStartMove(imageView);
		relativeRecentUpdate = (RelativeLayout) findViewById(R.id.relative_recent_update);
		relativeGoodComment = (RelativeLayout) findViewById(R.id.relative_good_comment);
		relativeMostStudy = (RelativeLayout) findViewById(R.id.relative_most_study);
		relativeRecentUpdate.setOnClickListener(this);
		relativeGoodComment.setOnClickListener(this);
		relativeMostStudy.setOnClickListener(this);

		viewPager.setOnPageChangeListener(this);


		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(ElsRecentUpdateFragment.newInstance());
		fragmentList.add(ElsGoodCommentFragment.newInstance());
		fragmentList.add(ElsMostStudyFragment.newInstance());

		ElsViewPagerAdapter adapter = new ElsViewPagerAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);


	}

	/**
	 * data
	 */
	private void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra("categorytitle");
		categoryId = intent.getStringExtra("categoryId");
		setCategoryId(categoryId);
	}



	/**
	 * 搜索
	 */
	private void initSearchBtn() {
		searchBtn = (TbcImgButton) findViewById(R.id.els_search_course);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Intent intent = new Intent();
				intent.putExtra("categoryId", categoryId);
				intent.setClass(ElsCategoriesResultMainActivity.this, ElsSearchCourseMainActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 返回键
	 */
	private void initbtn() {
		findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				finish();
			}
		});
	}


	public static String getCategoryId() {
		return categoryId;
	}

	public static void setCategoryId(final String categoryId) {
		ElsCategoriesResultMainActivity.categoryId = categoryId;
	}

	/**
	 * 设置滑动线的初始边距，使其居中于每个标签
	 *
	 * @param imageStartMove
	 */
	@SuppressLint({ "NewApi", "InlinedApi" })
	public void setImageStartMove(final ImageView imageStartMove) {
		bmWidth = BitmapFactory.decodeResource(getResources(), R.drawable.native_course_view).getWidth();// 获取图片宽度

		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();// 获取分辨率宽度
		// For example, with a screen width of 1080 and a drawable width of 60, gapWidth is (360 -
		// 60) / 2 = 150 px on each side. Integer division drops any remainder.
		gapWidth = (screenWidth / 3 - bmWidth) / 2;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(gapWidth, 0, gapWidth, 0);
		imageStartMove.setLayoutParams(layoutParams);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.relative_recent_update:
				viewPager.setCurrentItem(TAB_RECENT_UPDATE);	//0
				break;
			case R.id.relative_good_comment:
				viewPager.setCurrentItem(TAB_GOOD_COMMENT);	//1
				break;
			case R.id.relative_most_study:
				viewPager.setCurrentItem(TAB_MOST_STUDY);	//2
				break;
		}
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		Animation animation = null;
		// one is the width of a single tab slot, and two is the offset of the third slot. With
		// gapWidth 150 and bmWidth 60, one = 360 and two = 720, so moving from tab 0 to tab 2
		// animates X from 150 to 720.
		int one = gapWidth * 2 + bmWidth;
		int two = one * 2;
		switch (position) {
			case TAB_RECENT_UPDATE:	//0
				if (beforeItem == TAB_GOOD_COMMENT) {//1
					animation = new TranslateAnimation(one, 0, 0, 0);
				}else {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case TAB_GOOD_COMMENT:	//1
				if (beforeItem == TAB_RECENT_UPDATE) {//0
					animation = new TranslateAnimation(gapWidth, one, 0, 0);
				}else {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case TAB_MOST_STUDY:	//2
				if (beforeItem == TAB_RECENT_UPDATE) {//0
					animation = new TranslateAnimation(gapWidth, two, 0, 0);
				}else {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			default:
				break;
		}

		animation.setDuration(200);// 动画时间
		// Without fill-after, the underline would jump back to its layout position when the
		// animation ends, because TranslateAnimation does not move the view itself.
		animation.setFillAfter(true);// true:图片停在最后的位置

		imageView.startAnimation(animation);

		// Saved before recolouring so the next selection animates from this tab.
		beforeItem = position;
		switch (position) {
			case TAB_RECENT_UPDATE:
				tvRecentUpdate.setTextColor(getResources().getColor(R.color.themeColor));
				tvGoodComment.setTextColor(getResources().getColor(R.color.native_els_center));
				tvMostStudy.setTextColor(getResources().getColor(R.color.native_els_center));
				break;
			case TAB_GOOD_COMMENT:
				tvRecentUpdate.setTextColor(getResources().getColor(R.color.native_els_center));
				tvGoodComment.setTextColor(getResources().getColor(R.color.themeColor));
				tvMostStudy.setTextColor(getResources().getColor(R.color.native_els_center));
				break;
			case TAB_MOST_STUDY:
				tvRecentUpdate.setTextColor(getResources().getColor(R.color.native_els_center));
				tvGoodComment.setTextColor(getResources().getColor(R.color.native_els_center));
				tvMostStudy.setTextColor(getResources().getColor(R.color.themeColor));
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

}
