/*
 * Loads network images into ImageViews through Glide, with one drawable shown both while loading
 * and on failure, optionally cropped to a centered circle. Fragment overloads pass the fragment's
 * activity, and every load goes through with(), which picks the Glide request manager for that
 * context. CircleTransform runs inside Glide's pipeline on the decoded bitmap.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.galmetra.android.defaults.R;

/**
 * 网络图片加载（Glide），加载中和失败时显示默认图
 */
public class ImageLoader {

    public static void setImageView(ImageView imageView, String url, int defaultResId, Context context) {
        with(context).load(url).placeholder(defaultResId).error(defaultResId).into(imageView);
    }

    public static void setImageView(ImageView imageView, String url, int defaultResId, Fragment fragment) {
        // The load is bound to the fragment's host activity, not to the fragment itself.
        setImageView(imageView, url, defaultResId, fragment.getActivity());
    }

    /**
     * 圆形图片
     */
    public static void setRoundImageView(ImageView imageView, String url, int defaultResId, Context context) {
        with(context).load(url).placeholder(defaultResId).error(defaultResId)
                .transform(new CircleTransform(context)).into(imageView);
    }

    public static void setRoundImageView(ImageView imageView, String url, int defaultResId, Fragment fragment) {
        setRoundImageView(imageView, url, defaultResId, fragment.getActivity());
    }

    /**
     * 圆形用户头像，默认显示默认头像
     */
    public static void setHeadRoundImageView(ImageView imageView, String url, Context context) {
        setRoundImageView(imageView, url, R.drawable.user_head_img_default_cover, context);
    }

    public static void setHeadRoundImageView(ImageView imageView, String url, Fragment fragment) {
        setHeadRoundImageView(imageView, url, fragment.getActivity());
    }

    /**
     * 界面中的加载随界面（Activity）的生命周期暂停和取消
     */
    private static RequestManager with(Context context) {
        if (context instanceof Activity) {
            // An Activity context ties the request to that activity's lifecycle. Any other context
            // uses Glide's application-wide manager, whose loads are not paused along with a
            // screen.
            return Glide.with((Activity) context);
        }
        return Glide.with(context);
    }

    /**
     * 裁剪为居中的圆形
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Center-crops to a square of the shorter side; for example, a 300×200 bitmap gives
            // size 200, x 50 and y 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

            // The pool may have no bitmap of this size and return null, hence the fresh
            // allocation.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The CLAMP shader paints the square's pixels, and drawing a circle of radius size/2
            // centered in the square leaves the corners out.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            // createBitmap can return the source itself when the crop covers all of it. The source
            // belongs to Glide, so only a separate copy is recycled.
            if (squared != toTransform) {
                squared.recycle();
            }
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id as the cache key for transformed results, so it must stay unique
            // to this transformation and unchanged across runs.
            return "com.galmetra.android.defaults.app.utils.ImageLoader.CircleTransform";
        }
    }
}
