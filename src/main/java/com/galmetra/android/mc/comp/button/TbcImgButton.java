/*
 * ImageButton whose background is rebuilt as a StateListDrawable from two resource ids, one used
 * while pressed and one otherwise. Each setter stores its id and then rebuilds the whole
 * background, so the two setters can be called in either order.
 */
package com.galmetra.android.mc.comp.button;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 组件库的图片按钮
 */
public class TbcImgButton extends ImageButton {

	public TbcImgButton(Context context) {
		super(context);
	}

	public TbcImgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TbcImgButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private int mNormalBackgroundResId;
	private int mTouchBackgroundResId;

	/**
	 * 常态下的背景
	 */
	public void setNormalBackgroundResource(int resId) {
		mNormalBackgroundResId = resId;
		updateBackground();
	}

	/**
	 * 按下时的背景
	 */
	public void setTouchBackgroundResource(int resId) {
		mTouchBackgroundResId = resId;
		updateBackground();
	}

	private void updateBackground() {
		StateListDrawable background = new StateListDrawable();
		// Pressed goes in first because StateListDrawable uses the first state set that matches,
		// and the empty set added after it matches every state; a zero id leaves its state out.
		if (mTouchBackgroundResId != 0) {
			background.addState(new int[]{android.R.attr.state_pressed},
					getResources().getDrawable(mTouchBackgroundResId));
		}
		if (mNormalBackgroundResId != 0) {
			background.addState(new int[0], getResources().getDrawable(mNormalBackgroundResId));
		}
		setBackgroundDrawable(background);
	}
}
