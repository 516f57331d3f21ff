/*
 * Renders a custom micro-lesson material message as a chat bubble for the RongCloud IM kit.
 * newView inflates the cell once and caches its child views in a ViewHolder stored as the view's
 * tag. bindView reads that holder back and fills it from the message: bubble side, title, cover
 * image and detail text. getContentSummary builds the short text shown for this message type, and
 * clicks on the cell do nothing.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.domain.TamMaterialMessage;
import com.galmetra.android.defaults.tam.util.TamUtil;

import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 微课素材消息类型的 UI 展示, 融云会自动识别消息类型
 */
@ProviderTag(messageContent = TamMaterialMessage.class)
public class TamMaterialMessageCellProvider extends IContainerItemProvider.MessageProvider<TamMaterialMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.tam_chat_material_cell, null);

        ViewHolder holder = new ViewHolder();
        holder.messageLayout = (LinearLayout) v.findViewById(R.id.tam_material_message_layout);
        holder.materialTitle = (TextView) v.findViewById(R.id.tam_material_message_title);
        holder.coverImg = (ImageView) v.findViewById(R.id.tam_material_message_cover);
        holder.materialDetail = (TextView) v.findViewById(R.id.tam_material_message_content);
        // bindView casts getTag() back to ViewHolder, so every view passed to it must come from
        // newView.
        v.setTag(holder);

        return v;
    }

    @Override
    public void bindView(View v, int position, TamMaterialMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Messages this user sent get the right-hand bubble; all other directions get the
        // left-hand one.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){
            holder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        }else {
            holder.messageLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        holder.materialTitle.setText(content.getMaterialTitle());

        // 若封面图 URI 为空，则按类型显示图标
        if(content.getCoverUrl() == null){
            TamUtil.setActionIconByType(content.getSourceType(), holder.coverImg);
        }else {
            // The same default cover is shown while the image loads and if loading fails.
            Glide.with(v.getContext())
                    .load(content.getCoverUrl())
                    .placeholder(R.drawable.tam_material_msg_default_cover)
                    .error(R.drawable.tam_material_msg_default_cover)
                    .centerCrop()
                    .crossFade()
                    .into(holder.coverImg);
        }
        holder.materialDetail.setText(content.getMaterialDetail());
    }

    @Override
    public Spannable getContentSummary(TamMaterialMessage content) {
        // 消息类型的描述
        Map<String, String> microActionsName = TamUtil.getMicroActionsName();
        // The display name looked up by the message's source type fills the summary string; a type
        // missing from the map yields null.
        String string = ResourcesUtils.getString(R.string.tam_custom_msg_summary, microActionsName.get(content.getSourceType()));
        return new SpannableString(string);
    }

    /**
     * Tap and long-press are deliberately left empty, so the cell reacts to neither.
     */
    @Override
    public void onItemClick(View view, int i, TamMaterialMessage tamMaterialMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, TamMaterialMessage tamMaterialMessage, UIMessage uiMessage) {

    }

    /**
     * Caches the four child views so bindView does not call findViewById on every bind.
     */
    private class ViewHolder {
        LinearLayout messageLayout;
        TextView materialTitle;
        ImageView coverImg;
        TextView materialDetail;
    }
}
