/*
 * Lists AoiItem areas by name in a RecyclerView and marks one row as selected with an icon. A tap
 * is handled only while an OnAddressClickListener is registered: it records that row's position
 * through setSelection, then passes the item to the listener. updateData swaps in a new list and
 * rebinds every row.
 */
package com.galmetra.android.defaults.eim.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.geocoder.AoiItem;
import com.galmetra.android.defaults.R;

import java.util.List;

public class EimLocationAdrrsAdapter extends RecyclerView.Adapter<EimLocationAdrrsAdapter.AdrrsViewHolder> {

    private List<AoiItem> mList;
    /**
     * -1 matches no row because adapter positions start at 0, so no icon shows until a selection
     * is made.
     */
    private int mSelectedPosition = -1;//选中的位置
    private OnAddressClickListener mOnAddressClickListener;

    public EimLocationAdrrsAdapter(List<AoiItem> pois) {
        mList = pois;
    }

    public void updateData(List<AoiItem> pois) {
        mList = pois;
        notifyDataSetChanged();
    }

    @Override
    public AdrrsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eim_location_adrrs_item, null);
        AdrrsViewHolder viewHolder = new AdrrsViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(AdrrsViewHolder holder, final int position) {
        final AoiItem aoiItem = mList.get(position);
        holder.nameTv.setText(aoiItem.getAoiName());
        // GONE rather than INVISIBLE, so unselected rows keep no space for the icon.
        if (mSelectedPosition == position) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }

        // position is the value from this bind, and the selection is recorded only when a listener
        // is set.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAddressClickListener != null) {
                    setSelection(position);
                    mOnAddressClickListener.onAddressClick(aoiItem);
                }
            }
        });
    }

    /**
     * Only stores the index; rows show or hide the icon the next time they are bound, for example
     * after updateData. The index survives updateData, so a selection of 2 marks the third item of
     * whatever list comes next.
     */
    public void setSelection(int position) {
        mSelectedPosition = position;
    }

    public void setOnAddressClickListener(OnAddressClickListener onAddressClickListener) {
        mOnAddressClickListener = onAddressClickListener;
    }

    public class AdrrsViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView selectIcon;
        RelativeLayout itemLayout;

        public AdrrsViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.eim_location_addrs_name_tv);
            selectIcon = (ImageView) itemView.findViewById(R.id.eim_location_addrs_select_icon);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.eim_location_item_layout);
        }
    }

    public interface OnAddressClickListener {
        void onAddressClick(AoiItem poiItem);
    }
}
