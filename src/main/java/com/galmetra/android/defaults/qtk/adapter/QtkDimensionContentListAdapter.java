/*
 * Defines a RecyclerView adapter whose view holder caches the cover, title, tags, play count and
 * scope count views of a qtk_dimension_content_list_item row. The adapter holds a Context but no
 * data list. getItemCount reports zero, so RecyclerView requests no rows from it.
 */
package com.galmetra.android.defaults.qtk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

// 维度分类内容
public class QtkDimensionContentListAdapter extends
        RecyclerView.Adapter<QtkDimensionContentListAdapter.DimensionContentListViewHolder> {

    private Context mContext;

    public QtkDimensionContentListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Inflates the item layout and wraps it in a holder; binding the holder to data is left to
     * onBindViewHolder.
     */
    @Override
    public DimensionContentListViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.qtk_dimension_content_list_item,
                null);
        DimensionContentListViewHolder holder = new DimensionContentListViewHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(DimensionContentListViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With zero items, RecyclerView calls neither onCreateViewHolder nor onBindViewHolder.
        return 0;
    }

    /**
     * Each child view is looked up once, when the row is created, so that binding can set its
     * content directly.
     */
    public class DimensionContentListViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImageView;
        TextView titleTextView;
        TextView tagsTextView;
        TextView playCountTextView;
        TextView scopeCountTextView;

        public DimensionContentListViewHolder(View itemView) {
            super(itemView);
            coverImageView = (ImageView)itemView.findViewById(R.id.qtk_dimension_content_list_item_cover);
            titleTextView = (TextView)itemView.findViewById(R.id.qtk_dimension_content_list_item_title);
            tagsTextView = (TextView)itemView.findViewById(R.id.qtk_dimension_content_list_item_tags);
            playCountTextView = (TextView)itemView.findViewById(R.id.qtk_dimension_content_list_item_play_count);
            scopeCountTextView = (TextView)itemView.findViewById(R.id.qtk_dimension_content_list_item_scope_count);
        }

    }

}
