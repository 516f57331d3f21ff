/*
 * Draws TamVoteMessage content in the RongCloud chat list; the ProviderTag annotation ties this
 * provider to that message class. newView inflates a bubble cell and caches its views in a holder.
 * bindView picks the bubble side from the message direction and shows the name of the vote type.
 * getContentSummary returns the short summary text for the message.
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
import com.galmetra.android.defaults.tam.domain.TamVoteMessage;
import com.galmetra.android.defaults.tam.util.TamUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = TamVoteMessage.class)
public class TamVoteMessageCellProvider extends IContainerItemProvider.MessageProvider<TamVoteMessage> {

	@Override
	public View newView(Context context, ViewGroup viewGroup) {
		// The layout is inflated with no parent, so any layout parameters on its root element are
		// not applied.
		View view = LayoutInflater.from(context).inflate(R.layout.tam_chat_vote_cell, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.messageLayout = (LinearLayout) view.findViewById(R.id.tam_vote_message_layout);
		viewHolder.voteTypeTv = (TextView) view.findViewById(R.id.tam_vote_message_vote_type);
		view.setTag(viewHolder);
		return view;
	}

	@Override
	public void bindView(View view, int position, TamVoteMessage tamVoteMessage, UIMessage uiMessage) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		// Sent messages get the right-hand bubble; every other direction gets the left-hand one.
		if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
			viewHolder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
		} else {
			viewHolder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
		}
		// The vote type is looked up in TamUtil's name map. A type that is not in the map yields
		// null, which shows as empty text.
		viewHolder.voteTypeTv.setText(TamUtil.getQuickVoteTypeName().get(tamVoteMessage.getVoteType()));
	}

	@Override
	public Spannable getContentSummary(TamVoteMessage tamVoteMessage) {
		// The summary always uses the QUICK_VOTE name, whatever the message's own vote type is.
		String typeName = TamUtil.getMicroActionsName().get("QUICK_VOTE");
		return new SpannableString(ResourcesUtils.getString(R.string.tam_custom_msg_summary, typeName));
	}

	/**
	 * Taps and long presses on the cell are ignored.
	 */
	@Override
	public void onItemClick(View view, int position, TamVoteMessage tamVoteMessage, UIMessage uiMessage) {

	}

	@Override
	public void onItemLongClick(View view, int position, TamVoteMessage tamVoteMessage, UIMessage uiMessage) {

	}

	private class ViewHolder {
		LinearLayout messageLayout;
		TextView voteTypeTv;
	}
}
