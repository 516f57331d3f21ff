/*
 * Adapts local album images to a list or grid: each row loads the image file from disk with Glide
 * and shows a selected or not-selected marker from the item's flag. The constructor reverses the
 * list it is given in place, so the last album comes first and the caller's own list is reordered
 * too. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.tam.domain.ImageAlbum;

import java.util.Collections;
import java.util.List;

public class CommonLocalGalleryAdapter extends BaseAdapter {
    List<ImageAlbum> dataList;
    Activity mActivity;
    LayoutInflater inflater;

    public CommonLocalGalleryAdapter(List<ImageAlbum> dataList, Activity activity) {
        // Collections.reverse mutates the passed list, so the caller sees the reversed order as
        // well.
        Collections.reverse(dataList);
        this.dataList = dataList;
        this.mActivity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise its holder is read
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.common_local_gallery_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.comm_album_item_img);
            holder.selectedLogoView = (ImageView) convertView.findViewById(R.id.comm_album_item_select_logo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageAlbum imageAlbum = (ImageAlbum) getItem(position);
        String uri = "file://" + imageAlbum.getImagePath();
        Glide.with(mActivity).load(uri).into(holder.imageView);
        // Both branches set the marker, so a recycled row never keeps the previous item's
        // selection state.
        if (imageAlbum.isSelected()) {
            holder.selectedLogoView.setImageResource(R.drawable.pic_isselected);
        } else {
            holder.selectedLogoView.setImageResource(R.drawable.pic_isselected_not);
        }
        return convertView;
    }

    private static class ViewHolder {
        public ImageView imageView;
        public ImageView selectedLogoView;
    }
}
