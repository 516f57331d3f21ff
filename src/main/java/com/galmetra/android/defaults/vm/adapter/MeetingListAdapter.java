/*
 * Feeds a timeline list of video meetings grouped by date. loadData fetches the groups in one
 * blocking request, and each row shows a date header followed by one inflated view per meeting in
 * that group. Today's row and meetings in progress get highlighted styles, and the others are
 * gray. Tapping a meeting compares the current time with its start and end and calls one of three
 * listener methods. The layout inflater is taken from the activity when the first row is inflated
 * and is reused for the nested meeting views.
 */
package com.galmetra.android.defaults.vm.adapter;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.vm.api.VmService;
import com.galmetra.android.defaults.vm.domain.VmGroup;
import com.galmetra.android.defaults.vm.domain.VmInfo;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class MeetingListAdapter extends BaseListViewAdapter<VmGroup> {
	/**
	 * Set in getItemView on the first inflation. initMeetingItemView relies on it, so meeting
	 * views can only be built after a row has been inflated.
	 */
	private LayoutInflater inflater;
	/**
	 * Receives meeting taps. It is set through setOnMeetingItemClickListener and called without a
	 * null check, so it must be set before the user can tap a meeting.
	 */
	private OnMeetingItemClickListener mOnMeetingItemClickListener;
	// 当前activity上下文对象
	private Activity activity;

	/**
	 * 构造函数
	 * 
	 * @param tbcListView
	 *            继承的listView
	 * @param activity
	 *            上下文环境
	 */
	public MeetingListAdapter(TbcListView tbcListView, Activity activity) {
		super(tbcListView);
		this.activity = activity;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		// 判断当前项的布局是否已获取，否则进行获取
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder in its tag, so views are looked up only
		// when a new row is inflated.
		if (convertView == null) {
			// 获取布局装载器
			inflater = activity.getLayoutInflater();
			// 通过装载器装载布局
			convertView = inflater.inflate(R.layout.vm_index_list_item, null, false);
			// 初始化ViewHolder
			viewHolder = initViewHolder(convertView);
			// 将ViewHolder保存到布局中
			convertView.setTag(viewHolder);
		} else {
			// 直接获取已保存的ViewHolder
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 设置当前项的各组件的值
		setItemComponent(convertView, viewHolder, itemList.get(position), position);

		return convertView;
	}

	/**
	 * @description 初始化ViewHolder
	 * @param convertView
	 *            当前项的布局文件
	 * @return ViewHolder 初始化好的ViewHolder
	 */
	private ViewHolder initViewHolder(View convertView) {
		// Caches only the date header views. The nested meeting container is looked up again on
		// every bind in addMeetingGroupView.
		ViewHolder viewHolder = new ViewHolder();
		// 获取当前item 各组件对象
		viewHolder.today = (TextView) convertView.findViewById(R.id.vm_index_list_item_today);
		viewHolder.day = (TextView) convertView.findViewById(R.id.vm_index_list_item_day);
		// 获取日期左边的线
		viewHolder.timerShaft = (ImageView) convertView.findViewById(R.id.vm_index_list_item_timer_shaft);
		viewHolder.date = (TextView) convertView.findViewById(R.id.vm_index_list_item_date);
		// 获取日期下面的线
		viewHolder.line = (ImageView) convertView.findViewById(R.id.vm_index_list_item_line);
		return viewHolder;
	}

	/**
	 * @description 设置item 各组件值及样式
	 * @param convertView
	 *            当前item所对应的布局
	 * @param viewHolder
	 *            当前item组件所对应的ViewHolder对象
	 * @param vg
	 *            当前item组件所对应的数据
	 * @param position
	 *            item的位置信息
	 * @return void
	 */
	private void setItemComponent(View convertView, ViewHolder viewHolder, VmGroup vg, int position) {
		// 从会议列表中获取会议展示挂载列表
		addMeetingGroupView(convertView, vg, position);
		// The row counts as today only when the meeting date is non-null and its yyyy-MM-dd form
		// equals the string returned by DateUtil.getCurrentDate().
		String currentDate = DateUtil.getCurrentDate();
		String date = DateUtil.formatDate(vg.getMeetingDate(), "yyyy-MM-dd");
		if (vg.getMeetingDate() != null && currentDate.equals(date)) {
			viewHolder.today.setVisibility(View.VISIBLE);
			viewHolder.day.setBackgroundResource(R.drawable.vm_index_today_bg);
			viewHolder.timerShaft.setBackgroundResource(R.drawable.vm_red_line);
			viewHolder.date.setTextColor(ResourcesUtils.getColor(R.color.vm_type_color));
			viewHolder.line.setBackgroundResource(R.drawable.vm_index_today_line);
		} else {
			viewHolder.today.setVisibility(View.INVISIBLE);
			viewHolder.day.setBackgroundResource(R.drawable.vm_index_future_bg);
			// For rows that are not today, only the first row keeps its left line, drawn as a gray
			// track; later rows hide it with GONE.
			if (position > 0) {
				viewHolder.timerShaft.setVisibility(View.GONE);
			} else {
				viewHolder.timerShaft.setBackgroundResource(R.drawable.gray_cover_track);
			}
			viewHolder.date.setTextColor(ResourcesUtils.getColor(R.color.gray));
			viewHolder.line.setBackgroundResource(R.drawable.vm_index_future_line);
		}
		// 获取日
		String day = getFormatTime(new Date(vg.getMeetingDate()), "dd");
		// The meeting date is read as epoch milliseconds, and the day label is its two-digit day
		// of month, for example 05 for the fifth.
		viewHolder.day.setText(day);
		// 获取完整时间
		String dates = getFormatTime(new Date(vg.getMeetingDate()), "yyyy年MM月dd日");
		viewHolder.date.setText(dates);
	}

	/**
	 * @description 展示该日期分组下的会议布局信息
	 * @param convertView
	 *            当前视图
	 * @param vg
	 *            当前item所要绑定的数据对象
	 * @param position
	 *            item位置信息
	 * @return void
	 */
	private void addMeetingGroupView(View convertView, VmGroup vg, int position) {
		LinearLayout meetingContainer = (LinearLayout) convertView.findViewById(R.id.vm_index_list_item_meeting_list);
		// 重置
		meetingContainer.removeAllViews();
		// The container may belong to a recycled row, so removeAllViews just above clears the
		// previous group's meetings. One view is then added per meeting, in list order.
		for (int i = 0; i < vg.getMeetings().size(); i++) {
			// 装填meeting数据
			meetingContainer.addView(initMeetingItemView(vg.getMeetings().get(i)));
		}
	}

	/**
	 * @description 构建并填充meeting item Component
	 * @param vm
	 *            item绑定的对应的数据
	 * @return View item视图
	 */
	private View initMeetingItemView(final VmInfo vm) {
		// Inflates with the shared inflater and no parent, so each meeting gets its own standalone
		// view, which the caller then adds to the container.
		View meetingView = inflater.inflate(R.layout.vm_index_meeting_item, null, false);
		// 获取标题布局样式
		LinearLayout titleLayout = (LinearLayout) meetingView.findViewById(R.id.vm_index_meeting_title_layout);
		// 标题布局设置数据为当前对象
		titleLayout.setTag(vm);
		// 设置meeting点击事件
		titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks split time into in progress (strictly between start and end), ended
				// (strictly after end) and everything else. With start 1000 and end 2000, a tap at
				// 1000 or at 2000 goes to the not-started callback.
				if (isValidMeeting(vm)) {
					mOnMeetingItemClickListener.onValidMeetingItemClick(vm);
				} else if (isMeetingEnd(vm)) {
					mOnMeetingItemClickListener.onFinishedMeetingItemClick(vm);
				} else {
					mOnMeetingItemClickListener.onNotStartMeetingItemClick(vm);
				}
			}
		});
		// 填充会议各组件的值
		setMeetingItemComponent(meetingView, vm);
		return meetingView;
	}

	/**
	 * @description 设置meeting item组件内容
	 * @param meetingView
	 *            当前meeting item布局
	 * @param vm
	 *            单个meeting item
	 * @return void
	 */
	private void setMeetingItemComponent(View meetingView, VmInfo vm) {
		// 获取开始时间
		TextView time = (TextView) meetingView.findViewById(R.id.vm_index_meeting_time);
		// 获取开始时间下的线段
		ImageView timeShaft = (ImageView) meetingView.findViewById(R.id.vm_index_meeting_timer_shaft);
		// 获取时间线段尾部的圆点
		ImageView node = (ImageView) meetingView.findViewById(R.id.vm_index_meeting_node);
		// 获取标题布局样式
		LinearLayout titleLayout = (LinearLayout) meetingView.findViewById(R.id.vm_index_meeting_title_layout);
		// 获取标题
		TextView title = (TextView) meetingView.findViewById(R.id.vm_index_meeting_title);
		// 获取会议时间段
		TextView duration = (TextView) meetingView.findViewById(R.id.vm_index_meeting_duration);
		// Styling uses the same in-progress test as the tap handler, so a highlighted meeting
		// sends its tap to onValidMeetingItemClick, unless its end time passes in the meantime.
		if (isValidMeeting(vm)) {
			time.setTextColor(ResourcesUtils.getColor(R.color.vm_type_color));
			timeShaft.setBackgroundResource(R.drawable.vm_red_line);
			node.setBackgroundResource(R.drawable.vm_index_today_meeting_node);
			titleLayout.setBackgroundResource(R.drawable.vm_index_today_meeting_bg);
			title.setTextColor(ResourcesUtils.getColor(R.color.white));
			duration.setTextColor(ResourcesUtils.getColor(R.color.white));
		} else {
			time.setTextColor(ResourcesUtils.getColor(R.color.gray));
			timeShaft.setBackgroundResource(R.drawable.gray_cover_track);
			node.setBackgroundResource(R.drawable.vm_index_future_meeting_node);
			titleLayout.setBackgroundResource(R.drawable.vm_index_future_meeting_bg);
			title.setTextColor(ResourcesUtils.getColor(R.color.gray));
			duration.setTextColor(ResourcesUtils.getColor(R.color.gray));
		}
		// 设置标题
		title.setText(vm.getMeetingName());
		// The duration text shows the full start and end as year.month.day hour:minute joined by "
		// - ", while the left label shows only the hour and minute of the start.
		String durationContent = getFormatTime(new Date(vm.getStartTime()), "yyyy.MM.dd HH:mm") + " - "
				+ getFormatTime(new Date(vm.getEndTime()), "yyyy.MM.dd HH:mm");
		duration.setText(durationContent);
		time.setText(getFormatTime(new Date(vm.getStartTime()), "HH:mm"));
	}

	/**
	 * @description 会议是否可用，当前时间大于开始时间并且当前时间小于结束时间
	 * @param vmInfo
	 *            单个会议对象
	 * @return boolean 该会议是否可用
	 */
	private boolean isValidMeeting(VmInfo vmInfo) {
		// Compares the current epoch milliseconds with the meeting's start and end; both bounds
		// are exclusive.
		Long currentTime = new Date().getTime();
		return (currentTime > vmInfo.getStartTime()) && (currentTime < vmInfo.getEndTime());
	}

	/**
	 * @description 判断会议是否已结束
	 * @param vmInfo
	 *            单个会议信息
	 * @return boolean 会议是否已结束
	 */
	private boolean isMeetingEnd(VmInfo vmInfo) {
		Long currentTime = new Date().getTime();
		return currentTime > vmInfo.getEndTime();
	}

	@Override
	public Page<VmGroup> loadData(Page<VmGroup> page) {
		// Starts as an empty list, so if the request throws, the page still receives an empty row
		// list.
		List<VmGroup> mVmGroupList = new ArrayList<VmGroup>();
		try {
			// 获取网络请求
			VmService vmService = ServiceManager.getCallService(VmService.class);
			Call<List<VmGroup>> call = vmService.getMettingGroupListCall();
			// execute() runs the request synchronously on the calling thread and blocks until the
			// response arrives.
			mVmGroupList = call.execute().body();
		} catch (Exception e) {
			LogUtil.error("获取视频会议列表失败，接口为：getMettingGroupList", e);
		}
		// Fills the given page with the fetched groups and returns the same page object.
		page.setRows(mVmGroupList);
		return page;
	}

	@Override
	protected void updateMainView(Message msg) {
	}

	public void setOnMeetingItemClickListener(OnMeetingItemClickListener onMeetingItemClickListener) {
		mOnMeetingItemClickListener = onMeetingItemClickListener;
	}

	private String getFormatTime(Date time, String format) {
		// Creates a new formatter on each call, using the default locale and time zone, so no
		// formatter instance is shared between calls.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(time);
	}

	/**
	 * 各item的各组件对象
	 *
	 */
	class ViewHolder {
		TextView today; // 表示今天
		TextView day; // 天
		ImageView timerShaft; // 日期左边的线
		TextView date;// 完整时间
		ImageView line;// 日期下的间隔线
	}

	/**
	 * Each tap on a meeting title calls exactly one of these methods.
	 */
	public interface OnMeetingItemClickListener {
		/**
		 * @description 不在时间内的监听回调
		 * @param vmInfo
		 * @return void
		 */
		void onNotStartMeetingItemClick(VmInfo vmInfo);

		/**
		 * @description 在时间内的监听回调
		 * @param vmInfo
		 * @return void
		 */
		void onValidMeetingItemClick(VmInfo vmInfo);

		/**
		 * @description 已经结束的时间内的监听回调
		 * @param vmInfo
		 * @return void
		 */
		void onFinishedMeetingItemClick(VmInfo vmInfo);
	}
}
