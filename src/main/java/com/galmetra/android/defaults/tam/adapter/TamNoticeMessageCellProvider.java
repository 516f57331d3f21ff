/*
 * Supplies the chat screen with the row view for TamNoticeMessage content, matched to that message
 * type by the ProviderTag annotation. newView inflates the notice cell once and keeps its two
 * views in a ViewHolder stored as the view's tag. bindView reads that tag back on every bind,
 * including for recycled rows, to pick the bubble side and set the notice text. getContentSummary
 * gives the one-line summary shown for the message in place of its body.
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
import com.galmetra.android.defaults.tam.domain.TamNoticeMessage;
import com.galmetra.android.defaults.tam.util.TamUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = TamNoticeMessage.class)
public class TamNoticeMessageCellProvider extends IContainerItemProvider.MessageProvider<TamNoticeMessage> {
    @Override public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.tam_chat_notice_cell, null);
        ViewHolder holder = new ViewHolder();
        holder.messageLayout = (LinearLayout) view.findViewById(R.id.tam_notice_message_layout);
        holder.noticeContent = (TextView) view.findViewById(R.id.tam_notice_message_content);
        view.setTag(holder);

        return view;
    }

    /**
     * Sent messages get the right-hand bubble and every other direction gets the left one. The
     * view must have been built by newView, because the tag is cast to ViewHolder without a check.
     */
    @Override public void bindView(View v, int position, TamNoticeMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        holder.noticeContent.setText(content.getNoticeContent());
    }

    /**
     * The summary never uses the notice text. It looks up the display name stored under
     * "PUBLIC_NOTICE" in the map from TamUtil and passes it as the format argument of the summary
     * string resource.
     */
    @Override public Spannable getContentSummary(TamNoticeMessage content) {
        String typeName = (String) TamUtil.getMicroActionsName().get("PUBLIC_NOTICE");
        return new SpannableString(ResourcesUtils.getString(R.string.tam_custom_msg_summary, typeName));
    }

    @Override public void onItemClick(View view, int position, TamNoticeMessage content, UIMessage message) {

    }

    @Override public void onItemLongClick(View view, int position, TamNoticeMessage content, UIMessage message) {

    }

    private class ViewHolder {
        TextView noticeContent;
        LinearLayout messageLayout;
    }
}
