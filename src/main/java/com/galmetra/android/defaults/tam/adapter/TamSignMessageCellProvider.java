/*
 * Draws sign-in messages in an IMKit conversation. newView inflates the cell and keeps its layout
 * and time view in a tag holder. bindView reads that holder back, picks the right or left bubble
 * from the message direction and fills in the effective time. getContentSummary builds the short
 * text IMKit shows for this message type.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.domain.TamSignMessage;
import com.galmetra.android.defaults.tam.util.TamUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Links this provider to TamSignMessage content so IMKit uses it for messages of that type.
 */
@ProviderTag(messageContent = TamSignMessage.class)
public class TamSignMessageCellProvider extends IContainerItemProvider.MessageProvider<TamSignMessage> {

	@Override
	public View newView(Context context, ViewGroup group) {
		View view = LayoutInflater.from(context).inflate(R.layout.tam_chat_sign_cell, null);
		ViewHolder holder = new ViewHolder();
        holder.messageLayout = (LinearLayout) view.findViewById(R.id.tam_sign_message_layout);
		holder.effectiveTime = (TextView) view.findViewById(R.id.tam_sign_message_effective_time);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(View v, int position, TamSignMessage content, UIMessage message) {
		// Assumes v was created by newView, because only that view carries this holder.
		ViewHolder holder = (ViewHolder) v.getTag();

        // Sent messages get the right-hand bubble and received ones the left.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
		//设置有效期
		holder.effectiveTime.setText(ResourcesUtils.getString(R.string.tam_sign_effect_time, content.getEffectiveTime()));

	}

	@Override
	public Spannable getContentSummary(TamSignMessage data) {
		// The display name for the SIGN_IN action comes from TamUtil's map and fills the summary
		// template.
		String activityType = (String) TamUtil.getMicroActionsName().get("SIGN_IN");
		return new SpannableString(ResourcesUtils.getString(R.string.tam_custom_msg_summary, activityType));
	}

	/**
	 * Taps and long presses on this cell do nothing.
	 */
	@Override
	public void onItemClick(View view, int position, TamSignMessage content, UIMessage message) {

	}

	@Override
	public void onItemLongClick(View view, int position, TamSignMessage content, UIMessage message) {

	}

	private class ViewHolder {
		LinearLayout messageLayout;
        TextView effectiveTime;
	}

}
