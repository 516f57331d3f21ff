/*
 * An EditText that shows its right compound drawable as a clear button only while it holds text,
 * and empties the text when a touch is released over that drawable. init keeps the drawables set
 * at construction and registers a watcher whose afterTextChanged calls setClearDrawableState to
 * hide or restore the icon. onTouchEvent works out the right-edge hit zone from the view width on
 * the first touch.
 */
package com.galmetra.android.mc.comp.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.galmetra.android.mc.character.StringUtils;

/**
 * 带有清除按钮的EditText
 */
public class EditTextWithClear extends EditText {
	/**
	 * Filled by init; index 2 is the right drawable, kept so it can be put back after being
	 * hidden.
	 */
	private Drawable[] drawable;
	private int drawableTouchRect = 0;// 删除按钮在EditText可点击区域宽度
	private int touchLimit = 0;// 可以点击图片位于EditText的范围的右侧极限
	private int interval = 10;// 补偿可具体触摸的位置
	
	public EditTextWithClear(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 方法描述：获取EditText图片信息及位置、属性初始化
	 * 
	 * @return void
	 */
	public void init() {
		drawable = getCompoundDrawables();
		// Without a right drawable no watcher is added and drawableTouchRect stays 0, so touches
		// never clear the text.
		if (null == drawable[2]) {
			return;
		}
		// 删除按钮的宽度
		this.drawableTouchRect = (drawable[2].getIntrinsicWidth() + interval);
		this.addTextChangedListener(new BaseTextWatcher());
		if (StringUtils.isEmpty(((EditText) this).getText().toString())) {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable[2],
					null);
		}
	}

	/**
	 * 方法描述：设置删除图片隐显
	 * 
	 * @param s
	 * @return void
	 */
	public void setClearDrawableState(Editable s) {
		if (TextUtils.isEmpty(s)) {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			this.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable[2],
					null);
		}
	}

	/**
	 * 处理用户手指触摸EditText中图片所在的区域点击时，清空EditText中的内容。
	 * 
	 * @param event
	 * @return
	 * @see android.widget.TextView#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Set on the first touch, once the view has a width, e.g. 400 - 58 = 342; later size
		// changes do not update it.
		if (this.touchLimit == 0) {
			this.touchLimit = this.getWidth() - this.drawableTouchRect;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (drawableTouchRect != 0) {
				if ((int) event.getX() > this.touchLimit) {
					if (!TextUtils.isEmpty(this.getText())) {
						this.setText("");
					}
				}
			}
			break;
		}
		// The event is consumed after super has handled it.
		return true;
	}

	class BaseTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs on every change, including setText("") from a touch, so the icon hides once the
			// text is empty.
			setClearDrawableState(s);
		}

	}
}
