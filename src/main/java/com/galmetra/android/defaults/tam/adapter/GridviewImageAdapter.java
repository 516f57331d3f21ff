/*
 * Adapts a list of image URLs to a grid, loading a small version of each image with Glide into
 * recycled cells that keep their ImageView in a ViewHolder tag. A placeholder drawable shows while
 * each image loads.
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

import java.util.List;

public class GridviewImageAdapter extends BaseAdapter {

        private List<String> originalUrlList;
        private Activity mActivity;
        private LayoutInflater inflater;

        public GridviewImageAdapter(List<String> originalUrlList, Activity activity) {
            this.originalUrlList = originalUrlList;
            this.mActivity = activity;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // The size is read directly, so the list passed to the constructor must not be null.
            return originalUrlList.size();
        }

        @Override
        public Object getItem(int position) {
            return originalUrlList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Cells are inflated only when none can be recycled; a recycled cell's holder comes
            // back from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.comm_item_grid_image, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.comm_item_grid_image_imageview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String orignUrl = originalUrlList.get(position);
            // Each URL gets "/small" appended to ask for a smaller version, e.g. a/b/img1 becomes
            // a/b/img1/small; getItem still returns the URL without the suffix.
            String urlPath = orignUrl + "/small";
            // graph_cover_default_img is shown in the cell until Glide finishes loading, including
            // on a recycled cell that still held an older image.
            Glide.with(mActivity).load(urlPath)
                    .placeholder(R.drawable.graph_cover_default_img).into(holder.imageView);
            return convertView;
        }

        private static class ViewHolder {
            public ImageView imageView;
        }

    }
