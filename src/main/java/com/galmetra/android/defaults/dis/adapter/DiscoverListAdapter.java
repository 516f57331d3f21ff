/*
 * Builds the rows of a paged discover list that mixes offline activities with operational
 * activities, and binds each row to a list item view. loadData runs once per page: on page 1 it
 * fetches the operational activities, splits them into topped and normal lists and resets the
 * insertion state, then it fetches the requested page of offline activities and hands it to
 * insertOperationalActList. That method puts the topped items first on page 1, spreads the normal
 * items into every third slot across pages, and appends any still unplaced on the last page. The
 * four list and counter fields carry this state from page to page, so page 1 has to be loaded
 * before later pages. getItemView then fills each row through a cached ViewHolder.
 */
package com.galmetra.android.defaults.dis.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.util.DiscoverUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class DiscoverListAdapter extends BaseListViewAdapter<ActInfo> {

	private LayoutInflater mLayoutInflater;											// 组件加载器
	private List<ActInfo> mNormalOActList;											// 每一页的正常（非置顶的）运营活动列表
	private List<ActInfo> mToppedOActList;											// 每一页的置顶运营活动列表
	private List<ActInfo> mShowingPageList;											// 该页所要展示的内容
	/**
	 * Index in mShowingPageList where the next normal operational activity goes; it is not reset
	 * between pages, only by resetData on page 1.
	 */
	private int mInsertposition;													// 要插入运营活动的位置	
	/**
	 * Each inserted item is followed by a step of insertInterval + 1 = 3, which leaves two
	 * ordinary rows between inserted ones, e.g. indexes 2, 5, 8.
	 */
	private final int insertInterval = 2;											// 插入运营活动的间隔，每隔2个插入一个
	/**
	 * Counts the normal operational activities already placed, so a later page resumes from the
	 * first unplaced one.
	 */
	private int mCurrentOActNum = 0;												// 当前页已经展示出来的运营活动的数量	
	private Context mContext;

	public DiscoverListAdapter(TbcListView listView, Context context){
		super(listView);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public Page<ActInfo> loadData(Page<ActInfo> page){

		Page<ActInfo> actInfoPage = null;
		// Clears any rows left on the page object before it is passed to loadMyActivities.
		page.setRows(null);
		/* 获取运营活动 */
		if(page.getPageNo() == 1){		// 第一页，每一页的数据进行计算
			try {
				DiscoverService discoverService = ServiceManager.getCallService(DiscoverService.class);
				Call<List<ActInfo>> call = discoverService.listOperationalActivityInfoCall();
				Response<List<ActInfo>> response = call.execute();
				List<ActInfo> operationalActList = response.body();
				handleOperationalActList(operationalActList);		// 处理运营活动

			} catch (Exception e) {
				LogUtil.error("获取发现模块中运营活动失败，接口为：listOperationalActivityInfo", e);
			}
			// Runs even when the fetch above failed, so both lists exist and the counters restart
			// for a fresh first page.
			resetData();
		}
		/* 获取线下活动 */
		try {
			TamService tamService = ServiceManager.getCallService(TamService.class);
			Call<Page<ActInfo>> call = tamService.loadMyActivities(page);
			Response<Page<ActInfo>> response = call.execute();
			actInfoPage = response.body();


		} catch (Exception e) {
			LogUtil.error("获取发现模块中线下活动失败，接口为：loadMyActivities", e);
		}
		// If the offline request failed, actInfoPage is null, nothing is inserted and null is
		// returned.
		insertOperationalActList(actInfoPage);		// 插入运营活动
		return actInfoPage;
	}

	/*
	 * 重置dis临时数据
	 */
	private void resetData(){

		// Replaces missing lists with empty ones so the size() calls below and in
		// insertOperationalActList work. The insert point starts two slots after the topped items,
		// e.g. 2 topped items give index 4.
		if(mToppedOActList == null)
			mToppedOActList = new ArrayList<ActInfo>();
		if(mNormalOActList == null)
			mNormalOActList = new ArrayList<ActInfo>();

		/*  重置mInsertPosition
		 *  1、mInsertPosition---指示了本页要进行插入运营活动的位置。
		 *  2、每一页的数据的mInsertPosition都不同，且不固定。位置的确定随着置顶活动的增加，
		 *     第一页可以空置两个位置，然后开始插入，之后的空置1个位置（二分之一组件高）。
		 *  从而每个运营活动都有一个准确的位置
		 */
		mInsertposition = mToppedOActList.size() + 2;

		// 重置mCurrentActNum
		mCurrentOActNum = 0;
	}

	/*
	 * 处理从接口中获取到的运营活动
	 */
	private void handleOperationalActList(List<ActInfo> operationalActList){

		// A null or empty result leaves both lists as they were.
		if(ListUtil.isNotEmptyList(operationalActList)){
			DiscoverUtil.setOperationalActType(operationalActList);		// 对获取到的运营活动数据进行封装

			Map<String,List<ActInfo>> separatedListMap= DiscoverUtil.separateTopAndNormalList(operationalActList);	

			// If a key is missing the field becomes null, and resetData, which always follows,
			// swaps in an empty list.
			mToppedOActList = separatedListMap.get("TOPPED_ACT");
			mNormalOActList = separatedListMap.get("UNTOPPED_ACT");
		}
	}


	/*
	 * 将运营活动列表插入到原活动列表中
	 */
	public void insertOperationalActList(Page<ActInfo> page) {
		// A null page or null rows leaves the page untouched.
		if(page != null && page.getRows() != null){		// 判断列表非空

			// 创建新的列表并拷贝原活动列表
			mShowingPageList = new ArrayList<ActInfo>();
			// The rows are copied into a new list, so the inserts below do not change the list the
			// page was built from.
			mShowingPageList.addAll(page.getRows());

			// 将置顶的活动插入到第一位
			if(ListUtil.isNotEmptyList(mToppedOActList) && page.getPageNo() == 1){		// 限定只在第一页插入置顶的活动
				// Topped items take the first slots, which is why resetData offsets the insert
				// point by their count.
				mShowingPageList.addAll(0, mToppedOActList);
			}

			/* 运营活动插入时机
			 * 如果是最后一页，则需要先‘填充’再插入，具体步骤如下：
			 * 
			 * 	1、将剩余的运营活动的个数补齐（如果在第2、3项插入，至多还剩1个空使用缺少空间，第四项插入则至多会剩下两个空缺的空间）
			 *  2、向最后一页填充刚刚插入的数据。
			 */
			if(ListUtil.isNotEmptyList(mNormalOActList)){
				// 将正常的运营活动插入到当前列表中
				for(int i = mCurrentOActNum; i < mNormalOActList.size(); i++){
					// 插入
					if(mInsertposition < mShowingPageList.size()){
						// The slot is used only if it lies inside the list, but the position still
						// advances by 3 on every pass. For example, with 1 topped item and 5 rows,
						// the list has 6 entries and the insert point starts at 3: an item is
						// inserted there (7 entries), the next at 6 (8 entries), and 9 is skipped.
						mShowingPageList.add(mInsertposition, mNormalOActList.get(i));
						// Only items actually placed are counted. When the page has no next page,
						// the items from this count to the end of mNormalOActList are appended to
						// the end of the list.
						mCurrentOActNum++;
					}
					//设定下个插入点
					mInsertposition += (insertInterval + 1);
				}
			}

			// 填充运营活动
			if(!page.isHasNext() && mCurrentOActNum < mNormalOActList.size()){
				// 将剩下的活动添加到最后
				mShowingPageList.addAll(mShowingPageList.size(),
						ListUtil.getChildList(mNormalOActList, mCurrentOActNum, mNormalOActList.size()));
			}

			// 使用处理过的列表
			page.setRows(mShowingPageList);
		}
	}

	@Override
	protected void updateMainView(Message msg) {
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Standard holder reuse: a view is inflated and its children are looked up only once, and
		// recycled views take their holder from the tag.
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.discover_list_item, null);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		setItemComponent(position, viewHolder);

		return convertView;
	}

	/* 填充内容 */
	private void setItemComponent(int position, ViewHolder holder) {
		// itemList is the base adapter's row list, which holds the rows returned by loadData.
		ActInfo actInfo = itemList.get(position);

		// 设置封面
		ImageLoader.setImageView(holder.coverIv, actInfo.getCoverPath(), R.drawable.discover_list_item_default_cover, mContext);

		// 设置运营活动标志
		holder.typeIv.setVisibility("act_operational".equals(actInfo.getActType())? View.VISIBLE : View.GONE);		

		// 名称
		holder.titleTv.setText(actInfo.getActivityName());


		// 时间
		if (actInfo.getStartTime() != null && actInfo.getEndTime() != null) {
			// The date range shows only when both times are set; the epoch milliseconds are
			// formatted as yyyy.MM.dd and joined with a dash, e.g. 2020.01.01—2020.01.31.
			holder.timeTv.setVisibility(View.VISIBLE);

			String beginTimeStr = DateUtil.formatDate(new Date(actInfo.getStartTime().longValue()), "yyyy.MM.dd");
			String endTimeStr = DateUtil.formatDate(new Date(actInfo.getEndTime().longValue()), "yyyy.MM.dd");
			holder.timeTv.setText(beginTimeStr + "—" + endTimeStr);
		} else {
			holder.timeTv.setVisibility(View.GONE);
		}

		// 阶段
		String actStage = DiscoverUtil.getActStageText(actInfo.getStatus());
		// The stage label is hidden when DiscoverUtil returns no text for the status.
		if(StringUtils.isNotEmpty(actStage)){
			holder.stageTv.setVisibility(View.VISIBLE);
			holder.stageTv.setText(actStage);
		}else{
			holder.stageTv.setVisibility(View.GONE);
		}
	}


	/* 初始化holder */
	private ViewHolder initViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.coverIv = (ImageView)convertView.findViewById(R.id.discover_list_item_cover);
		viewHolder.stageTv = (TextView)convertView.findViewById(R.id.discover_list_item_stage);
		viewHolder.typeIv = (ImageView)convertView.findViewById(R.id.discover_list_item_type_icon);
		viewHolder.titleTv = (TextView)convertView.findViewById(R.id.discover_list_item_title);
		viewHolder.timeTv = (TextView)convertView.findViewById(R.id.discover_list_item_time);
		viewHolder.itemLayout = (LinearLayout)convertView.findViewById(R.id.discover_list_item_layout);

		return viewHolder;
	}

	/**
	 * Holds the child views found once per inflated row, so binding a row does no new lookups.
	 */
	private class ViewHolder{
		TextView stageTv;
		ImageView coverIv;
		ImageView typeIv;
		TextView titleTv;
		TextView timeTv;
		LinearLayout itemLayout;
	}
}
