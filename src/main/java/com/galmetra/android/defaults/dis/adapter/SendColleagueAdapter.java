/*
 * Feeds a grid with thumbnails of chosen local image paths plus one trailing add-image cell. Cells
 * are reused through a ViewHolder stored in the view's tag. Positions below the list size load the
 * file through Glide, and the last position shows the add icon.
 */
package com.galmetra.android.defaults.dis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;

import java.io.File;
import java.util.List;

/**
 * 发同事圈：已选图片的小图表格，最后一格为添加图片按钮
 */
public class SendColleagueAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private List<String> imgPathList;
    private LayoutInflater inflater;

    public SendColleagueAdapter(Context context, List<String> imgPathList) {
        this.mContext = context;
        this.imgPathList = imgPathList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // 多出的一格为添加按钮
        return (imgPathList == null ? 0 : imgPathList.size()) + 1;
    }

    @Override
    public Object getItem(int position) {
        // With three paths the count is 4; getItem(3) is the add cell and returns null.
        return position < imgPathList.size() ? imgPathList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.comm_item_grid_image, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.comm_item_grid_image_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled view may have held either cell type, so both branches set the image every
        // time.
        if (position < imgPathList.size()) {
            Glide.with(mContext).load(new File(imgPathList.get(position)))
                    .placeholder(R.drawable.graph_cover_default_img).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(android.R.drawable.ic_input_add);
        }
        return convertView;
    }

    private static class ViewHolder {
        public ImageView imageView;
    }
}
