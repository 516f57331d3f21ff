/*
 * Puts one vertical LinearLayout inside the ScrollView: a FrameLayout header that stacks the zoom
 * view under the header view, followed by the content view. While the view is scrolled to the top,
 * a downward drag scales the zoom view from its top edge by 1 + pull / headerHeight / 2, so a 200
 * px pull on a 400 px header gives 1.25. Lifting the finger or cancelling the touch animates the
 * scale back to 1 over 200 ms. With parallax on, the header moves down by half the scroll offset.
 */
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for pulltozoomview's PullToZoomScrollViewEx: a scroll view holding a header (the zoom view with the
 * header view over it) above the content view. Pulled down at the top, the zoom view grows with the pull and
 * springs back on release; with parallax on, the header scrolls at half speed.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private final LinearLayout mRoot;
    private final FrameLayout mHeaderContainer;
    private View mZoomView;
    private View mHeaderView;
    private View mContentView;
    private boolean mParallax = true;
    private float mPullStartY = -1;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRoot.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRoot, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        mHeaderContainer.setLayoutParams(layoutParams);
    }

    public void setParallax(boolean parallax) {
        mParallax = parallax;
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        mHeaderContainer.addView(headerView);
    }

    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRoot.removeView(mContentView);
        }
        mContentView = contentView;
        mRoot.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mParallax) {
            mHeaderContainer.setTranslationY(t / 2f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mZoomView != null && mHeaderContainer.getHeight() > 0) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (mPullStartY < 0) {
                            mPullStartY = ev.getY();
                        }
                        float pull = ev.getY() - mPullStartY;
                        if (pull > 0) {
                            // 顶部下拉：放大 zoom view
                            float scale = 1 + pull / mHeaderContainer.getHeight() / 2;
                            mZoomView.setPivotY(0);
                            mZoomView.setScaleX(scale);
                            mZoomView.setScaleY(scale);
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mPullStartY = -1;
                    mZoomView.animate().scaleX(1).scaleY(1).setDuration(200).start();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
