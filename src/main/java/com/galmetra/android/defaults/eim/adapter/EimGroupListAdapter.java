/*
 * Shows EimGroup items in a RecyclerView, one row per group with the same background icon and the
 * group's name. updateData replaces the whole list and triggers a full rebind. Tapping a row sends
 * that group's id and name to the listener set with setOnGroupClickListener.
 */
package com.galmetra.android.defaults.eim.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.eim.domain.EimGroup;

import java.util.ArrayList;
import java.util.List;

public class EimGroupListAdapter extends RecyclerView.Adapter<EimGroupListAdapter.GroupViewHolder>{

    /**
     * Starts empty, so getItemCount returns 0 before the first updateData; updateData then stores
     * the caller's list reference itself.
     */
    private List<EimGroup> mEimGroups = new ArrayList<>();
    private OnGroupClickListener mOnGroupClickListener;

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eim_group_list_item, null);
        GroupViewHolder viewHolder = new GroupViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list, as left by updateData(null), counts as zero rows rather than throwing.
        return mEimGroups == null ? 0 : mEimGroups.size();
    }

    public void updateData(List<EimGroup> eimGroupList) {
        this.mEimGroups = eimGroupList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        // Captured as final so the click handler below reports the group bound to this holder now,
        // not whatever the position refers to later.
        final EimGroup group = mEimGroups.get(position);
        holder.icon.setImageResource(R.drawable.eim_group_bg);
        holder.name.setText(group.getGroupName());

        // A fresh handler is set on every bind because holders are recycled across positions; the
        // listener field is read at click time, so a listener registered after binding still
        // receives taps.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnGroupClickListener.onGroupItemlick(group.getGroupId(), group.getGroupName());
            }
        });
    }


    public interface OnGroupClickListener{
        void onGroupItemlick(String groupId, String groupName);
    }

    public void setOnGroupClickListener (OnGroupClickListener mOnGroupClickListener) {
        this.mOnGroupClickListener = mOnGroupClickListener;
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView name;
        RelativeLayout itemLayout;
        public GroupViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.eim_group_item_icon_iv);
            name = (TextView) itemView.findViewById(R.id.eim_group_item_name_tv);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.eim_group_item_layout);

        }
    }
}
