/*
 * Shows a member list grouped by the first letter of each member's pinyin; each row has a circular
 * avatar, the member name and an add-score button. setListData swaps in the list and refreshes it.
 * getView recycles rows through a ViewHolder, and setItemView compares the current letter with its
 * neighbours to decide whether to show a letter header above the row and a divider below it.
 * Because only adjacent rows are compared, a header appears each time the letter changes, so the
 * groups come out right only if the list is already sorted by pinyin. Taps on the add button go to
 * the OnMemberItemClickListener set with setItemClickListener.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;
import java.util.Locale;

public class TamLiveShowListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Members to show. The list is null until setListData is called, and in that case getCount
     * reports zero rows.
     */
    private List<EimContacts> mMemberList;
    private OnMemberItemClickListener mItemClickListener;

    public TamLiveShowListAdapter(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mMemberList != null ? mMemberList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mMemberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a row only when no recycled view is supplied; otherwise it reuses the holder stored
     * in the view's tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tam_live_show_listview_item, parent, false);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setItemView(position, viewHolder);
        return convertView;
    }

    private void setItemView(int position, final ViewHolder viewHolder) {
        final EimContacts eimContacts = mMemberList.get(position);
        viewHolder.itemName.setText(eimContacts.getUserName());

        String faceURL = eimContacts.getFaceUrl();
        // Loads the face image as a bitmap so it can be wrapped in a circular drawable. The same
        // default head image is shown while loading and when the load fails.
        Glide.with(mContext)
                .load(faceURL)
                .asBitmap()
                .centerCrop()
                .error(R.drawable.user_head_img_default_cover)
                .placeholder(R.drawable.user_head_img_default_cover)
                .into(new BitmapImageViewTarget(viewHolder.headImg) {
                    // Replaces the target's default behaviour, which would set the square bitmap
                    // directly, with a circular drawable built from the loaded bitmap.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        viewHolder.headImg.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // 显示分组标题
        String currentLetter = eimContacts.getPinyin()
                .substring(0, 1).toUpperCase(Locale.getDefault());
        // The first row always shows its letter; each later row shows it only when it differs from
        // the previous row's letter. For example, pinyin li, liu and wang produce the headers L,
        // none and W.
        if (position == 0)
        {
            viewHolder.categoryLetter.setVisibility(View.VISIBLE);
            viewHolder.categoryLetter.setText(currentLetter);
        }
        else
        {
            String lastLetter = mMemberList.get(position - 1)
                    .getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
            if (currentLetter.equals(lastLetter)) {
                viewHolder.categoryLetter.setVisibility(View.GONE);
            } else {
                viewHolder.categoryLetter.setVisibility(View.VISIBLE);
                viewHolder.categoryLetter.setText(currentLetter);
            }
        }

        // 是否显示分割线
        if (position != getCount() - 1) {
            // A divider is shown under a row only when the next row shares its letter. So the last
            // row of each letter group has no divider, and the next header separates the groups
            // instead.
            String nextLetter = mMemberList.get(position + 1)
                    .getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
            if (nextLetter.equals(currentLetter)) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.GONE);
            }
        }

        // The listener is replaced on every bind, so a recycled row reports the member it
        // currently shows.
        viewHolder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onAddScoreBtnClick(eimContacts.getUserId(),
                        eimContacts.getUserName(), eimContacts.getFaceUrl());
            }
        });
    }

    /**
     * Keeps the caller's list by reference and redraws at once; later edits to that list need
     * another notifyDataSetChanged call.
     */
    public void setListData(List<EimContacts> listData) {
        mMemberList = listData;
        notifyDataSetChanged();
    }

    private ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.headImg = (ImageView) convertView.findViewById(R.id.tam_live_show_listview_item_photo);
        viewHolder.itemName = (TextView) convertView.findViewById(R.id.tam_live_show_listview_item_name);
        viewHolder.addBtn = (TextView) convertView.findViewById(R.id.tam_live_show_listview_item_add_btn);
        viewHolder.categoryLetter = (TextView) convertView.findViewById(R.id.tam_live_show_listview_item_category);
        viewHolder.divider = convertView.findViewById(R.id.tam_live_show_listview_item_divider);
        return viewHolder;
    }

    public interface OnMemberItemClickListener {
        void onAddScoreBtnClick(String userId, String userName, String userHeadImg);
    }

    /**
     * Row views found once in initViewHolder. The divider is a plain View because only its
     * visibility changes.
     */
    private class ViewHolder{
        ImageView headImg;
        TextView itemName;
        TextView addBtn;
        TextView categoryLetter;
        View divider;

    }

    public OnMemberItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(OnMemberItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
}
