/*
 * Supplies text rows to a TextWheelView in one of two modes chosen by the type string: "int" shows
 * numbers as minute labels and "String" shows reasons. The constructor loads the array, either the
 * given parameter or the built-in default, and sets countLength. getView creates or reuses a
 * TextView for each row and draws the wheel's selected row in larger red text. Any other type
 * string leaves the count at zero, so the wheel stays empty.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.tam.util.wheel.TextWheelView;
import com.galmetra.android.defaults.tam.util.wheel.TosGallery;
import com.galmetra.android.defaults.tam.util.wheel.Utils;

public class TamWheelViewAdapter extends BaseAdapter {

	private Context context;

	private TextWheelView mWheel1;

	// 总数数
	private int countLength;
	private String type;
	/**
	 * This running counter is used only while the time array is filled; after construction it
	 * equals the array's length.
	 */
	private int num;

	private interface ChooseWheelType {
		String INT = "int";
		String STRING = "String";
	}

	// 时间数组
	private int[] chooseTime = new int[60];
	// 理由数组
	private String[] chooseReason = new String[] { "回答问题优秀", "积极提问", "小组表现优秀", "课堂游戏获胜",
			"作业优秀", "课堂演示优秀" };

	// item的高度
	private int mHeight = 40;

	/**
	 * 设置时间数组
	 *
	 * @param chooseTime
	 *            数组
	 */
	public void setChooseTime(int[] chooseTime) {
		this.chooseTime = chooseTime;
	}

	public int[] getChooseTime() {
		return chooseTime;
	}

	/**
	 * 设置理由数组
	 *
	 * @param chooseReason
	 *            数组
	 */
	public void setChooseReason(String[] chooseReason) {
		this.chooseReason = chooseReason;
	}

	public String[] getChooseReason() {
		return chooseReason;
	}

	private Object parameter = null;

	public TamWheelViewAdapter(Context context, TextWheelView wheel, Object parameter, String type) {
		this.context = context;
		this.mWheel1 = wheel;
		this.type = type;
		this.parameter = parameter;
		// Height and data are fixed once here, and getView later reads both without checking them
		// again.
		addExtensionTime(type);
		mHeight = (int) Utils.pixelToDp(context, mHeight);
	}

	/**
	 * Without a parameter, the built-in default time or reason array is used.
	 */
	public TamWheelViewAdapter(Context context, TextWheelView wheel, String type) {
		this.context = context;
		this.mWheel1 = wheel;
		this.type = type;
		addExtensionTime(type);
		mHeight = (int) Utils.pixelToDp(context, mHeight);
	}

	/**
	 * 添加数据
	 */
	private void addExtensionTime(String type) {
		if (ChooseWheelType.INT.equals(type)) {
			if (parameter != null) {
				// The parameter must match the type, an int[] for "int" or a String[] for
				// "String", or the cast throws ClassCastException.
				chooseTime = (int[]) parameter;
			}
			// Each entry is raised by its one-based index. The default zero array becomes 1 to 60,
			// and a passed {0, 5} becomes {1, 7}. A passed array is changed in place, because it
			// is cast rather than copied.
			for (int i = 0; i < chooseTime.length; i++) {
				chooseTime[i] += ++num;
			}

			setChooseTime(chooseTime);
			countLength = getChooseTime() != null ? getChooseTime().length : 0;
		} else if (ChooseWheelType.STRING.equals(type)) {
			if (parameter != null) {
				chooseReason = (String[]) parameter;
			}
			setChooseReason(chooseReason);
			countLength = getChooseReason() != null ? getChooseReason().length : 0;
		}
	}

	@Override
	public int getCount() {
		return countLength;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data, so rows are identified only by their position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView itemView = null;
		// Size, color and gravity are set only when a view is first created; recycled views keep
		// whatever style they already have.
		if (null == convertView) {
			convertView = new TextView(context);
			convertView.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					mHeight));
			itemView = (TextView) convertView;
			itemView.setTextSize(16);
			itemView.setTextColor(Color.BLACK);
			itemView.setGravity(Gravity.CENTER);
		}

		if (null == itemView)
			itemView = (TextView) convertView;

		// 改变已经被选中的item的样式
		if (mWheel1.getSelectedItemPosition() == position) {
			itemView.setTextColor(Color.RED);
			itemView.setTextSize(20);
		}
		// 输出的内容
		if (ChooseWheelType.INT.equals(type)) {
			String str = String.valueOf(chooseTime[position]);
			itemView.setText(str + "分钟");
		} else {
			String str = String.valueOf(chooseReason[position]);
			itemView.setText(str);
		}

		return convertView;
	}

}
