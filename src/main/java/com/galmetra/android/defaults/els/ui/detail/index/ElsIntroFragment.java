/*
 * Fills the course introduction page from the ElsCourseInfo held by ElsDetailsMainActivity. It
 * shows title, completion condition, comment count, average rating, meaning, target audience,
 * objectives, and a teacher list in a ListView. onCreateView runs initData before initView,
 * because initView reads elsCourseInfo and passes the fragment reference to the teacher adapter.
 * Missing values are handled per field: the title keeps the layout text, the condition is hidden,
 * and the count and rating fall back to zero.
 */
package com.galmetra.android.defaults.els.ui.detail.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.adapter.ElsTeacheIntroductionAdapter;
import com.galmetra.android.defaults.els.domain.TeacherListInfo;
import com.galmetra.android.defaults.els.ui.detail.ElsDetailsMainActivity;

import java.util.List;

public class ElsIntroFragment extends BaseAppFragment {

    private TextView tvTitle;
    private RatingBar ratingBar;
    private TextView tvAuthor;
    private TextView tvCompleteCondition;
    private TextView tvComment;
    private TextView tvSignificance;
    private TextView tvObject;
    private TextView tvAim;
    private ListView listView;

    Fragment fragment;
    ElsCourseInfo elsCourseInfo;
    ElsTeacheIntroductionAdapter adapter;
    List<TeacherListInfo> listInfos;


    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.els_intro_fragment, container, false);
		// Must run before initView; otherwise elsCourseInfo and fragment are still null when
		// initView uses them.
		initData();
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView) {

        tvTitle= (TextView) rootView.findViewById(R.id.els_intro_title);
        tvAuthor= (TextView) rootView.findViewById(R.id.els_detail_author);
        tvCompleteCondition= (TextView) rootView.findViewById(R.id.els_detail_complete_condition);
        tvComment= (TextView) rootView.findViewById(R.id.els_detail_comment);
        ratingBar= (RatingBar) rootView.findViewById(R.id.els_intro_ratingbar);
        tvSignificance= (TextView) rootView.findViewById(R.id.els_detail_significance);
        tvObject= (TextView) rootView.findViewById(R.id.els_detail_object);
        tvAim= (TextView) rootView.findViewById(R.id.els_detail_aim);
        listView= (ListView) rootView.findViewById(R.id.els_teacher_introduction);


        // A null title leaves whatever text the layout defines.
        if(elsCourseInfo.getCourseTitle()!=null){
            tvTitle.setText(elsCourseInfo.getCourseTitle());
        }

        // The condition row is hidden entirely when there is none, rather than showing a bare
        // label.
        if(elsCourseInfo.getStepToGetScore()!=null){
            tvCompleteCondition.setText("结业条件：" + elsCourseInfo.getStepToGetScore());
        }else{
            tvCompleteCondition.setVisibility(View.GONE);
        }

        // The count is followed by a suffix; a null count shows the same suffix after 0.
        if(elsCourseInfo.getCommentCount()!=null){
            tvComment.setText(elsCourseInfo.getCommentCount()+"人评");
        }else{
            tvComment.setText("0人评");
        }

        // The average is capped at 5 before it is shown, e.g. 6.5 becomes 5 and 3.2 stays 3.2;
        // values below 0 are not adjusted.
        if(elsCourseInfo.getAvgPoint()!=null){
            Float av= elsCourseInfo.getAvgPoint();
            if(av>5){
                av=5f;
            }
            ratingBar.setRating(av);
        }else{
            ratingBar.setRating(0f);
        }
        // Unlike the fields above, these three are set without null checks.
        tvSignificance.setText(elsCourseInfo.getMeaning());
        tvObject.setText(elsCourseInfo.getOrientObj());
        tvAim.setText(elsCourseInfo.getObjectives());

        // The teacher list is handed to the adapter as returned, with no copy or null check here.
        listInfos=elsCourseInfo.getTeacherList();
        adapter=new ElsTeacheIntroductionAdapter(fragment,listInfos);
        listView.setAdapter(adapter);
	}

	private void initData() {
        elsCourseInfo= ElsDetailsMainActivity.getElsCourseInfo();
        // Kept as a field so initView can pass the fragment to the teacher adapter.
        fragment= this;
	}

	public static ElsIntroFragment newInstance() {
		return new ElsIntroFragment();
	}
}
