/*
 * Draws only stretched to fill its bounds; the library's gravity, corner radius, anti-alias and
 * filter settings cannot be changed here.
 */
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Stand-in for the support library's RoundedBitmapDrawable: draws its bitmap scaled to the bounds, as a circle
 * (centred in the bounds, on their shorter side) once setCircular(true) is called.
 */
public class RoundedBitmapDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final int mWidth;
    private final int mHeight;
    private boolean mCircular;

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        mBitmap = bitmap;
        int density = res != null ? res.getDisplayMetrics().densityDpi : DisplayMetrics.DENSITY_DEFAULT;
        if (bitmap != null) {
            mWidth = bitmap.getScaledWidth(density);
            mHeight = bitmap.getScaledHeight(density);
            mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            mWidth = -1;
            mHeight = -1;
        }
    }

    public void setCircular(boolean circular) {
        mCircular = circular;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        Rect bounds = getBounds();
        RectF dst = new RectF(bounds);
        if (mCircular) {
            float side = Math.min(bounds.width(), bounds.height());
            dst.set(bounds.exactCenterX() - side / 2, bounds.exactCenterY() - side / 2,
                    bounds.exactCenterX() + side / 2, bounds.exactCenterY() + side / 2);
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), dst, Matrix.ScaleToFit.FILL);
        mPaint.getShader().setLocalMatrix(matrix);
        if (mCircular) {
            canvas.drawOval(dst, mPaint);
        } else {
            canvas.drawRect(dst, mPaint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
