/*
 * Draws progress as a clockwise arc starting at twelve o'clock, redrawn whenever the max or the
 * progress is set.
 */
package com.galmetra.android.defaults.qtk.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.util.DensityUtils;

/**
 * 圆形进度条：悬浮播放条封面外圈的播放进度
 */
public class CircleProgressBar extends View {

    private int mMax = 100;
    private int mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DensityUtils.dpToPx(context, 2));
        mPaint.setColor(context.getResources().getColor(R.color.qtk_index_title));
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A max of zero or below draws nothing, which also keeps the division below from dividing
        // by zero.
        if (mMax <= 0) {
            return;
        }
        // Insetting by half the stroke width keeps the 2dp stroke inside the view instead of
        // clipped at its edges.
        float half = mPaint.getStrokeWidth() / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        // With max 100, progress 25 gives 90 degrees, and progress 150 is capped at 100, a full
        // 360.
        float sweep = 360f * Math.min(mProgress, mMax) / mMax;
        canvas.drawArc(mOval, -90, sweep, false, mPaint);
    }
}
