/*
 * Turns a SeekBar inside a parent view into a five-step score picker. When the user lets go, the
 * bar snaps to one of five stops, the score from 1 to 5 goes to the OnclickDot callback, and the
 * matching numbered label is enlarged and highlighted while the others are dimmed. init must run
 * before any touch, because it finds the SeekBar and stores the activity and callback.
 */
package com.galmetra.android.defaults.tam.util;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * @explain: 积分进度条控件
 */
public class TamIntegralSeekBarView implements  SeekBar.OnSeekBarChangeListener {
	
	//滑动时所在的点
	private int gainIntegral = 1;
	private View parentView;
	private SeekBar seekBar;
	private Activity activity;
	private OnclickDot onclickDot;
	
	// 改变积分
	public TamIntegralSeekBarView(View view){
		this.parentView = view;
	}
	public void init(Activity activity,OnclickDot onclickDot){
		this.onclickDot = onclickDot;
		this.activity = activity;
		initseekBar();
		// Reports the default score of 1 straight away, without recolouring the labels.
		onclickDot.onclicScore(gainIntegral);
	}
	// 积分滑动按钮
	private void initseekBar() {
		seekBar = (SeekBar) parentView.findViewById(R.id.tam_launch_sign_seekbar);
		seekBar.setOnSeekBarChangeListener(this);
	}

	// 改变积分颜色及字体大小
	private void changeFontColor(int points) {
		TextView point = (TextView) parentView.findViewById(changePoint(points));
		point.setTextColor(activity.getResources().getColor(
				R.color.tam_integral_bright_tx_color));
		point.setTextSize(16);
		setOtherFontColor(points);
	}

	// 其他积分值的字色变化
	private void setOtherFontColor(int points) {
		// Dims every label from 1 to 5 except the selected one, using 14sp and the dark colour.
		for (int i = 1; i < 6; i++) {
			if (points != i) {
				TextView textView = (TextView) parentView
						.findViewById(changePoint(i));
				textView.setTextColor(activity.getResources().getColor(
						R.color.tam_integral_dark_tx_color));
				textView.setTextSize(14);
			}
		}
	}

	// 积分值 转 识别ID
	private int changePoint(int Points) {
		// Values outside 1 to 5 fall back to the first label's id.
		int PointsTxId = R.id.tam_integral_1;
		if (Points == 1) {
			PointsTxId = R.id.tam_integral_1;
		} else if (Points == 2) {
			PointsTxId = R.id.tam_integral_2;
		} else if (Points == 3) {
			PointsTxId = R.id.tam_integral_3;
		} else if (Points == 4) {
			PointsTxId = R.id.tam_integral_4;
		} else if (Points == 5) {
			PointsTxId = R.id.tam_integral_5;
		}
		return PointsTxId;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only the release is handled, so the score changes once per drag; positions passed
		// through while dragging are not reported.
		int progress = seekBar.getProgress();
		setRollLocation(progress);
	}

	/**
	 * 设置划到的point
	 */
	private void setRollLocation(int progress) {
		// The cut-offs sit halfway between the stops 0, 25, 50, 75 and 100. For example, a release
		// at 40 is below 63, so it snaps to 50 and gives score 3; anything from 88 up gives 5.
		if (progress >= 0 && progress < 13) {
			gainIntegral = 1;
			seekBar.setProgress(0);
		} else if (progress < 38) {
			gainIntegral = 2;
			seekBar.setProgress(25);
		} else if (progress < 63) {
			gainIntegral = 3;
			seekBar.setProgress(50);
		} else if (progress < 88) {
			gainIntegral = 4;
			seekBar.setProgress(75);
		} else {
			gainIntegral = 5;
			seekBar.setProgress(100);
		}
		onclickDot.onclicScore(gainIntegral);
		changeFontColor(gainIntegral);
	}

	public interface OnclickDot {
		void onclicScore(int score);
	}
}
