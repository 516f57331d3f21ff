/*
 * Shows the meetings in a TbcListView through MeetingListAdapter and reacts to a tap according to
 * the meeting's state: a meeting that has not started or has finished only raises a short toast,
 * while a valid one opens AppWebViewActivity on its meetingUrl with its meetingName as the title.
 */
package com.galmetra.android.defaults.vm.ui;

import android.content.Intent;
import android.os.Bundle;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.vm.adapter.MeetingListAdapter;
import com.galmetra.android.defaults.vm.domain.VmInfo;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 视频会议：按日期分组的会议列表，进行中的会议打开其网页参加
 */
public class VmActivity extends BaseAppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vm_activity);
		initFinishBtn(R.id.return_btn);

		TbcListView listView = (TbcListView) findViewById(R.id.vm_meeting_listview);
		MeetingListAdapter adapter = new MeetingListAdapter(listView, this);
		adapter.setOnMeetingItemClickListener(new MeetingListAdapter.OnMeetingItemClickListener() {
			@Override
			public void onNotStartMeetingItemClick(VmInfo vmInfo) {
				ActivityUtils.showShortToast(VmActivity.this, R.string.vm_meeting_not_start);
			}

			@Override
			public void onValidMeetingItemClick(VmInfo vmInfo) {
				// The page reaches AppWebViewActivity only through the "title" and "url" extras,
				// so these keys must match the ones it reads.
				Intent intent = new Intent(VmActivity.this, AppWebViewActivity.class);
				intent.putExtra("title", vmInfo.getMeetingName());
				intent.putExtra("url", vmInfo.getMeetingUrl());
				startActivity(intent);
			}

			@Override
			public void onFinishedMeetingItemClick(VmInfo vmInfo) {
				ActivityUtils.showShortToast(VmActivity.this, R.string.vm_meeting_finished);
			}
		});
		listView.setAdapter(adapter);
		// Loading starts only after the click listener is set and the adapter is attached, so the
		// loaded rows appear in a list that is already wired up.
		adapter.updateData(true);
	}
}
