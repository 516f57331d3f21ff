/*
 * Grid that measures to its full content height, as the other expanded grids do. After its cells
 * are drawn, it draws light gray lines between them: a right edge on each cell that is not in the
 * last column, and a bottom edge on each cell that has a cell below it.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 带分隔线的宫格：在格子之间画横竖分隔线，按内容高度全部展开（嵌在列表条目里）
 */
public class LineGridView extends GridView {

    /**
     * The paint keeps its default stroke width of 0, so each line is drawn one pixel wide.
     */
    private final Paint linePaint = new Paint();

    public LineGridView(Context context) {
        super(context);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children, so they lie on top of the cell contents.
        super.dispatchDraw(canvas);
        int columns = getNumColumns();
        int count = getChildCount();
        if (columns <= 0 || count == 0) {
            return;
        }
        // Example with 3 columns and 7 cells: cells 2 and 5 get no right line, and only cells 0 to
        // 3 get a bottom line, because 4 + 3 is not below 7.
        for (int i = 0; i < count; i++) {
            View cell = getChildAt(i);
            // 非最后一列画右侧竖线
            if ((i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
            // 非最后一行画底部横线
            if (i + columns < count) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
            }
        }
    }
}
