/*
 * Binds album items to square grid cells, each showing the album's middle-size cover loaded
 * through ImageLoader and its title.
 */
package com.galmetra.android.defaults.qtk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.ximalaya.ting.android.opensdk.model.customized.ColumnAlbumItem;

import java.util.List;

// 广场专辑适配器
public class QtkSquareAdapter extends BaseAdapter {

    /**
     * Items are read by position and never changed here.
     */
    private List<ColumnAlbumItem> mData;

    private Activity mActivity;

    /**
     * The activity is used both to inflate cells and as the context for image loading.
     */
    public QtkSquareAdapter(List<ColumnAlbumItem> data, Activity activity) {
        this.mData = data;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, so every field below is set again for the new position rather
        // than left from the old one.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.qtk_square_item, parent, false);
        }
        ColumnAlbumItem albumItem = mData.get(position);

        // 专辑封面
        ImageView coverImageView = (ImageView) convertView.findViewById(R.id.qtk_square_item_cover);
        ImageLoader.setImageView(coverImageView, albumItem.getCoverUrlMiddle(), R.drawable.els_cover_default_img, mActivity);

        // 专辑标题
        TextView titleTextView = (TextView) convertView.findViewById(R.id.qtk_square_item_title);
        titleTextView.setText(albumItem.getAlbumTitle());

        return convertView;
    }
}
