/*
 * Fetches one page of exam-ranking results for a fixed activity, material and activity-material
 * id, then looks up each user's contact record to fill in avatar URLs, and renders each row.
 * loadData is where both network calls happen. getItemView draws the rows from itemList, reusing
 * views through a ViewHolder stored in each view's tag. Selection state is kept on each
 * TestResultInfo, so it survives view recycling. setOnUserSelectedChangeListener is expected to be
 * called before rows can be tapped, because the click handler calls the listener directly.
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
import android.widget.Button;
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
import com.galmetra.android.defaults.tam.domain.TestResultInfo;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>考试排名加分页面的上课学员分页列表的Adapter</p>
 *
 */

public class TamTestRankAddScoreAdapter extends BaseListViewAdapter<TestResultInfo> {
	
	/**
	 * Created once in the constructor from the given context and reused for every row inflation.
	 */
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * These three ids are passed unchanged to userExamRankPage on every page load.
	 */
	private String mActivityId;
	private String mMaterialId;
	private String mActMatId;
	private OnUserSelectedChangeListener mOnUserSelectedChangeListener;

	public TamTestRankAddScoreAdapter(TbcListView tbcListView, String activityId, String materialId, String actMatId,
			Context ctx) {
		super(tbcListView);
		this.mContext = ctx;
		this.mActivityId = activityId;
		this.mMaterialId = materialId;
		this.mActMatId = actMatId;
		mLayoutInflater = LayoutInflater.from(mContext);
		
	}

	/**
	 * Uses blocking execute() calls, so Android requires it to run off the UI thread. It returns
	 * null if the ranking request throws or has no body. If the contacts step fails, the ranking
	 * page is still returned, because resultPage is assigned first; its rows then keep their
	 * previous face URLs.
	 */
	@Override
	public Page<TestResultInfo> loadData(Page<TestResultInfo> page) {
		Page<TestResultInfo> resultPage = null;
		// Rows are cleared so the page object sent to the service carries only paging data, not
		// previously loaded items.
		page.setRows(null);
		try {
			TamService tamService = ServiceManager.getCallService(TamService.class);
			Call<Page<TestResultInfo>> call = tamService.userExamRankPage(page, mActivityId, mMaterialId, mActMatId);
			Response<Page<TestResultInfo>> response = call.execute();
			resultPage = response.body();
			// Contacts are requested only when the ranking call produced rows.
			if(resultPage != null && resultPage.getRows() != null) {

				List<String> userIds = getUserIds(resultPage);

				Call<List<EimContacts>> eimCall = EimUtil.loadContactsWithPinyinByUserIdsCall(userIds);
				Response<List<EimContacts>> eimResponse = eimCall.execute();
				List<EimContacts> eimContactsList = eimResponse.body();

				setUserBaseInfo(eimContactsList, resultPage.getRows());
			}
			
		} catch (Exception e) {
			// Every exception from either call ends up here; it is only logged, and whatever
			// resultPage holds is returned.
			LogUtil.error("获取学员排名统计失败，接口为：userScorePage", e);
		}

		return resultPage;
	}

	@Override
	protected void updateMainView(Message msg) {
	}


	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.tam_test_rank_add_score_list_item, parent,false);
			initCompoments(convertView, holder);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		// 对每个ItemView中的控件进行设置
		final int realPos = position;
		setComponents(holder, realPos);
		return convertView;
	}

	/**
	 * 设置holder中的控件
	 * @param holder holder
	 * @param realPos realPos
	 */
	private void setComponents(final ViewHolder holder, final int realPos) {
		final TestResultInfo testResultInfo = itemList.get(realPos);
		// Recycled views keep the previous row's text and background, so both are reset before the
		// rank is applied.
		holder.rankingIcon.setText("");
		holder.rankingIcon.setBackgroundResource(0);
		// A null or non-positive rank leaves the icon blank.
		if (testResultInfo.getUserRank() != null && testResultInfo.getUserRank() > 0) {
			int ranking = testResultInfo.getUserRank();
			//前3名
			if (ranking == 1) {
				holder.rankingIcon.setBackgroundResource(R.drawable.tam_golden_cup);
			} else if (ranking == 2) {
				holder.rankingIcon.setBackgroundResource(R.drawable.tam_silver_cup);
			} else if (ranking == 3) {
				holder.rankingIcon.setBackgroundResource(R.drawable.tam_copper_cup);
			} else {
				holder.rankingIcon.setBackgroundResource(R.drawable.tam_ranking_background);
				// Ranks past third show their number, for example rank 7 shows "7" on the generic
				// background.
				holder.rankingIcon.setText("" + ranking);
			}
		}

		// The default cover image is shown while loading and also when the load fails.
		Glide.with(mContext)
				.load(testResultInfo.getFaceUrl())
				.asBitmap()
                .centerCrop()
				.error(R.drawable.user_head_img_default_cover)
				.placeholder(R.drawable.user_head_img_default_cover)
				.into(new BitmapImageViewTarget(holder.headImg){
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable =
								RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						holder.headImg.setImageDrawable(circularBitmapDrawable);
					}
				});
		holder.userNameTv.setText(testResultInfo.getUserName());

		// The string resource takes the correct count and the total question count as its two
		// format arguments.
		holder.correctNumTv.setText(ResourcesUtils.getString(R.string.tam_exitencorrect_num, testResultInfo.getCountCorrect(),testResultInfo.getQuestionSum()));
		holder.useTimeTv.setText(ResourcesUtils.getString(R.string.tam_user_time,TamUtil.getUseTime(testResultInfo.getStartTime(), testResultInfo.getEndTime())));
		//状态
		holder.addScoreState.setText("");
		// A score of 0 or more means the user was already given extra points: the button shows the
		// amount instead of a checkbox. A negative non-null score shows a checkbox that tapping
		// will not change, because onClick only acts when the score is null.
		if (testResultInfo.getPlusScore() != null && testResultInfo.getPlusScore() >= 0) {
			holder.addScoreState.setBackgroundResource(R.color.white);
			holder.addScoreState.setText(ResourcesUtils.getString(R.string.tam_increase_scores,testResultInfo.getPlusScore()));
		} else if (testResultInfo.isSelected()) {
			holder.addScoreState.setBackgroundResource(R.drawable.tam_selected);
		} else {
			holder.addScoreState.setBackgroundResource(R.drawable.tam_clead);
		}
		holder.addScoreState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only users with no plus score at all can be toggled.
				if (testResultInfo.getPlusScore() == null) {
					if (testResultInfo.isSelected()) {
						testResultInfo.setSelected(false);
						holder.addScoreState.setBackgroundResource(R.drawable.tam_clead);
					} else {
						testResultInfo.setSelected(true);
						holder.addScoreState.setBackgroundResource(R.drawable.tam_selected);
					}
					// The listener receives the new state, the user id and the row position, so it
					// can keep its own list of chosen users.
					mOnUserSelectedChangeListener.onUserSelectedChanged(testResultInfo.isSelected(),testResultInfo.getUserId(), realPos);
				}
			}
		});

	}

	/**
	 * 从请求到的list中获取userId
	 * @param requestNetworkList List
	 * @return userList 用户id
	 */
	private List<String> getUserIds(Page<TestResultInfo> requestNetworkList){
        // Keeps row order and includes duplicate or null ids as they appear.
        List<String> userList = new ArrayList<>();
        for (int i = 0; i < requestNetworkList.getRows().size(); i++) {
            userList.add(requestNetworkList.getRows().get(i).getUserId());
        }
        return userList;
    }
	
	/**
	 * 根据用户通讯录给每个学员设置头像
	 * @param contactsList 用户通讯录
	 * @param resultInfos resultInfos
	 */
	private void setUserBaseInfo(List<EimContacts> contactsList, List<TestResultInfo> resultInfos){
        // For each result row, the contact list is scanned until the first contact with the same
        // user id. Rows with no match keep their existing face URL. The cost is rows times
        // contacts.
        for (int i = 0; i < resultInfos.size(); i ++) {
            TestResultInfo testResultInfo = resultInfos.get(i);
            for(int j = 0; j < contactsList.size(); j++){
                EimContacts contacts = contactsList.get(j);
                String userId = contacts.getUserId();
                if(testResultInfo.getUserId().equals(userId)){
                    testResultInfo.setFaceUrl(contacts.getFaceUrl());
                    break;
                }
            }
        }
	}

	public void setOnUserSelectedChangeListener(OnUserSelectedChangeListener pOnUserSelectedChangeListener) {
		this.mOnUserSelectedChangeListener = pOnUserSelectedChangeListener;
	}
	
	/**
	 * Callback fired after a row's selected flag flips through its score button.
	 */
	public interface OnUserSelectedChangeListener{
		public void onUserSelectedChanged(boolean isSelected, String userId, Integer position);
	}
	
	/**
	 * Looks up each row control once, when a new row view is inflated. The casts must match the
	 * widget types in tam_test_rank_add_score_list_item.
	 */
	private void initCompoments(View convertView, ViewHolder holder) {
		holder.rankingIcon = (Button) convertView.findViewById(R.id.tam_test_rank_add_score_list_item_ranking_icon);
		holder.headImg = (ImageView) convertView.findViewById(R.id.tam_test_rank_add_score_list_item_head_img);
		holder.userNameTv = (TextView) convertView.findViewById(R.id.tam_test_rank_add_score_list_item_user_name);
		holder.correctNumTv = (TextView) convertView.findViewById(R.id.tam_test_rank_add_score_list_item_correct_num);
		holder.useTimeTv = (TextView) convertView.findViewById(R.id.tam_test_rank_add_score_list_item_use_time);
		holder.addScoreState = (Button) convertView.findViewById(R.id.tam_test_rank_add_score_list_item_score);
	}
	
	/**
	 * Stored as the tag of each row view, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		//排名
		Button rankingIcon;
		//头像
		ImageView headImg;
		//姓名
		TextView userNameTv;
		//正确率
		TextView correctNumTv;
		//耗费时间
		TextView useTimeTv;
		//状态
		Button addScoreState;
			
	}

}
