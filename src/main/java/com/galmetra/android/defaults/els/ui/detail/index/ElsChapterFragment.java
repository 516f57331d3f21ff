/*
 * Shows the chapter list of the course held by ElsDetailsMainActivity and reports the chapter the
 * user picks. onCreateView inflates the layout, binds the views, then reads the shared course info
 * and asks the presenter to load chapters by the course id. The list arrives through
 * showElsChapter, which either fills the ListView or shows an empty panel with the course title. A
 * tap stores the chapter's SCO id in the static scoId and hands it to the host activity through
 * CallBack, which onAttach obtains by casting the activity.
 */
package com.galmetra.android.defaults.els.ui.detail.index;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.els.adapter.ElsChapterAdapter;
import com.galmetra.android.defaults.els.presenter.ElsChapterPresenter;
import com.galmetra.android.defaults.els.ui.detail.ElsDetailsMainActivity;
import com.galmetra.android.defaults.els.view.ElsChapterView;

import java.util.List;

public class ElsChapterFragment extends BaseMVPFragment<ElsChapterPresenter> implements ElsChapterView{

	private ListView listView;
	private TextView textViewtittle;
	private RelativeLayout relativeLayout;
	ElsChapterAdapter adapter;
	ElsCourseInfo elsCourseInfo;
	CallBack callBack;
	/**
	 * Static, so it holds the last tapped SCO id across all instances and stays readable after
	 * this fragment is gone.
	 */
	public static String scoId;
	Fragment fragment;
	View mFragmentView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mFragmentView = inflater.inflate(R.layout.els_chapter_fragment, container, false);
		// Views are bound before initData starts the load, so showElsChapter finds listView,
		// relativeLayout and textViewtittle ready.
		initView(mFragmentView);
		initData();
		return mFragmentView;
	}

	private void initData() {
		// The course comes from a static getter on the detail activity, not from fragment
		// arguments; a null result makes getId below throw.
		elsCourseInfo = ElsDetailsMainActivity.getElsCourseInfo();
		fragment = this;
		mPresenter.loadData(elsCourseInfo.getId());
	}

	private void initView(View mFragmentView) {
		listView = (ListView) mFragmentView.findViewById(R.id.els_chapter_listview);
		relativeLayout = (RelativeLayout) mFragmentView.findViewById(R.id.relative_no_chapter);
		textViewtittle = (TextView) mFragmentView.findViewById(R.id.els_textview_no_chapter);
	}

	public static ElsChapterFragment newInstance() {
		return new ElsChapterFragment();
	}

	@Override
	protected ElsChapterPresenter initPresenter() {
		return new ElsChapterPresenter(this);
	}

	@Override
	public void showElsChapter(List<ElsScoInfo> infoList) {
		// Only a null list shows the empty panel; an empty but non-null list still gets an
		// adapter, so the list shows no rows and the panel stays hidden.
		if (infoList != null) {
			adapter = new ElsChapterAdapter(infoList,this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ElsScoInfo elsScoInfo = (ElsScoInfo) parent.getItemAtPosition(position);
					scoId = elsScoInfo.getScoId();
					// callBack is set only when the host activity implements CallBack (see
					// onAttach).
					callBack.getScoId(scoId);
				}
			});
		} else {
			listView.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.VISIBLE);
			textViewtittle.setText(elsCourseInfo.getCourseTitle());
		}
	}
	/**
	 * Implemented by the host activity to receive the SCO id of the tapped chapter.
	 */
	public interface CallBack {
		void getScoId(String scoId);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement CallBack gets a toast here instead of an exception,
			// and callBack keeps its previous value.
			callBack = (CallBack) activity;
		} catch (ClassCastException e) {
			ActivityUtils.showShortToast(activity,R.string.can_not_play_course);
		}
	}
}
