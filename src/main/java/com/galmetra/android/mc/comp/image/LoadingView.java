/*
 * An ImageView that spins endlessly around its center, one turn per second at constant speed,
 * starting when constructed; show makes it visible and restarts the spin, dismiss stops it and
 * removes the view from layout.
 */
package com.galmetra.android.mc.comp.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 自定义的加载视图，带有旋转效果
 */
public class LoadingView extends ImageView {
	
	Animation loadingAnim;
	
	public LoadingView(Context context) {
		super(context);
		initLoadingAnim();
	}
	
	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLoadingAnim();
	}
	
	private void initLoadingAnim(){
		// Pivots at half the view's own width and height, so it turns about its center.
		loadingAnim = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		LinearInterpolator lin = new LinearInterpolator();
				// -1 is Animation.INFINITE, so the spin repeats until cleared.
				loadingAnim.setRepeatCount(-1);
				loadingAnim.setDuration(1000L);
				loadingAnim.setInterpolator(lin);
		startAnimation(loadingAnim);
	}
	
	public void show(){
		setVisibility(View.VISIBLE);
		startAnimation(loadingAnim);
	}
	
	public void dismiss(){
		clearAnimation();
		setVisibility(View.GONE);
	}
	
}
