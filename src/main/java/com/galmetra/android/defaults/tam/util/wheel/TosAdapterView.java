/*
 * An abstract ViewGroup base for wheel pickers. Subclasses supply the adapter and the selected
 * child view. This base class keeps the selected position, which starts as INVALID_POSITION, and
 * reports changes to one optional listener. selectionChanged is the only method here that writes
 * the position.
 */
package com.galmetra.android.defaults.tam.util.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 由 Adapter 提供子项、带“选中项”的视图组（滚轮选择器的基类）。
 * 选中项改变时通知 {@link OnItemSelectedListener}。
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {

    public static final int INVALID_POSITION = -1;

    /** 当前选中项 */
    protected int mSelectedPosition = INVALID_POSITION;

    private OnItemSelectedListener mOnItemSelectedListener;

    public interface OnItemSelectedListener {
        void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(TosAdapterView<?> parent);
    }

    public TosAdapterView(Context context) {
        super(context);
    }

    public TosAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TosAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    /** 选中项对应的子视图，未布局时为 null */
    public abstract View getSelectedView();

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    /**
     * Returns 0 when no adapter is set, so callers can loop over items without a null check.
     */
    public int getCount() {
        T adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * 改变选中项；与原选中项不同时通知监听者
     */
    protected void selectionChanged(int position) {
        // Repeated calls with the same position notify nothing, so the listener fires only on a
        // real change.
        if (position == mSelectedPosition) {
            return;
        }
        // The position is stored before notifying, so a listener that calls
        // getSelectedItemPosition sees the new value.
        mSelectedPosition = position;
        if (mOnItemSelectedListener != null) {
            if (position == INVALID_POSITION) {
                mOnItemSelectedListener.onNothingSelected(this);
            } else {
                // Reporting a valid position assumes an adapter is set, because the item id comes
                // from getAdapter().getItemId(position).
                mOnItemSelectedListener.onItemSelected(this, getSelectedView(), position,
                        getAdapter().getItemId(position));
            }
        }
    }
}
