/*
 * Feeds a ListView with photo-wall comments, each row a single TextView. The row reads as the
 * author's name, then optionally a reply word and the replied-to name, then a colon and the
 * comment text. Names come from userInfo, keyed by user id, whose arrays hold the display name at
 * index 0. getView sets the shared viewHolder field, either freshly built or taken from the
 * recycled view's tag, before setComponents writes into it, so the two calls must stay in that
 * order.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.domain.PhotoWallComment;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;
import java.util.Map;

public class TamPhotoWallCommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List<PhotoWallComment> commentList;
    /**
     * Keyed by the ids from getCreateBy and getParentId; an id with no entry simply has its name
     * left out of the row.
     */
    Map<String, String[]> userInfo;
    private TamPhotoWallCommentAdapter.ViewHolder viewHolder;
    private Activity activity;

    public TamPhotoWallCommentAdapter(List<PhotoWallComment> commentList, Map<String, String[]> userInfo, Activity activity) {
        this.activity = activity;
        this.commentList = commentList;
        this.userInfo = userInfo;
        inflater = LayoutInflater.from(activity);
    }

    @Override public int getCount() {
        // The row count follows the list size, or is 0 when ListUtil reports the list empty.
        return ListUtil.isEmptyList(commentList) ? 0 : commentList.size();
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tam_photo_wall_cmt_list_item, null);
            initCompoments(convertView);
        } else {
            viewHolder = (TamPhotoWallCommentAdapter.ViewHolder) convertView.getTag();
        }
        // Null entries are counted as rows but are not bound.
        PhotoWallComment photoWallComment = commentList.get(position);
        if (photoWallComment != null) {
            setComponents(photoWallComment);
        }
        return convertView;
    }

    private void initCompoments(View convertView) {
        viewHolder = new TamPhotoWallCommentAdapter.ViewHolder();
        viewHolder.content = (TextView) convertView.findViewById(R.id.tam_photo_wall_cmt_item_content);
        convertView.setTag(viewHolder);
    }

    //设置显示内容
    private void setComponents(PhotoWallComment photoWallComment) {
        SpannableStringBuilder displayText = new SpannableStringBuilder();
        // 设置颜色
        ForegroundColorSpan spanRepeater;
        ForegroundColorSpan spanSource;
        // 修改字体
        StyleSpan sspItem1;
        StyleSpan sspItem2;
        spanRepeater = new ForegroundColorSpan(ResourcesUtils.getColor(R.color.tam_photo_wall_item_delete_text_color));
        spanSource = new ForegroundColorSpan(ResourcesUtils.getColor(R.color.tam_photo_wall_item_delete_text_color));
        sspItem1 = new StyleSpan(Typeface.BOLD);
        sspItem2 = new StyleSpan(Typeface.BOLD);

        String repeater = photoWallComment.getCreateBy();
        String[] nameAndFace = userInfo.get(repeater);
        // Each name is coloured and bolded over its full length. SPAN_EXCLUSIVE_EXCLUSIVE stops
        // the style from spreading onto text appended right after the name, such as the colon.
        if (nameAndFace != null) {
            SpannableString sp = new SpannableString(nameAndFace[0]);
            sp.setSpan(spanRepeater, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(sspItem1, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            displayText.append(sp);
        }
        String parentId = photoWallComment.getParentId();
        // The reply segment is added only when the parent id is non-blank and differs from the
        // author's id, so replying to oneself reads like a plain comment. Example: author "u1"
        // named Li replying to "u2" named Wang with "nice" yields Li, the repeat word, Wang, the
        // colon, then "nice". If "u2" has no userInfo entry, the repeat word still shows but no
        // name follows it.
        if (StringUtils.isNotBlank(parentId) && !repeater.equals(parentId)) {
            String repeat = ResourcesUtils.getString(R.string.tam_photo_wall_repeat);
            displayText.append(repeat);
            String[] parentNameAndFace = userInfo.get(parentId);
            if (parentNameAndFace != null) {
                SpannableString sp = new SpannableString(parentNameAndFace[0]);
                sp.setSpan(spanSource, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(sspItem2, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                displayText.append(sp);
            }
        }
        // The colon and content are always appended, even when no name was found, so such a row
        // starts directly with the colon.
        String colon = ResourcesUtils.getString(R.string.tam_photo_wall_colon);
        displayText.append(colon);
        String contentStr = photoWallComment.getContent();
        displayText.append(contentStr);
        viewHolder.content.setText(displayText);
    }

    private class ViewHolder {
        //内容
        TextView content;
    }
}
