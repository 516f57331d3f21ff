/*
 * Grid that always measures to its full content height. It replaces the incoming height spec with
 * AT_MOST and a very large size, so inside a scrolling parent every row is laid out instead of a
 * single row.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 首页/我的页面中的应用宫格：嵌在滚动布局里，按内容高度全部展开
 */
public class HomeAppsGridView extends GridView {

    public HomeAppsGridView(Context context) {
        super(context);
    }

    public HomeAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeAppsGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting MAX_VALUE right by 2 gives the largest size that fits in a MeasureSpec, whose
        // top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
