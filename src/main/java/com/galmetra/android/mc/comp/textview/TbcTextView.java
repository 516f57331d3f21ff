/*
 * Colors a TextView's text with a three-state model of normal, pressed and disabled, driven by
 * setEnabled and by touch events, and clicks only on a release inside the view. The two-argument
 * constructor reads the pressed and disabled colors, keeps the inflated color as the normal one,
 * and applies the state that matches isEnabled. The one-argument constructor delegates to it,
 * while the three-argument one reads no attributes. updateTextColor is the only caller of
 * setTextColor and skips the call when the state has not changed.
 */
package com.galmetra.android.mc.comp.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.mc.R;

/**
 * 根据xml中的按压颜色和不可用颜色属性，触发Text的颜色变化
 */
public class TbcTextView extends TextView {

    // 当前状态
    private State currentState = State.NORMAL;
    private int textTouchColor;
    private int textDisableColor;
    private int textColor;

    // 三态模式
    private enum State {
        NORMAL, PRESSED, DISNABLEED;
    }

    public TbcTextView(Context context) {
        this(context, null);
    }

    public TbcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray tdarr = context.obtainStyledAttributes(attrs,
                R.styleable.TbcTextView);
        textTouchColor = tdarr.getColor(0, Color.WHITE);
        // Styleable index 0 is the pressed color and index 1 the disabled color; both default to
        // white.
        textDisableColor = tdarr.getColor(1, Color.WHITE);
        textColor = getCurrentTextColor();
        tdarr.recycle();
        // currentState already starts as NORMAL, so the NORMAL branch does nothing and the
        // inflated color stays; only a disabled view changes color here.
        if (!isEnabled()) {
            updateTextColor(State.DISNABLEED);
        } else {
            updateTextColor(State.NORMAL);
        }
    }

    public TbcTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            updateTextColor(State.NORMAL);
        } else {
            updateTextColor(State.DISNABLEED);
        }
    }

    private void updateTextColor(State state) {
        // Repeated requests for the same state, such as a second ACTION_CANCEL, leave the color
        // untouched.
        if (currentState != state) {
            if (state == State.PRESSED) {
                setTextColor(textTouchColor);
            } else if (state == State.DISNABLEED) {
                setTextColor(textDisableColor);
            } else if (state == State.NORMAL) {
                setTextColor(textColor);
            }
            currentState = state;
        }
    }

    /**
     * 判断是不是点击
     */
    public static boolean isClick(MotionEvent event, View view) {
        return event.getX() > 0 && event.getY() > 0
                && event.getX() < view.getWidth()
                && event.getY() < view.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view still consumes the touch but only re-applies the disabled color and
        // never clicks.
        if (!isEnabled()) {
            updateTextColor(State.DISNABLEED);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    updateTextColor(State.PRESSED);
                    break;
                case MotionEvent.ACTION_UP:
                    updateTextColor(State.NORMAL);
                    // A release outside the bounds restores the normal color without clicking.
                    if (isClick(event, this)) {
                        performClick();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    updateTextColor(State.NORMAL);
                    break;
            }
        }
        return true;
    }
}
