/*
 * Binds ranking boards to RecyclerView rows, each showing the board name plus the champion's name
 * and round avatar. Holders look up their views once, and onBindViewHolder fills them from the
 * RankingInfo at that position.
 */
package com.galmetra.android.defaults.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.ranking.domain.RankingInfo;

import java.util.List;

/**
 * 首页排行榜适配器
 *
 */
public class HomeRankingListAdapter extends RecyclerView.Adapter<HomeRankingListAdapter.RankingViewHolder>{

	private Context mContext;
	private List<RankingInfo> mRankingInfoList;
	/**
	 * The caller's list is held directly, so changes to it appear only after the caller triggers a
	 * notify call.
	 */
	public HomeRankingListAdapter(List<RankingInfo> rankingInfoList, Context context){
		mContext = context;
		mRankingInfoList = rankingInfoList;
	}
	@Override
	public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating without a parent ignores the item root's XML layout params, so RecyclerView
		// applies its default params.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_ranking_item,null);
		RankingViewHolder viewHolder = new RankingViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RankingViewHolder holder, int position) {
		RankingInfo rankingInfo =  mRankingInfoList.get(position);
		UserInfo userInfo = rankingInfo.getChampionUser();
		// Name and avatar are set only when the board has a champion; otherwise those two views
		// are not touched.
		if(userInfo != null) {
			holder.championNameTv.setText(userInfo.getUserName());
			ImageLoader.setHeadRoundImageView(holder.championHeadIv, userInfo.getFaceUrl(), mContext);
		}
		holder.boardNameTv.setText(rankingInfo.getRankingName());
	}

	@Override
	public int getItemCount() {
		return mRankingInfoList == null ? 0 : mRankingInfoList.size();
	}

	/**
	 * Finds the three row views once per inflated row for reuse on every bind.
	 */
	public class RankingViewHolder extends RecyclerView.ViewHolder{

		TextView championNameTv;
		ImageView championHeadIv;
		TextView boardNameTv;

		public RankingViewHolder(View itemView) {
			super(itemView);
			championNameTv = (TextView) itemView.findViewById(R.id.home_ranking_board_item_user_name_iv);
			championHeadIv = (ImageView) itemView.findViewById(R.id.home_ranking_board_item_head_iv);
			boardNameTv =(TextView) itemView.findViewById(R.id.home_ranking_board_item_name);
		}

	}
}
