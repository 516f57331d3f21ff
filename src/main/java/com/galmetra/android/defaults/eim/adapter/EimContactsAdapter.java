/*
 * Lists contacts with a letter header at the first contact of each pinyin initial and a divider
 * only between contacts sharing an initial, so contacts with the same initial are expected to be
 * adjacent. Each row shows a round avatar loaded by Glide, the name (grayed for the signed-in
 * user) and a checkbox that is disabled for contacts already in the group. Tapping the check area
 * flips the selected flag on the EimContacts object itself and reports it to the selection
 * listener; tapping the row reports the contact to the click listener. Both listeners are called
 * without null checks, so they must be set before rows can be tapped.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

import java.util.List;
import java.util.Locale;

public class EimContactsAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private OnUserSelectedChangeListener mOnUserSelectedChangeListener;
    private OnUserClickListener mOnUserClickListener;
    /**
     * Must be non-null, and each contact needs a non-empty pinyin, because getCount calls size()
     * and the header logic calls substring(0, 1).
     */
    private List<EimContacts> mContactsList;

    public EimContactsAdapter(List<EimContacts> list, Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mContactsList = list;
    }

    @Override
    public int getCount() {
        return mContactsList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.eim_contacts_list_item, parent, false);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setItemView(position, viewHolder);
        return convertView;
    }

    private void setItemView(final int position, final ViewHolder viewHolder) {
        final EimContacts contacts = mContactsList.get(position);
        // The initial is the first pinyin character uppercased in the default locale, e.g. pinyin
        // "zhang" gives "Z".
        String currentLetter = contacts.getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
        // The first row always gets a header, since there is no previous row to compare with.
        if(position == 0) {
            viewHolder.letterCatalog.setVisibility(View.VISIBLE);
            viewHolder.letterCatalog.setText(currentLetter);
        } else {
            String lastLetter = mContactsList.get(position -1)
                    .getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
            // Example: a previous "zhao" and a current "zhang" both give "Z", so the header is
            // hidden; a previous "li" gives "L", so "Z" is shown.
            if(currentLetter.equals(lastLetter)) {
                viewHolder.letterCatalog.setVisibility(View.GONE);
            } else {
                viewHolder.letterCatalog.setVisibility(View.VISIBLE);
                viewHolder.letterCatalog.setText(currentLetter);
            }
        }
        // The last row skips this check because position + 1 would be past the end. Otherwise the
        // divider shows only when the next contact has the same initial; before a new letter group
        // the next row's header does the separating.
        if(position != getCount() -1) {
            String nextLetter = mContactsList.get(position + 1)
                    .getPinyin().substring(0, 1).toUpperCase(Locale.getDefault());
            if(nextLetter.equals(currentLetter)) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.GONE);
            }
        }
        String faceUrl = contacts.getFaceUrl();
        // Loads the avatar center-cropped and sets it as a circular drawable; the default cover
        // shows while loading and on failure.
        Glide.with(mContext)
                .load(faceUrl)
                .asBitmap()
                .centerCrop()
                .error(R.drawable.user_head_img_default_cover)
                .placeholder(R.drawable.user_head_img_default_cover)
                .into(new BitmapImageViewTarget(viewHolder.headImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        viewHolder.headImg.setImageDrawable(circularBitmapDrawable);
                    }
                });
        String userName = contacts.getUserName();
        viewHolder.userName.setText(userName);
        // Captured for the click handler as well, so the signed-in user is both grayed and
        // unselectable.
        final String currentUserId = MainApplication.getCurrentUserId();
        if(contacts.getUserId().equals(currentUserId)){
            viewHolder.userName.setTextColor(ResourcesUtils.getColor(R.color.app_text_gray));
        }else {
            viewHolder.userName.setTextColor(ResourcesUtils.getColor(R.color.black));
        }
        // Contacts already in the group get a disabled box. The checked state always comes from
        // the model, so a recycled row shows this contact's value.
        viewHolder.checkBox.setEnabled(!contacts.getJoinedGroup());
        viewHolder.checkBox.setChecked(contacts.getSelected());
        // The click target is the placeholder around the box, not the box itself.
        viewHolder.checkPlaceHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signed-in user cannot be selected.
                if (contacts.getUserId().equals(currentUserId)) {
                    return;
                }
                if(!contacts.getJoinedGroup()) {
                    // Flips the box from the model's flag, then writes the box's new state back to
                    // the model, so both agree before the listener runs.
                    viewHolder.checkBox.setChecked(!contacts.getSelected());
                    boolean isCurrentChecked = viewHolder.checkBox.isChecked();
                    contacts.setSelected(isCurrentChecked);
                    mOnUserSelectedChangeListener.onUserSelectedChanged(isCurrentChecked, contacts);

                }
            }
        });
        viewHolder.contactsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnUserClickListener.onUserClick(contacts.getUserId(), contacts.getUserName(), contacts.getFaceUrl());
            }
        });
    }

    /**
     * Replaces the list reference and redraws. Selection flags live on the contact objects, so
     * they carry over only if the same objects are passed in.
     */
    public void updateListView(List<EimContacts> list) {
        mContactsList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the list field itself, including each contact's current selected flag.
     */
    public List<EimContacts> getList() {
        return mContactsList;
    }

    /**
     * Called after a contact's selected flag has already been updated.
     */
    public interface OnUserSelectedChangeListener {
        void onUserSelectedChanged(boolean isSelected, EimContacts contacts);
    }

    /**
     * Called on any row tap, whether the contact is selectable or not.
     */
    public interface OnUserClickListener {
        void onUserClick(String userId, String userName, String faceUrl);
    }

    public void setOnUserSelectedChangeListener(OnUserSelectedChangeListener onUserSelectedChangeListener) {
        mOnUserSelectedChangeListener = onUserSelectedChangeListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        mOnUserClickListener = onUserClickListener;
    }

    /**
     * Caches one row's views so binding avoids repeated view lookups.
     */
    private class ViewHolder {
        LinearLayout contactsLayout;
        TextView letterCatalog;
        CheckBox checkBox;
        RelativeLayout checkPlaceHolder;
        ImageView headImg;
        TextView userName;
        View divider;
    }

    /**
     * Finds the row's views by id in the inflated eim_contacts_list_item layout.
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.letterCatalog = (TextView) convertView.findViewById(R.id.eim_contacts_letter_tv);
        viewHolder.contactsLayout = (LinearLayout) convertView.findViewById(R.id.eim_contacts_contacts_layout);
        viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.eim_contacts_check_box);
        viewHolder.checkPlaceHolder = (RelativeLayout) convertView.findViewById(R.id.eim_contacts_check_place_holder);
        viewHolder.headImg = (ImageView) convertView.findViewById(R.id.eim_contacts_headImg);
        viewHolder.userName = (TextView) convertView.findViewById(R.id.eim_contacts_user_name_tv);
        viewHolder.divider = convertView.findViewById(R.id.eim_contacts_item_divider);
        return viewHolder;
    }
}
