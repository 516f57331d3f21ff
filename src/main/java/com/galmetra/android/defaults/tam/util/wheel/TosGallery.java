/*
 * Lays out adapter items end to end along one axis, horizontal or vertical, and lets the user
 * drag, fling or tap to scroll them, always coming to rest with one item centred, which becomes
 * the selection. A single pixel offset, mOffset, drives everything: gestures and the Scroller
 * change it through setOffset, and layoutItems rebuilds the visible children from it on every
 * change. When motion stops, settle either animates to the nearest item boundary or, once aligned,
 * reports the selection. Item length is measured once from item 0 and reused for every item, and
 * in cyclic mode virtual indexes wrap around the adapter so the ends join.
 */
package com.galmetra.android.defaults.tam.util.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

/**
 * 可滑动的画廊：Adapter 的各项沿一条轴（水平或垂直）依次排开，拖动、快速滑动后停在最近的一项，
 * 该项位于中央即为选中项。可设置为循环滚动（首尾相接）。各项沿滑动方向等长。
 */
public class TosGallery extends TosAdapterView<SpinnerAdapter> {

    /** 停靠到某项的动画时长(ms) */
    private static final int SETTLE_DURATION = 200;

    private SpinnerAdapter mAdapter;
    /**
     * Any data change clears cached views, clamps the selection into the new range and relays out,
     * and onInvalidated is handled the same way.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // 数据变化：丢弃已生成的子项，按新数据重新生成
            mItemCache.clear();
            if (mSelectedPosition >= getCount()) {
                selectionChanged(getCount() > 0 ? getCount() - 1 : INVALID_POSITION);
                // Realigns the offset to the clamped selection; Math.max keeps it at 0 when the
                // list became empty and the selection is INVALID_POSITION.
                mOffset = Math.max(mSelectedPosition, 0) * mItemSize;
            }
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    /** 是否垂直排列 */
    protected boolean mVertical;
    /** 是否循环滚动 */
    private boolean mScrollCycle;
    /** 每项沿滑动方向的长度(px)，0 表示尚未测量 */
    private int mItemSize;
    /** 滚动位置(px)：第 i 项位于中央时为 i * mItemSize */
    private int mOffset;
    /** 按 Adapter 位置缓存的子项，滚动时复用 */
    private final SparseArray<View> mItemCache = new SparseArray<View>();
    private View mSelectedView;

    /**
     * Drives both fling and settle animations; only its Y coordinate is used, carrying mOffset
     * whichever axis is active.
     */
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TosGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        setWillNotDraw(false);
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Stops any running animation, drops views from the old adapter and resets the item size
        // to 0 so the next layout remeasures from the new item 0.
        mScroller.forceFinished(true);
        mItemCache.clear();
        mItemSize = 0;
        mOffset = 0;
        mSelectedPosition = getCount() > 0 ? 0 : INVALID_POSITION;
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return mSelectedView;
    }

    public void setScrollCycle(boolean scrollCycle) {
        mScrollCycle = scrollCycle;
    }

    /**
     * 直接选中某项（移到中央）
     */
    public void setSelection(int position) {
        if (position < 0 || position >= getCount()) {
            return;
        }
        mScroller.forceFinished(true);
        // With mItemSize still 0 the offset stays 0, but layoutItems recomputes it from
        // mSelectedPosition once the item size has been measured.
        mOffset = position * mItemSize;
        selectionChanged(position);
        requestLayout();
        invalidate();
    }

    @Override
    protected void selectionChanged(int position) {
        if (position != mSelectedPosition) {
            // 子项的样式可能随选中项而变：重新生成
            mItemCache.clear();
            requestLayout();
        }
        super.selectionChanged(position);
    }

    /** 每项沿滑动方向的长度(px) */
    protected int getItemSize() {
        return mItemSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured during layout by obtainItem, not here, so this only sizes the
        // gallery itself from the parent's constraints.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default params fill the cross axis and wrap along the scroll axis, so an item's natural
        // length along the axis can become mItemSize.
        return mVertical ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /** 沿滑动方向的可见长度 */
    private int getAxisLength() {
        return mVertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** 垂直于滑动方向的可见长度 */
    private int getCrossLength() {
        return mVertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** 虚拟下标（循环时可越界）对应的 Adapter 位置，非循环越界时为 INVALID_POSITION */
    private int toPosition(int index) {
        int count = getCount();
        if (mScrollCycle) {
            // Double modulo keeps negative indexes in range, e.g. count 5: index -1 gives ((-1 %
            // 5) + 5) % 5 = 4, index 7 gives 2. Callers must ensure count is non-zero.
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : INVALID_POSITION;
    }

    /** 取得某位置的子项并按本控件的尺寸测量 */
    private View obtainItem(int position) {
        View cached = mItemCache.get(position);
        // A cached view that is still attached cannot be reused, so the adapter is asked for a
        // fresh one instead.
        if (cached != null && cached.getParent() != null) {
            // 循环时同一位置可能同时显示多份
            cached = null;
        }
        View child = mAdapter.getView(position, cached, this);
        // Stores the returned view whenever it differs from what was passed in, so the cache
        // always holds the latest view for each position.
        if (cached == null || child != cached) {
            mItemCache.put(position, child);
        }
        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
            child.setLayoutParams(lp);
        }
        int cross = getCrossLength();
        int crossDimension = mVertical ? lp.width : lp.height;
        // Explicit cross size means EXACTLY; MATCH_PARENT gets EXACTLY the visible cross length,
        // and WRAP_CONTENT gets AT_MOST that length.
        int crossSpec = crossDimension >= 0
                ? MeasureSpec.makeMeasureSpec(crossDimension, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(Math.max(cross, 0),
                crossDimension == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        int axisDimension = mVertical ? lp.height : lp.width;
        // Without an explicit axis length the child is measured UNSPECIFIED so it reports its
        // natural length along the scroll axis.
        int axisSpec = axisDimension >= 0
                ? MeasureSpec.makeMeasureSpec(axisDimension, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mVertical) {
            child.measure(crossSpec, axisSpec);
        } else {
            child.measure(axisSpec, crossSpec);
        }
        return child;
    }

    /**
     * 按当前滚动位置摆放可见的各项
     */
    private void layoutItems() {
        // Every pass detaches all children and re-adds only the visible ones; reuse happens
        // through mItemCache instead of the child list.
        removeAllViewsInLayout();
        mSelectedView = null;
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Item size comes from item 0 alone; Math.max(1, ...) keeps every later division by
        // mItemSize away from zero.
        if (mItemSize <= 0) {
            View first = obtainItem(0);
            mItemSize = Math.max(1, mVertical ? first.getMeasuredHeight() : first.getMeasuredWidth());
            mOffset = Math.max(mSelectedPosition, 0) * mItemSize;
        }
        int axisStart = mVertical ? getPaddingTop() : getPaddingLeft();
        int crossStart = mVertical ? getPaddingLeft() : getPaddingTop();
        int center = axisStart + getAxisLength() / 2;
        // Half the visible length plus one extra item, so partly visible items at both edges are
        // included.
        int half = getAxisLength() / 2 + mItemSize;
        // Example: axis 300, item 100, offset 200 gives half 250, firstIndex floor(-0.5) = -1,
        // lastIndex ceil(4.5) = 5, centerIndex 2. Index -1 is skipped unless cycling, where count
        // 4 maps it to position 3.
        int firstIndex = (int) Math.floor((mOffset - half) / (double) mItemSize);
        int lastIndex = (int) Math.ceil((mOffset + half) / (double) mItemSize);
        int centerIndex = Math.round(mOffset / (float) mItemSize);
        for (int index = firstIndex; index <= lastIndex; index++) {
            int position = toPosition(index);
            if (position == INVALID_POSITION) {
                continue;
            }
            View child = obtainItem(position);
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            // Places item index so that it is centred when mOffset equals index * mItemSize; with
            // the numbers above, index 2 starts at center - 50 and ends at center + 50.
            int start = center + index * mItemSize - mOffset - mItemSize / 2;
            int crossSize = mVertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
            // Centres the child across the axis; when the child is wider than the visible cross
            // length it is aligned to the padding start instead of going negative.
            int crossOffset = crossStart + Math.max(0, (getCrossLength() - crossSize) / 2);
            if (mVertical) {
                child.layout(crossOffset, start, crossOffset + crossSize, start + mItemSize);
            } else {
                child.layout(start, crossOffset, start + mItemSize, crossOffset + crossSize);
            }
            // When the offset lies exactly halfway between two items, Math.round picks the later
            // one.
            if (index == centerIndex) {
                mSelectedView = child;
            }
        }
    }

    /** 滚动范围（非循环时） */
    private int getMaxOffset() {
        return Math.max(0, (getCount() - 1) * mItemSize);
    }

    private void setOffset(int offset) {
        // Clamps to [0, (count - 1) * mItemSize] unless cycling, in which case any offset is
        // allowed and toPosition wraps it.
        mOffset = mScrollCycle ? offset : Math.max(0, Math.min(offset, getMaxOffset()));
        layoutItems();
        invalidate();
    }

    /**
     * 停到离中央最近的一项；已对齐时选中该项
     */
    private void settle() {
        if (getCount() == 0 || mItemSize <= 0) {
            return;
        }
        // Example: offset 230, item 100 gives index 2 and target 200, so a 200 ms scroll of -30 px
        // starts; when that finishes computeScroll calls settle again, finds the offset aligned
        // and falls through to select the item.
        int index = Math.round(mOffset / (float) mItemSize);
        if (!mScrollCycle) {
            index = Math.max(0, Math.min(index, getCount() - 1));
        }
        int target = index * mItemSize;
        if (target != mOffset) {
            mScroller.startScroll(0, mOffset, 0, target - mOffset, SETTLE_DURATION);
            invalidate();
            return;
        }
        int position = toPosition(index);
        // Example: count 5, offset -100 gives index -1 and position 4, so the offset becomes 400,
        // which shows the same item.
        if (mScrollCycle) {
            // 循环时把滚动位置归到 [0, count) 内，显示不变
            mOffset = position * mItemSize;
            layoutItems();
        }
        selectionChanged(position);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Applies each animation frame through setOffset so the non-cyclic bounds still hold
            // during flings.
            setOffset(mScroller.getCurrY());
            if (mScroller.isFinished()) {
                // The final frame has been applied, so settle either starts the snap animation or,
                // if already aligned, makes the selection.
                settle();
            } else {
                postInvalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items or no measured item size, gestures would divide by zero or index nothing,
        // so the event goes to the default handling.
        if (getCount() == 0 || mItemSize <= 0) {
            return super.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Settles on release only when no fling or snap is running; a running animation reaches
        // settle itself through computeScroll.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            settle();
        }
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any running fling or snap so the finger takes over at the current
            // offset.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps scrolling parents from taking over the gesture once this gallery starts
                // dragging.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // The detector's distance is previous minus current position, so dragging toward the
            // start raises the offset and reveals later items.
            setOffset(mOffset + (int) (mVertical ? distanceY : distanceX));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Fling velocity has the opposite sign to offset change, as with onScroll, hence the
            // negation.
            int velocity = (int) -(mVertical ? velocityY : velocityX);
            // In cyclic mode the halved int extremes make the fling effectively unbounded.
            int min = mScrollCycle ? Integer.MIN_VALUE / 2 : 0;
            int max = mScrollCycle ? Integer.MAX_VALUE / 2 : getMaxOffset();
            mScroller.fling(0, mOffset, 0, velocity, 0, 0, min, max);
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // 点击某项：滚到该项
            float pos = mVertical ? e.getY() : e.getX();
            int axisStart = mVertical ? getPaddingTop() : getPaddingLeft();
            float fromCenter = pos - (axisStart + getAxisLength() / 2f);
            // Example: axis 300 without padding, offset 200, item 100, tap at 260 gives fromCenter
            // 110 and index round(3.1) = 3, so it scrolls 100 px; the resulting settle then
            // selects the item.
            int index = Math.round((mOffset + fromCenter) / mItemSize);
            if (!mScrollCycle) {
                index = Math.max(0, Math.min(index, getCount() - 1));
            }
            mScroller.startScroll(0, mOffset, 0, index * mItemSize - mOffset, SETTLE_DURATION);
            invalidate();
            return true;
        }
    }
}
