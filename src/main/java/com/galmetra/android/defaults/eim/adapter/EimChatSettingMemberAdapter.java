/*
 * Shows the members of a group chat on a settings screen, followed by an add tile and, for owners
 * of mid-sized groups, a remove tile. getCount adds those trailing tiles to the member count.
 * getView recycles rows through a ViewHolder, and setItemView then decides by position whether a
 * row is a member, the add tile or the remove tile. Clicks go to the ItemClickListener given at
 * construction; the remove tile only flips the shared isInRemoveState flag, which changes both how
 * member rows render and what a member click reports. updateData swaps the list and owner flag and
 * redraws.
 */
package com.galmetra.android.defaults.eim.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.util.EimUtil;

import java.util.List;

public class EimChatSettingMemberAdapter extends BaseAdapter {

    /**
     * Members are shown first, and positions size and size + 1 belong to the add and remove tiles;
     * setItemView reads size() without a null check, so rows can only be bound while this is
     * non-null.
     */
    private List<EimContacts> mMemberList;
    /**
     * Together with the list size, this decides how many trailing tiles are counted; see
     * getAuthorityCount.
     */
    private boolean mIsOwner;

    private Context mContext;
    private LayoutInflater mInflater;
    private ItemClickListener mItemClickListener;
    /**
     * When true, member rows show a remove button (except on the current user's row) and a member
     * click reports removal instead of a profile tap.
     */
    private boolean isInRemoveState = false;
    /**
     * Pixel size read from the mc_dp_50 dimension and used as both width and height of member head
     * images.
     */
    int appIconSize = 0;

    public EimChatSettingMemberAdapter(List<EimContacts> memberList, boolean isOwner, Context context, ItemClickListener mItemClickListener) {
        this.mMemberList = memberList;
        this.mIsOwner = isOwner;
        this.mContext = context;
        this.mItemClickListener = mItemClickListener;
        this.mInflater = LayoutInflater.from(mContext);

        appIconSize = ResourcesUtils.getDimen(R.dimen.mc_dp_50);
    }

    /**
     * Counts the trailing tiles. The add tile counts when there are under 500 members or the
     * viewer is owner; the remove tile counts only for an owner with 2 to 499 members. Example:
     * owner with 3 members gives 2, non-owner with 3 gives 1, owner with 600 gives 1, non-owner
     * with 600 gives 0.
     */
    private int getAuthorityCount() {
        int count = 0;
        if (mMemberList != null) {
            if (mMemberList.size() < 500 || mIsOwner) {
                count++;
                if (mMemberList.size() > 1 && mMemberList.size() < 500 && mIsOwner) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        if (mMemberList != null) {
            // Example: an owner with 3 members gets 3 + 2 = 5 positions: 0 to 2 are members, 3 is
            // the add tile and 4 is the remove tile.
            return mMemberList.size() + getAuthorityCount();
        } else {
            return getAuthorityCount();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // New rows are inflated and their holder is stored as the tag; recycled rows reuse that
        // holder, so every bind must reset all row state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.eim_chat_setting_member_item, parent, false);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setItemView(position, viewHolder);
        return convertView;
    }

    private void setItemView(final int position, final ViewHolder viewHolder) {
        // Position checks compare against the list size, matching the tile order counted by
        // getAuthorityCount.
        if (position == mMemberList.size() + 1) {

            viewHolder.headImg.setImageResource(R.drawable.eim_chat_setting_remove_user);
            viewHolder.userName.setVisibility(View.INVISIBLE);
            viewHolder.removeBtn.setVisibility(View.GONE);

        } else if (position == mMemberList.size()) {

            viewHolder.headImg.setImageResource(R.drawable.eim_chat_setting_add_user);
            viewHolder.userName.setVisibility(View.INVISIBLE);
            viewHolder.removeBtn.setVisibility(View.GONE);
        } else {
            EimContacts contacts = mMemberList.get(position);
            // Member avatars get fixed square params of appIconSize before loading.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    appIconSize, appIconSize);
            viewHolder.headImg.setLayoutParams(layoutParams);
            Glide.with(mContext)
                    .load(contacts.getFaceUrl())
                    .asBitmap()
                    .centerCrop()
                    .error(R.drawable.user_head_img_default_cover)
                    .placeholder(R.drawable.user_head_img_default_cover)
                    .into(new BitmapImageViewTarget(viewHolder.headImg) {
                        // Wraps the loaded bitmap in a circular drawable so avatars render round;
                        // the placeholder and error images are set without rounding.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            viewHolder.headImg.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            // Visibility is restored here because a recycled row may last have been a tile with
            // its name hidden.
            viewHolder.userName.setVisibility(View.VISIBLE);
            viewHolder.userName.setText(contacts.getUserName());
            //如果不是在徐按状态，或者是自己，就隐藏删除按钮
            if (isInRemoveState && !contacts.getUserId().equals(MainApplication.getCurrentUserId())) {
                viewHolder.removeBtn.setVisibility(View.VISIBLE);
            }else {
                viewHolder.removeBtn.setVisibility(View.GONE);
            }
        }

        // A new listener is set on every bind so it captures this row's position.
        viewHolder.memberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == mMemberList.size() + 1) {
                    // Toggling and redrawing every row shows or hides all members' remove buttons
                    // at once.
                    isInRemoveState = !isInRemoveState;
                    notifyDataSetChanged();
                } else if (position == mMemberList.size()) {
                    // The listener gets the ids of the current members; remove mode is then left,
                    // so opening the add flow also cancels removal.
                    mItemClickListener.onAddBtnClick(EimUtil.getUserIdList(mMemberList));
                    if(isInRemoveState) {
                        isInRemoveState = !isInRemoveState;
                        notifyDataSetChanged();
                    }
                } else {
                    // Member fields are read from the list at click time, not captured at bind
                    // time.
                    String userId = mMemberList.get(position).getUserId();
                    String userName = mMemberList.get(position).getUserName();
                    String faceUrl = mMemberList.get(position).getFaceUrl();
                    if (isInRemoveState) {
                        mItemClickListener.onRemoveMemberClick(userId);
                    } else {
                        mItemClickListener.onHeadImgClick(userId, userName, faceUrl);
                    }
                }
            }
        });

    }

    /**
     * A null isOwner keeps the previous owner flag, while the list is always replaced; the count
     * and tiles are recalculated on the redraw.
     */
    public void updateData(List<EimContacts> memberList, Boolean isOwner) {
        this.mMemberList = memberList;
        if (isOwner != null) {
            mIsOwner = isOwner;
        }
        notifyDataSetChanged();
    }

    // 外部通过此函数可知道当前成员总成员数

    public List<EimContacts> getMemberList() {
        // Returns the list field itself, without the add and remove tiles.
        return mMemberList;
    }


    /**
     * Caches the four views of one row so binding avoids repeated view lookups.
     */
    private class ViewHolder {
        TextView userName;
        LinearLayout memberLayout;
        ImageView headImg;
        ImageView removeBtn;
    }

    /**
     * Finds the row's views by id in the inflated eim_chat_setting_member_item layout.
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.memberLayout = (LinearLayout) convertView.findViewById(R.id.eim_chat_setting_member_item_layout);
        viewHolder.headImg = (ImageView) convertView.findViewById(R.id.eim_chat_setting_member_item_headimg);
        viewHolder.userName = (TextView) convertView.findViewById(R.id.eim_chat_setting_member_item_name);
        viewHolder.removeBtn = (ImageView) convertView.findViewById(R.id.eim_chat_setting_member_item_remove_btn);
        return viewHolder;
    }

    /**
     * Callbacks for a member tap outside remove mode, the add tile, and a member tap in remove
     * mode.
     */
    public interface ItemClickListener {
        void onHeadImgClick(String userId, String userName, String faceUrl);

        void onAddBtnClick(List<String> groupUserIdList);

        void onRemoveMemberClick(String userId);
    }
}
