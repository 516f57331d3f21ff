/*
 * Unlike the library, no views are recycled or pooled, there are no scroll listeners, item
 * decorations or per-item change notifications, and the adapter's getItemId is never read, so
 * stable ids change nothing.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView: makes a view holder for every item of its adapter and binds
 * them all, in order, as its children; lays them out as a vertical or horizontal list, or a grid of the
 * GridLayoutManager's spans; scrolls by dragging. notifyDataSetChanged binds every item again (reusing the holder
 * at the same place when its view type is the same). No layout manager: nothing is shown, as in the library.
 */
public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator;
    private final List<ViewHolder> mHolders = new ArrayList<>();
    private int mContentLength;
    private final int mTouchSlop;
    private float mDownMain;
    private float mDownCross;
    private float mLastMain;
    private boolean mDragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerViews.remove(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerViews.add(this);
        }
        mHolders.clear();
        bindAll();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        bindAll();
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    /**
     * A view that is not one of the items gives NO_POSITION here, where the library throws
     * IllegalArgumentException for a view that is not its direct child.
     */
    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder.mPosition;
            }
        }
        return NO_POSITION;
    }

    /** 为适配器的每一项取得 holder 并按顺序绑定 */
    void bindAll() {
        List<ViewHolder> old = new ArrayList<>(mHolders);
        mHolders.clear();
        removeAllViews();
        if (mAdapter != null && mLayout != null) {
            for (int i = 0, n = mAdapter.getItemCount(); i < n; i++) {
                int type = mAdapter.getItemViewType(i);
                ViewHolder holder = i < old.size() && old.get(i).mItemViewType == type ? old.get(i) : null;
                if (holder == null) {
                    holder = mAdapter.onCreateViewHolder(this, type);
                    holder.mItemViewType = type;
                }
                holder.mPosition = i;
                mAdapter.onBindViewHolder(holder, i);
                mHolders.add(holder);
                addView(holder.itemView);
            }
        }
        requestLayout();
        invalidate();
    }

    private boolean isVertical() {
        return !(mLayout instanceof LinearLayoutManager)
                || ((LinearLayoutManager) mLayout).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    private int spanCount() {
        // A span count below one is treated as one here, where the library's GridLayoutManager
        // throws; each item also takes exactly one span, with no span size lookup.
        return mLayout instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) mLayout).getSpanCount()) : 1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = isVertical();
        int spans = spanCount();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int cell = MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED ? -1
                : Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding) / spans;
        int main = 0, cross = 0, line = 0, lineCross = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int crossMargins = vertical ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            int mainMargins = vertical ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
            int cellSpec = cell < 0 ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            int crossChild = getChildMeasureSpec(cellSpec, crossMargins, vertical ? lp.width : lp.height);
            int mainChild = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), mainMargins,
                    vertical ? lp.height : lp.width);
            if (vertical) {
                child.measure(crossChild, mainChild);
            } else {
                child.measure(mainChild, crossChild);
            }
            line = Math.max(line, (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins);
            lineCross += (cell < 0 ? (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins : cell);
            if (i % spans == spans - 1 || i == count - 1) {
                main += line;
                cross = Math.max(cross, lineCross);
                line = 0;
                lineCross = 0;
            }
        }
        mContentLength = main;
        int width = vertical ? cross + crossPadding : main + mainPadding;
        int height = vertical ? main + mainPadding : cross + crossPadding;
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int spans = spanCount();
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int cell = (vertical ? r - l - getPaddingLeft() - getPaddingRight() : b - t - getPaddingTop() - getPaddingBottom()) / spans;
        int main = vertical ? getPaddingTop() : getPaddingLeft();
        int line = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int col = i % spans;
            int crossPos = crossStart + col * cell + (vertical ? lp.leftMargin : lp.topMargin);
            int mainPos = main + (vertical ? lp.topMargin : lp.leftMargin);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (vertical) {
                child.layout(crossPos, mainPos, crossPos + w, mainPos + h);
                line = Math.max(line, h + lp.topMargin + lp.bottomMargin);
            } else {
                child.layout(mainPos, crossPos, mainPos + w, crossPos + h);
                line = Math.max(line, w + lp.leftMargin + lp.rightMargin);
            }
            if (col == spans - 1 || i == count - 1) {
                main += line;
                line = 0;
            }
        }
        scrollMainTo(vertical ? getScrollY() : getScrollX());
    }

    private void scrollMainTo(int offset) {
        boolean vertical = isVertical();
        int viewport = vertical ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        offset = Math.max(0, Math.min(offset, mContentLength - viewport));
        scrollTo(vertical ? 0 : offset, vertical ? offset : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float main = isVertical() ? ev.getY() : ev.getX();
        float cross = isVertical() ? ev.getX() : ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownMain = mLastMain = main;
            mDownCross = cross;
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging
                && Math.abs(main - mDownMain) > mTouchSlop && Math.abs(main - mDownMain) > Math.abs(cross - mDownCross)) {
            mDragging = true;
            mLastMain = main;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float main = isVertical() ? ev.getY() : ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownMain = mLastMain = main;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(main - mDownMain) > mTouchSlop) {
                    mDragging = true;
                    mLastMain = main;
                }
                if (mDragging) {
                    scrollMainTo((isVertical() ? getScrollY() : getScrollX()) + (int) (mLastMain - main));
                    mLastMain = main;
                }
                break;
            // Lifting the finger stops scrolling at once; the library goes on with a fling based
            // on the release velocity.
            default:
                mDragging = false;
                break;
        }
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default item params here fill the cross axis; the library's LinearLayoutManager defaults
        // both sides to WRAP_CONTENT, and its items carry RecyclerView.LayoutParams rather than
        // plain MarginLayoutParams.
        return isVertical() ? new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** 一项的视图及其位置 */
    public static abstract class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** 数据项：创建并绑定 holder；notifyDataSetChanged 让所在的 RecyclerView 重新绑定 */
    public static abstract class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> mRecyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(mRecyclerViews)) {
                view.bindAll();
            }
        }
    }

    /** 排列方式：方向与列数在 LinearLayoutManager / GridLayoutManager 里 */
    public static abstract class LayoutManager {
        RecyclerView mRecyclerView;
    }

    /** 项变化动画：本替身不做动画 */
    public static abstract class ItemAnimator {
    }
}
