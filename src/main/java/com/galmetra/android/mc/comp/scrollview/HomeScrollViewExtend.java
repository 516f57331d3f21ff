/*
 * ScrollView that passes each scroll position change to at most one listener, with itself and the
 * new and old offsets.
 */
package com.galmetra.android.mc.comp.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView
 */
public class HomeScrollViewExtend extends ScrollView {

	private ScrollViewListener scrollViewListener;

	public HomeScrollViewExtend(Context context) {
		super(context);
	}

	public HomeScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The listener is called after the normal ScrollView handling; with no listener, the view
		// acts as a plain ScrollView.
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	/**
	 * 滚动位置变化的监听
	 */
	public interface ScrollViewListener {
		void onScrollChanged(HomeScrollViewExtend scrollView, int x, int y, int oldx, int oldy);
	}
}
