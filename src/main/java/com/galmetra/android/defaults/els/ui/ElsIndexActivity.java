/*
 * Hosts four course lists in a ViewPager, with a clickable header cell for each and a search
 * button. Tapping a header moves the pager. Each page change, by tap or swipe, resets every header
 * label and underline image and then highlights the selected one. The TAB_ constants are indices
 * into fragmentList, so they must follow the order in which the fragments are added in initView.
 */
package com.galmetra.android.defaults.els.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.els.adapter.ElsViewPagerAdapter;
import com.galmetra.android.defaults.els.ui.index.ElsClassificationFragment;
import com.galmetra.android.defaults.els.ui.index.ElsExcellentFragment;
import com.galmetra.android.defaults.els.ui.index.ElsNewestFragment;
import com.galmetra.android.defaults.els.ui.index.ElsTopRankingFragment;
import com.galmetra.android.defaults.els.ui.search.ElsSearchCourseMainActivity;
import com.galmetra.android.mc.comp.button.TbcImgButton;

import java.util.ArrayList;
import java.util.List;

public class ElsIndexActivity extends BaseAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Pager index of ElsNewestFragment, which must stay first in fragmentList.
	 */
	public static final int TAB_NEWEST_COURSE = 0;

	public static final int TAB_EXCELLENT_COURSE = 1;

	public static final int TAB_TOPRANKING = 2;

	public static final int TAB_CLASSIFICATION = 3;

	/**
	 * Header labels recolored in onPageSelected: theme color for the current tab, the plain color
	 * for the rest.
	 */
	private TextView tv_newest_course, tv_excellent_couse, tv_topranking, tv_classification;

	/**
	 * The first four are the indicator images under each tab, only one visible at a time;
	 * imageView_fenlei is an icon swapped between its selected and unselected drawables depending
	 * on whether the classification tab is current.
	 */
	private ImageView imageViewNewestCourse, imageViewExcellentCourse, imageViewTopRanking, imageViewClassification, imageView_fenlei;

	private ViewPager viewPager;

	/**
	 * The pager's pages, in TAB_ index order.
	 */
	private List<Fragment> fragmentList;

	/**
	 * Clickable header cells whose view ids onClick maps to TAB_ indices.
	 */
	private RelativeLayout relative_newest_course, relative_excellent_couse, relative_topranking, relative_classification;

	private TbcImgButton searchBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the init methods below, since each of them calls
		// findViewById.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_els_index);

		// initView must run before anything touches the pager or header views; the search button
		// setup does not depend on it.
		initbtn();
		initView();
		initSearchBtn();
	}

	private void initSearchBtn() {
		searchBtn = (TbcImgButton) findViewById(R.id.els_search_course);
		// Opens the course search screen each time the button is tapped.
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent2Activity = new Intent(ElsIndexActivity.this, ElsSearchCourseMainActivity.class);
				ElsIndexActivity.this.startActivity(intent2Activity);
			}
		});
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewpager_course);

		//TextView
		tv_newest_course = (TextView) findViewById(R.id.newest_couse);
		tv_excellent_couse = (TextView) findViewById(R.id.excellent_couse);
		tv_topranking = (TextView) findViewById(R.id.topranking_couse);
		tv_classification = (TextView) findViewById(R.id.classification_couse);
		imageView_fenlei = (ImageView) findViewById(R.id.image_fenlei);

		//ImageView
		imageViewNewestCourse = (ImageView) findViewById(R.id.img_newest_course);
		imageViewExcellentCourse = (ImageView) findViewById(R.id.img_excellent_course);
		imageViewTopRanking = (ImageView) findViewById(R.id.img_topranking_couse);
		imageViewClassification = (ImageView) findViewById(R.id.img_classification_couse);

		//RelativeLayout

		relative_newest_course = (RelativeLayout) findViewById(R.id.relative_newest_course);
		relative_excellent_couse = (RelativeLayout) findViewById(R.id.relative_excellent_course);
		relative_topranking = (RelativeLayout) findViewById(R.id.relative_topranking_course);
		relative_classification = (RelativeLayout) findViewById(R.id.relative_classification_course);

		//setOnclickListener
		relative_newest_course.setOnClickListener(this);
		relative_excellent_couse.setOnClickListener(this);
		relative_topranking.setOnClickListener(this);
		relative_classification.setOnClickListener(this);

		fragmentList = new ArrayList<Fragment>();
		// Added in the order 0 newest, 1 excellent, 2 top ranking, 3 classification to match the
		// TAB_ constants.
		fragmentList.add(ElsNewestFragment.newInstance());
		fragmentList.add(ElsExcellentFragment.newInstance());
		fragmentList.add(ElsTopRankingFragment.newInstance());
		fragmentList.add(ElsClassificationFragment.newInstance());

		//setListener
		viewPager.setOnPageChangeListener(this);

		ElsViewPagerAdapter adapter = new ElsViewPagerAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(adapter);
		// Opens on the newest-course page.
		viewPager.setCurrentItem(TAB_NEWEST_COURSE);
	}

	private void initbtn() {
		// The return button closes this screen.
		findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only moves the pager; the header styling changes in onPageSelected when the page
		// actually changes. For example, tapping relative_topranking_course selects index 2,
		// onPageSelected(2) runs, tv_topranking turns to themeColor and imageViewTopRanking
		// becomes the only visible indicator.
		switch (v.getId()) {
		case R.id.relative_newest_course:
			viewPager.setCurrentItem(TAB_NEWEST_COURSE);
			break;
		case R.id.relative_excellent_course:
			viewPager.setCurrentItem(TAB_EXCELLENT_COURSE);
			break;
		case R.id.relative_topranking_course:
			viewPager.setCurrentItem(TAB_TOPRANKING);
			break;
		case R.id.relative_classification_course:
			viewPager.setCurrentItem(TAB_CLASSIFICATION);
			break;
		default:
			break;
		}
	}

	/**
	 * Required by OnPageChangeListener; scroll progress is not used.
	 */
	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(final int position) {
		// Resets everything first so that only the tab handled in the switch below ends up
		// highlighted.
		cleanColor();
		imgIndicator();
		switch (position) {
		case TAB_NEWEST_COURSE:
			tv_newest_course.setTextColor(getResources().getColor(R.color.themeColor));
			// The three non-classification tabs show the unselected icon; only TAB_CLASSIFICATION
			// switches to fenlei_select.
			imageView_fenlei.setImageResource(R.drawable.fenlei_no_select);
			imageViewNewestCourse.setVisibility(View.VISIBLE);
			break;
		case TAB_EXCELLENT_COURSE:
			tv_excellent_couse.setTextColor(getResources().getColor(R.color.themeColor));
			imageView_fenlei.setImageResource(R.drawable.fenlei_no_select);
			imageViewExcellentCourse.setVisibility(View.VISIBLE);
			break;
		case TAB_TOPRANKING:
			tv_topranking.setTextColor(getResources().getColor(R.color.themeColor));
			imageView_fenlei.setImageResource(R.drawable.fenlei_no_select);
			imageViewTopRanking.setVisibility(View.VISIBLE);
			break;
		case TAB_CLASSIFICATION:
			tv_classification.setTextColor(getResources().getColor(R.color.themeColor));
			imageView_fenlei.setImageResource(R.drawable.fenlei_select);
			imageViewClassification.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Required by OnPageChangeListener; scroll state is not used.
	 */
	@Override
	public void onPageScrollStateChanged(final int position) {

	}

	//清楚底部图标
	private void imgIndicator() {
		// Hides all four indicators; onPageSelected then shows the one for the current tab.
		imageViewNewestCourse.setVisibility(View.GONE);
		imageViewExcellentCourse.setVisibility(View.GONE);
		imageViewTopRanking.setVisibility(View.GONE);
		imageViewClassification.setVisibility(View.GONE);
	}

	//清楚底部颜色
	private void cleanColor() {
		// Sets all four labels to the plain color before onPageSelected highlights one.
		tv_newest_course.setTextColor(getResources().getColor(R.color.native_els_center));
		tv_excellent_couse.setTextColor(getResources().getColor(R.color.native_els_center));
		tv_topranking.setTextColor(getResources().getColor(R.color.native_els_center));
		tv_classification.setTextColor(getResources().getColor(R.color.native_els_center));
	}

}
