/*
 * Button subclass that adds no behaviour and only passes each constructor through, so it works
 * wherever a Button does, including in XML layouts through the two-argument constructor.
 */
package com.galmetra.android.mc.comp.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 组件库的按钮
 */
public class TbcButton extends Button {

	public TbcButton(Context context) {
		super(context);
	}

	public TbcButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TbcButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
