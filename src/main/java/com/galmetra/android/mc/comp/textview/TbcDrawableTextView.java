/*
 * Swaps a TextView's text color and one side's compound image between a normal and a pressed look
 * while a touch is held, and clicks only when the finger lifts inside the view. The constructors
 * read the XML attributes once: initTextColor stores the pressed color and the inflated text
 * color, and initDrawable picks one side that has both images set and shows its normal image.
 * onTouchEvent then hands the chosen image to updateDrawable, which places it on the side stored
 * in drawableLocation. The one-argument constructor reads only the colors, and the three-argument
 * one reads no attributes at all.
 */
package com.galmetra.android.mc.comp.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.mc.R;

/**
* 根据xml中pressed状态下的text的drawable属性，触发文本drawableLeft...的变化,
* 与xml中pressed下的color属性，一起修改文本颜色的改变
* 同一方向必须同时设置normal状态与pressed状态的drawable属性，否则该方向不会生效
*/
public class TbcDrawableTextView extends TextView {

    /**
     * These stay null when no side has both images set; updateDrawable ignores null, so the
     * drawables from inflation are then left alone.
     */
    private Drawable normalDrawable;
    private Drawable pressedDrawable;

    /**
     * initDrawable overwrites this whenever a side qualifies, and it only matters once a drawable
     * is non-null.
     */
    private DrawableLocation drawableLocation = DrawableLocation.LEFT;

    /**
     * Shown on ACTION_DOWN; it comes from styleable index 0 and falls back to white.
     */
    private int textTouchColor;
    /**
     * Restored on ACTION_UP and ACTION_CANCEL.
     */
    private int textColor;

    // 文本四个显示的位置
    private enum DrawableLocation {
        LEFT, TOP, RIGHT, BOTTOM;
    }

    public TbcDrawableTextView(Context context) {
        super(context);
        initTextColor(context, null);
    }

    public TbcDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextColor(context, attrs);
        initDrawable(context, attrs);
    }

    public TbcDrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 初始化文本颜色的值
    private void initTextColor(Context context, AttributeSet attrs) {
        TypedArray tdarr = context.obtainStyledAttributes(attrs,
                R.styleable.TbcDrawableTextView);
        textTouchColor = tdarr.getColor(0,
                Color.WHITE);
        // Read after the super constructor has applied the XML text color, so this is the inflated
        // color.
        textColor = getCurrentTextColor();
        tdarr.recycle();
    }

    // 初始化txt控件的drawable值
    private void initDrawable(Context context, AttributeSet attrs) {
        TypedArray tdarr = context.obtainStyledAttributes(attrs,
                R.styleable.TbcDrawableTextView);
        //两种状态的图片属性获取
        Drawable normalDrawableTopImg = tdarr.getDrawable(5);
        Drawable normalDrawableBottomImg = tdarr.getDrawable(6);
        Drawable normalDrawableLeftImg = tdarr.getDrawable(7);
        Drawable normalDrawableRightImg = tdarr.getDrawable(8);

        // Indices 1 to 4 are the pressed images and 5 to 8 the normal images, each in the order
        // top, bottom, left, right.
        Drawable pressedDrawableTopImg = tdarr.getDrawable(1);
        Drawable pressedDrawableBottomImg = tdarr.getDrawable(2);
        Drawable pressedDrawableLeftImg = tdarr.getDrawable(3);
        Drawable pressedDrawableRightImg = tdarr.getDrawable(4);

        // The sides are checked bottom, top, left, right, and each match overwrites the previous
        // one, so the last qualifying side wins; for example, if top and right both have two
        // images, RIGHT is used. A side with only one image set is skipped.
        if(normalDrawableBottomImg!=null && pressedDrawableBottomImg!=null){
            drawableLocation = DrawableLocation.BOTTOM;
            normalDrawable = normalDrawableBottomImg;
            pressedDrawable = pressedDrawableBottomImg;
        }
        if(normalDrawableTopImg!=null && pressedDrawableTopImg!=null){
            drawableLocation = DrawableLocation.TOP;
            normalDrawable = normalDrawableTopImg;
            pressedDrawable = pressedDrawableTopImg;
        }
        if(normalDrawableLeftImg!=null && pressedDrawableLeftImg!=null){
            drawableLocation = DrawableLocation.LEFT;
            normalDrawable = normalDrawableLeftImg;
            pressedDrawable = pressedDrawableLeftImg;
        }
        if(normalDrawableRightImg!=null && pressedDrawableRightImg!=null){
            drawableLocation = DrawableLocation.RIGHT;
            normalDrawable = normalDrawableRightImg;
            pressedDrawable = pressedDrawableRightImg;
        }
        tdarr.recycle();
        // Shows the normal image from the start; if no side matched, nothing changes.
        updateDrawable(normalDrawable);
    }

    /**
     * 判断是不是点击
     */
    public static boolean isClick(MotionEvent event, View view) {
        // The bounds are strict and the coordinates are relative to the view; for a width of 100,
        // x = 99.5 counts as a click, but x = 0 or x = 100 does not.
        return event.getX() > 0 && event.getY() > 0
                && event.getX() < view.getWidth()
                && event.getY() < view.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setTextColor(textTouchColor);
                updateDrawable(pressedDrawable);
                break;
            case MotionEvent.ACTION_UP:
                setTextColor(textColor);
                updateDrawable(normalDrawable);
                // If the finger slides out and then lifts, the normal look is restored but
                // performClick is not called.
                if (isClick(event , this)) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setTextColor(textColor);
                updateDrawable(normalDrawable);
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view;
        // actions such as ACTION_MOVE change nothing.
        return true;
    }

    // 修改drawable的值
    public void updateDrawable(Drawable drawable) {
        // setCompoundDrawablesWithIntrinsicBounds replaces all four sides, so showing an image
        // clears any other compound drawables.
        if (drawable != null) {
            if (drawableLocation == DrawableLocation.LEFT)
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
                        null);
            else if (drawableLocation == DrawableLocation.TOP)
                setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
                        null);
            else if (drawableLocation == DrawableLocation.RIGHT)
                setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
                        null);
            else if (drawableLocation == DrawableLocation.BOTTOM)
                setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        drawable);

        }
    }
}
