package com.galmetra.android.mc.comp.button;

import android.content.Context;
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
}
