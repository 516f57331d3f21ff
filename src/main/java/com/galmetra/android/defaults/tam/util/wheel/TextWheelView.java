/*
 * A vertical text wheel built on TosGallery. After the children are drawn, it adds two horizontal
 * lines exactly one item tall around the centre of the padded area, marking the centre item as the
 * selection. The constructors chain down to the three-argument form, which turns on vertical mode
 * and prepares the line paint.
 */
package com.galmetra.android.defaults.tam.util.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 文字滚轮：垂直滚动的 {@link TosGallery}，中央一项为选中项，以上下两条线标出。
 */
public class TextWheelView extends TosGallery {

    private final Paint mLinePaint = new Paint();

    public TextWheelView(Context context) {
        this(context, null);
    }

    public TextWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mVertical = true;
        mLinePaint.setColor(Color.LTGRAY);
        // Math.max keeps the stroke at least 1 pixel wide, even when the converted value is
        // smaller.
        mLinePaint.setStrokeWidth(Math.max(1f, Utils.pixelToDp(context, 1)));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the lines appear on top of the item text.
        super.dispatchDraw(canvas);
        int itemSize = getItemSize();
        if (itemSize <= 0) {
            return;
        }
        // The centre is taken inside the padding: for a height of 300, top padding of 10 and
        // bottom padding of 20, it is 10 + 270 / 2 = 145. An item size of 50 then puts the lines
        // at 120 and 170.
        float center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = center - itemSize / 2f;
        float bottom = center + itemSize / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, mLinePaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, mLinePaint);
    }
}
