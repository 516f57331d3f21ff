/*
 * Shows one course item's page in an X5WebView under a title bar with a back button and an
 * optional review button. Its arguments come from one of two factories: a course with an item
 * position, from which the link is built, or a tag with a course id, name and ready-made URL.
 * onCreate resolves the id, title and URL, and onCreateView then inflates the layout and wires the
 * title bar, the video frame and the web view. The back and review buttons behave according to
 * TmcCourseMultitaskAndDetailsActivity.instance.isEndterDetails.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.domain.TmcMaterialInfo;
import com.galmetra.android.defaults.tmc.util.TmcUtil;
import com.galmetra.android.mc.character.StringUtils;

public class TmcCourseDetailFragment extends BackHandledFragment {
	private X5WebView webView;
	private String courseId;
	private String url;
	private String title;
	private int position;
	private TimeMicroCourse timeMicroCourse;
	private boolean isExistView = false;
	private FrameLayout videoview;
	private String detail_fragment;
	public static TmcCourseDetailFragment newInstance(TimeMicroCourse item, int p) {
		TmcCourseDetailFragment f = new TmcCourseDetailFragment();
		Bundle args = new Bundle();
		args.putInt("item_position", p);
		args.putParcelable("TimeMicroCourse", item);
		f.setArguments(args);
		return f;
	}

	/**
	 * msg must hold at least three values, in the order id, name, URL; fewer throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static TmcCourseDetailFragment newInstance(String tag, String... msg) {
		TmcCourseDetailFragment f = new TmcCourseDetailFragment();
		Bundle args = new Bundle();
		args.putString("detail_fragment", tag);
		args.putString("courseId", msg[0]);
		args.putString("courseName", msg[1]);
		args.putString("detail_url", msg[2]);
		f.setArguments(args);
		return f;
	}

	@Override
	public boolean onBackPressed() {
		webView.loadUrl("about:blank");
		webView.onPause();
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tmc_detail_activity, null);
		initComponents(v);
		return v;
	}

	/**
	 * Tagged detail instances take the ready URL; otherwise the link is built from the item at the
	 * given position (default 0), and url stays null when that item has no material info.
	 */
	private void initData() {
		Bundle bundle = getArguments();
		timeMicroCourse = bundle.getParcelable("TimeMicroCourse");
		position = bundle.getInt("item_position", 0);
		detail_fragment = bundle.getString("detail_fragment", null);
		if (TmcUtil.isDetalFragment(detail_fragment)) {
			courseId = bundle.getString("courseId");
			title = bundle.getString("courseName");
			url = bundle.getString("detail_url");
		} else {
			courseId = timeMicroCourse.getId();
			title = timeMicroCourse.getCourseTitle();
			TmcMaterialInfo materialInfo = timeMicroCourse
					.getCourseItems().get(position).getMaterialInfo();
			if (materialInfo != null) {
				url = TmcUtil.getTmcLink(materialInfo.getSourceType(),
						timeMicroCourse.getId(),
						timeMicroCourse.getCurrentItemId(),
						timeMicroCourse.getCourseItems().get(position)
								.getResourceId(),
						materialInfo.getMaterialId());
			}
		}
	}

	private void initComponents(View v) {
		initTitle(v);
		initVideoView(v);
		initWebview(v);
	}

	private void initTitle(View v) {
		TextView tv = (TextView) v.findViewById(R.id.return_btn);
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the host when details were entered directly; otherwise pops back to the
				// previous fragment.
				if(TmcCourseMultitaskAndDetailsActivity.instance.isEndterDetails){
					getActivity().finish();
				}else{
					getActivity().getSupportFragmentManager().popBackStack();
				}

			}
		});
		TextView title_tv = (TextView) v.findViewById(R.id.tmc_detail_title_tv);
		title_tv.setText(title);
		TextView review_btn_tv = (TextView) v
				.findViewById(R.id.tmc_detail_review_text_btn);
		isShowReviewBtn(review_btn_tv);
		review_btn_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the review screen for this course and finishes the host activity.
				Intent intent = new Intent(getActivity(), TmcActionReviewActivity.class);
				intent.putExtra("courseId", courseId);
				intent.putExtra("courseName", title);
				startActivity(intent);
				getActivity().finish();
			}

		});

	}

	private void initWebview(View v) {
		webView = (X5WebView) v.findViewById(R.id.tmc_detail_webview);
		webView.loadUrl(url);
	}

	/**
	 * The "activity_review" tag hides the button but keeps its space; entering details directly or
	 * the "today_task" tag shows it; every other case removes it from the layout.
	 */
	private void isShowReviewBtn(View review_btn_tv) {
		if (StringUtils.isNotEmpty(detail_fragment)
				&& detail_fragment.equals("activity_review")) {
			review_btn_tv.setVisibility(View.INVISIBLE);
		} else {
			if (TmcCourseMultitaskAndDetailsActivity.instance.isEndterDetails
					|| (StringUtils.isNotEmpty(detail_fragment) && detail_fragment
							.equals("today_task"))) {
				review_btn_tv.setVisibility(View.VISIBLE);
			} else {
				review_btn_tv.setVisibility(View.GONE);
			}
		}
	}

	private void initVideoView(View v) {
		videoview = (FrameLayout) v.findViewById(R.id.tmc_video_view);
	}

}
