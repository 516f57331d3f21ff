/*
 * Builds one TextView per string given to setTags and flows the views left to right in rows,
 * wrapping when the next tag would pass the available width. onMeasure and onLayout apply the same
 * wrapping rule separately, so any change to spacing or width limits must be made in both. A tap
 * reports the tag's index in the last list passed to setTags.
 */
package com.galmetra.hsx.taggroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 标签云：把一组文字标签从左到右排列，一行放不下时换行；点击标签时回调其位置
 */
public class TagCloudView extends ViewGroup {

    private static final int TEXT_SIZE_SP = 12;
    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int BORDER_COLOR = Color.parseColor("#dddddd");

    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;
    private final int mTagPaddingH;
    private final int mTagPaddingV;

    private OnTagClickListener mOnTagClickListener;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Spacing and tag padding are fixed dp values converted once here; attrs is passed on, but
        // no custom attributes are read.
        mHorizontalSpacing = dp(8);
        mVerticalSpacing = dp(6);
        mTagPaddingH = dp(8);
        mTagPaddingV = dp(3);
    }

    /**
     * 设置要显示的标签（替换原有标签）
     */
    public void setTags(List<String> tags) {
        // Old tags are dropped first, so a null list leaves the cloud empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            // Each view captures its index, which stays tied to this list until setTags is called
            // again.
            addView(createTagView(tags.get(i), i));
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    private TextView createTagView(String tag, final int position) {
        TextView tagView = new TextView(getContext());
        tagView.setText(tag);
        tagView.setSingleLine(true);
        tagView.setGravity(Gravity.CENTER);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        tagView.setTextColor(TEXT_COLOR);
        tagView.setPadding(mTagPaddingH, mTagPaddingV, mTagPaddingH, mTagPaddingV);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(12));
        // The stroke width is 1 raw pixel, not 1 dp.
        background.setStroke(1, BORDER_COLOR);
        tagView.setBackground(background);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(position);
                }
            }
        });
        return tagView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild already takes this view's padding into account when it derives the
            // child's specs.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag wider than a row is capped at the row width and so fills a row by itself.
            int childWidth = Math.min(child.getMeasuredWidth(), maxWidth);
            int childHeight = child.getMeasuredHeight();
            // A row wraps only if it already holds a tag. Example: row width 300, spacing 16, tags
            // 120 and 100 use 236; a third tag of 80 would need 332 > 300, so it starts row two.
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + childWidth > maxWidth) {
                // 换行
                totalHeight += lineHeight + mVerticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            // usedWidth is the widest row, so wrap_content shrinks to the content instead of
            // taking the full offered width.
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row is added after the loop because no wrap follows it; with no visible
        // children, only the padding remains.
        totalHeight += lineHeight;

        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int childHeight = child.getMeasuredHeight();
            // x already includes the spacing after the previous tag, so this test matches
            // onMeasure's lineWidth + spacing + width check whenever the laid-out width equals the
            // measured limit.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    private int dp(float value) {
        // The result is truncated, not rounded: 3 dp at density 1.5 is 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 标签点击回调
     */
    public interface OnTagClickListener {
        /**
         * @param position 被点击标签在 setTags 列表中的位置
         */
        void onTagClick(int position);
    }
}
