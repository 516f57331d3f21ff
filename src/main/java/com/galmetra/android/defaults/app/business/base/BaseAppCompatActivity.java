/*
 * Base activity that styles the status bar each time a layout resource is set and wires back
 * buttons to close the page.
 */
package com.galmetra.android.defaults.app.business.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;

/**
 * <p>Description: 应用页面基类：设置布局后统一设置状态栏，提供返回按钮的初始化</p>
 */
public class BaseAppCompatActivity extends AppCompatActivity {

	/**
	 * Only the layout-id overload is overridden, so a call to setContentView(View) skips
	 * setStatusBar; the bar is styled after the layout is in place.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		setStatusBar();
	}

	/**
	 * 设置状态栏，默认使用主题色；需要沉浸式等效果的页面重写
	 */
	protected void setStatusBar() {
		StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.themeColor));
	}

	/**
	 * 初始化返回按钮：点击关闭当前页面
	 *
	 * @param id 按钮id
	 */
	protected void initFinishBtn(int id) {
		initFinishBtn(findViewById(id));
	}

	/**
	 * 初始化返回按钮：点击关闭当前页面
	 */
	protected void initFinishBtn(View finishBtn) {
		// A null view, for example when findViewById finds no view with that id, is ignored, so
		// pages without a back button still work.
		if (finishBtn != null) {
			finishBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
}
