/*
 * Supplies a paged list view with a scoreboard of user scores for one activity. Each page load
 * fetches that activity's score rows, then fetches contact records for the same user ids and
 * copies each matching face URL onto its row, before the page is returned. A header layout is
 * attached to the list once, at construction. Rows are drawn through a cached view holder showing
 * a rank badge, a circular avatar, the user name and the total score.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TamScoreBoardAdapter extends BaseListViewAdapter<UserScoreInfo> {
    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Sent as the activity key with every page request in loadData.
     */
    private String mActivityId;

    public TamScoreBoardAdapter(TbcListView lv, String activityId, Context context) {
        super(lv);
        mActivityId = activityId;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The header is added during construction, so it is in place before any rows are loaded.
        addHeadView(lv);
    }

    /**
     * Both requests use Retrofit's blocking execute(), so this method does its network work on the
     * calling thread and returns only after both calls finish or fail.
     */
    @Override public Page<UserScoreInfo> loadData(Page<UserScoreInfo> result) {
        Page<UserScoreInfo> requestNetworkList = null;
        // The incoming page is passed as the request argument with its rows emptied; the returned
        // page is a different object, the response body.
        result.setRows(null);
        try {
            TamService activityService = ServiceManager.getCallService(TamService.class);
            Call<Page<UserScoreInfo>> activityDetailServiceCall = activityService.listUserScoreInfoByActivityId(result, mActivityId);
            requestNetworkList = activityDetailServiceCall.execute().body();
            // The contact lookup runs only when the score response has rows. On any exception the
            // error is logged and the method still returns whatever the first call produced: null
            // if that call failed, or rows without face URLs if the lookup failed.
            if (requestNetworkList != null && requestNetworkList.getRows() != null) {
                //查询userbaseInfo
                Call<List<EimContacts>> baseInfoServiceCall = EimUtil.loadContactsWithPinyinByUserIdsCall(getUserIds(requestNetworkList));
                List<EimContacts> eimContactsList = baseInfoServiceCall.execute().body();
                setUserBaseInfo(eimContactsList, requestNetworkList.getRows());
            }
        } catch (Exception e) {
            LogUtil.error("获取微活动失败，接口为：listUserScoreInfoByActivityId", e);
        }
        // Null when the score request threw or returned no body.
        return requestNetworkList;
    }

    private void addHeadView(TbcListView lv) {
        View headView = mInflater.inflate(R.layout.tam_score_board_item_header, null);
        lv.addHeaderView(headView);
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    /**
     * New rows are inflated and given a holder; recycled rows reuse the holder stored in their
     * tag.
     */
    @Override protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tam_score_board_list_item, parent, false);
            holder = initViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setItemView(position, holder);
        return convertView;

    }

    private void setItemView(int position, ViewHolder holder) {
        UserScoreInfo userScoreInfo = itemList.get(position);
        if (userScoreInfo != null) {
            //排名
            holder.rankTv.setText("");
            // Text and background are cleared first because a recycled view may still show the
            // previous row's badge.
            holder.rankTv.setBackgroundResource(0);
            // A null, zero or negative ranking leaves the badge empty. Ranks 1 to 3 get cup images
            // with no text; any higher rank, such as 7, gets the generic background with the text
            // "7".
            if (userScoreInfo.getRanking() != null && userScoreInfo.getRanking() > 0) {
                int ranking = userScoreInfo.getRanking();
                if (ranking == 1) {
                    holder.rankTv.setBackgroundResource(R.drawable.tam_golden_cup);
                } else if (ranking == 2) {
                    holder.rankTv.setBackgroundResource(R.drawable.tam_silver_cup);
                } else if (ranking == 3) {
                    holder.rankTv.setBackgroundResource(R.drawable.tam_copper_cup);
                } else {
                    holder.rankTv.setBackgroundResource(R.drawable.tam_ranking_background);
                    holder.rankTv.setText(ranking + "");
                }

            }
            //头像
            Glide.with(mContext).load(userScoreInfo.getFaceUrl()).asBitmap().centerCrop()
                .error(R.drawable.user_head_img_default_cover)
                .placeholder(R.drawable.user_head_img_default_cover)
                .into(new BitmapImageViewTarget(holder.headImage) {
                    // Replaces the target's default bitmap handling so the loaded avatar is shown
                    // as a circular drawable instead of a square one.
                    @Override protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        holder.headImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
            holder.nameTv.setText(userScoreInfo.getUserName());
            //积分
            int ratio = userScoreInfo.getTotalScore().intValue();

            holder.scoreTv.setText(ResourcesUtils.getString(R.string.tam_score_board_score_value, ratio));

        }
    }

    /**
     * Collects the user id of every row in row order, keeping duplicates, for the contact lookup.
     */
    private List<String> getUserIds(Page<UserScoreInfo> requestNetworkList) {
        List<String> userList = new ArrayList<>();
        for (int i = 0; i < requestNetworkList.getRows().size(); i++) {
            userList.add(requestNetworkList.getRows().get(i).getUserId());
        }
        return userList;
    }

    // 设置用户头像
    private void setUserBaseInfo(List<EimContacts> eimContactsList, List<UserScoreInfo> userList) {
        // For each score row, the first contact with an equal user id supplies the face URL. Rows
        // with no matching contact keep the face URL they already had.
        for (int i = 0; i < userList.size(); i++) {
            UserScoreInfo userScoreInfo = userList.get(i);
            for (int j = 0; j < eimContactsList.size(); j++) {
                EimContacts eim = eimContactsList.get(j);
                String userId = eim.getUserId();
                if (userScoreInfo.getUserId().equals(userId)) {
                    userScoreInfo.setFaceUrl(eim.getFaceUrl());
                    break;
                }
            }
        }
    }

    /**
     * Looks up the four child views once per inflated row, so rebinding a recycled row needs no
     * further lookups.
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.rankTv = (TextView) convertView.findViewById(R.id.tam_score_board_list_item_ranking_icon);
        viewHolder.headImage = (ImageView) convertView.findViewById(R.id.tam_score_board_list_item_headimage);
        viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tam_score_board_list_item_name);
        viewHolder.scoreTv = (TextView) convertView.findViewById(R.id.tam_score_board_list_item_score);
        return viewHolder;
    }

    private class ViewHolder {
        TextView rankTv;
        ImageView headImage;
        TextView nameTv;
        TextView scoreTv;
    }
}
