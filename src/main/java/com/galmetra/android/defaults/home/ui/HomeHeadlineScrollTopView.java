/*
 * Rotates daily headlines through a one-row window. setData builds one child row per headline.
 * With two or more headlines it shrinks the view to one row's height and starts a cycle in which
 * mHandler scrolls one row every 2500 ms. On each scroll it also moves the first headline to the
 * end of the list and rebinds all rows. The Scroller drives each animation through computeScroll,
 * and cancelAuto stops the cycle by clearing pending messages.
 */
package com.galmetra.android.defaults.home.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.mc.util.DensityUtils;

import java.util.List;

public class HomeHeadlineScrollTopView extends LinearLayout {

	/**
	 * The listener is read at click time, so one set after setData still receives clicks.
	 */
	private OnAdapterClickListener<DailyHeadline> click;

	public void setClickListener(OnAdapterClickListener<DailyHeadline> click) {
		this.click = click;
	}

	private class ViewHolder {
		TextView nameTv;
	}

	/**
	 * 滚动动画的时长
	 */
	private final int SCROLL_SPEED = 1000;

	/**
	 * 显示的时间
	 */
	private final int SHOW_DURING = 2500;

	/**
	 * 每个数据的高度
	 */
	private final int HEIGHT = 35;

	/**
	 * Built with the default constructor, so it runs on the looper of the thread that creates the
	 * view. Each tick clears other queued ticks before rescheduling, so at most one stays pending.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mHandler.removeMessages(0);
			smoothScrollBy(0, DensityUtils.dpToPx(getContext(), HEIGHT));
			// Trace with [A, B, C]: setData has already scrolled row 1 (B) into view. This tick
			// animates from y=0 down one row, and resetView turns the list into [B, C, A]. Row 0
			// now shows B where the animation starts, and the scroll ends on C.
			resetView();
			mHandler.sendEmptyMessageDelayed(0, SHOW_DURING);
		}
	};

	private Scroller mScroller;

	private List<DailyHeadline> scrollList;

	public HomeHeadlineScrollTopView(Context context) {
		super(context);
		init();
	}

	public HomeHeadlineScrollTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// 获取平滑对象
		mScroller = new Scroller(getContext());
	}

	public void setData(List<DailyHeadline> scrollList) {
		this.scrollList = scrollList;
		// A null list is stored, but the existing rows are kept and no cycle starts.
		if (scrollList == null) {
			return;
		}
		// 移除view
		removeAllViews();
		int size = scrollList.size();
		// A single headline gets no timer and no height change.
		if (size == 1) {
			// 只有一个数据
			addContentView(0);
		} else {
			// 有多个数据的情况下
			for (int i = 0; i < size; i++) {
				addContentView(i);
			}
			// This assumes layout params already exist, so the view must be attached or have
			// params from XML before setData is called.
			getLayoutParams().height = DensityUtils.dpToPx(getContext(), HEIGHT);
			// Cancelling first keeps a repeated setData from leaving two cycles running.
			cancelAuto();
			// 发送一个播放的消息
			mHandler.sendEmptyMessageDelayed(0, SHOW_DURING);
			// 滚动一个条目的高度
			smoothScrollBy(0, DensityUtils.dpToPx(getContext(), HEIGHT));
		}
	}

	/**
	 * 更新顺序
	 */
	private void resetView() {
		// 删除第一个view,添加到view的结尾
		DailyHeadline firstContent = scrollList.get(0);
		// 移除掉第一个
		scrollList.remove(0);
		// 加入到结尾
		scrollList.add(firstContent);
		// 刷新所有view的内容
		for (int i = 0; i < scrollList.size(); i++) {
			addContentView(i);
		}
	}

	public void cancelAuto() {
		mHandler.removeMessages(0);
	}

	/**
	 * 添加条目
	 * 
	 * @param position
	 */
	private void addContentView(int position) {
		// Positions past the current child count inflate a new row with its holder stored in the
		// tag. Lower positions reuse the existing row, which is how resetView rebinds rows without
		// adding views.
		ViewHolder mHolder = null;
		if (position >= getChildCount()) {
			// 表示没有多的view,需要创建view
			mHolder = new ViewHolder();
			// 创建显示内容
			View v = View.inflate(getContext(), R.layout.home_headline_item, null);
			mHolder.nameTv = (TextView) v.findViewById(R.id.home_headline_item_content);
			v.setTag(mHolder);
			addView(v, LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), HEIGHT));
		} else {
			// 复用已有的view
			View v = getChildAt(position);
			mHolder = (ViewHolder) v.getTag();
		}
		final DailyHeadline headline = scrollList.get(position);
		mHolder.nameTv.setText(headline.getTitle());
		// The listener is replaced on every bind and captures this row's current headline.
		mHolder.nameTv.setOnClickListener(v -> {
			if (click != null) {
				click.onAdapterClick(null, headline);
			}
		});
	}

	/**
	 * 滑动到某个位置指定时间
	 * 
	 * @param dx
	 * @param dy
	 */
	public void smoothScrollBy(int dx, int dy) {
		// The vertical start is always 0, so each scroll animates from the top down to dy rather
		// than adding to the current offset. The horizontal start is the previous final x.
		mScroller.startScroll(mScroller.getFinalX(), 0, dx, dy, SCROLL_SPEED);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * 设置一个监听封装class
	 *
	 * @param <T>
	 */
	public interface OnAdapterClickListener<T> {
		void onAdapterClick(View view, T t);
	}
}
