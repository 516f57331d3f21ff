/*
 * Shows one RongIM conversation screen for private, discussion and group chats, and adds the
 * micro-action (微行动) features when a group chat belongs to an activity. onCreate reads the target
 * id, title and conversation type from the intent Uri. It then either builds the micro-action UI
 * or the plain chat-info button, and registers the global RongIM receive, send and click
 * listeners. Micro-action items come from three places: received messages, activity results from
 * the launch screens, and the list published through showActivitiesPopView. All of them land in
 * unfinishedActivities. showMsgPromptWindow filters that list with static flags on EimPopupActUtil
 * and shows the newest item in a bubble under the title bar; onDestroy resets those flags.
 */
package com.galmetra.android.defaults.eim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.domain.EimGraph;
import com.galmetra.android.defaults.eim.presenter.EimChatPresenter;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.eim.util.GraphComparator;
import com.galmetra.android.defaults.eim.view.EimChatView;
import com.galmetra.android.defaults.qrc.ui.QrcodeMainActivity;
import com.galmetra.android.defaults.ry.util.RyUtil;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.domain.TamMaterialMessage;
import com.galmetra.android.defaults.tam.domain.TamNoticeMessage;
import com.galmetra.android.defaults.tam.domain.TamSignMessage;
import com.galmetra.android.defaults.tam.domain.TamVoteMessage;
import com.galmetra.android.defaults.tam.ui.TamActionManageActivity;
import com.galmetra.android.defaults.tam.ui.TamActionReviewActivity;
import com.galmetra.android.defaults.tam.ui.TamDesignActivity;
import com.galmetra.android.defaults.tam.ui.TamLaunchPublicNoticeActivity;
import com.galmetra.android.defaults.tam.ui.TamLaunchSignActivity;
import com.galmetra.android.defaults.tam.ui.TamLaunchVoteActivity;
import com.galmetra.android.defaults.tam.ui.TamMyActionActivity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.defaults.tam.util.TamActivitySignCtrl;
import com.galmetra.android.defaults.tam.util.TamExtendFuncListener;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.button.TbcImgButton;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.mc.comp.textview.TbcTextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Also acts as the MVP view for EimChatPresenter and as RyUtil's receive-message callback; the
 * presenter is created through initPresenter.
 */
public class EimChatActivity extends BaseMVPActivity<EimChatPresenter> implements RyUtil.OnReceiveMessage, EimChatView {
	private TextView titleTv;
	private TbcImgButton chatInfoBtn;
	private TbcTextView manageBtn;
	private RelativeLayout mTitleLayout;

	//融云相关
	private String mTargetId;	private String mChatTitle; private ConversationType mConversationType;
	/**
	 * Micro-action fields, filled either from intent extras or from an ActInfo; they stay null for
	 * chats without an activity.
	 */
	private String mManagerIds; private String mActivityId; private String mActivityState;
	/**
	 * instance is set to the most recently created chat screen in initData, so static callers can
	 * reach it.
	 */
	private Context mContext; public static Activity instance;

	/**
	 * Picks between the manage button plus manager functions, and the my-action button plus
	 * student functions.
	 */
	private boolean mIsManager = false;
	/**
	 * Read from the "mircoSet" extra or ActInfo and only forwarded to the review screen.
	 */
	private boolean mHasMicroSet; //是否进入互动内容设置

	// 微行动弹窗提示
	private List<EimGraph> unfinishedActivities;
	private PopupWindow msgPromptWindow;
	private View popView;
	/**
	 * Set once published activities have arrived; onResume uses it to decide whether to refresh
	 * the bubble.
	 */
	private boolean hasTamActLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EimUtil.setEimChatExtendProvider();
		setContentView(R.layout.eim_chat_activity);
		// initData must run before initBaseComponents, because updateTitle there reads mChatTitle
		// and initEimComponents reads mConversationType.
		initData();
		initBaseComponents();
		//判断是否是微行动会话
		if(ConversationType.GROUP.equals(mConversationType) ){
			if(StringUtils.isEmpty(mActivityId)){
				mPresenter.getActInfo(mTargetId);
			}else{
				initTamData();
				initTamComponents();
				loadTamData();
			}
		}else{
			initEimData();
			initEimComponents();
		}
		// Member caching runs for every conversation type, whichever branch was taken above.
		getMembersInfo();
		// These listeners are set on the RongIM singleton, so each new chat screen replaces the
		// previous screen's listeners.
		onMessageReceivedListener();
		onMessageSentListener();
		onMessageClickListener();
	}

	private void initData() {
		mContext = this;
		instance = this;
		Intent intent = getIntent();
		// getData() must be non-null; a missing query parameter leaves the field null.
		mTargetId = intent.getData().getQueryParameter("targetId");
		mChatTitle = intent.getData().getQueryParameter("title");
		// 会话类型取自 Uri 的最后一段
		mConversationType = ConversationType.valueOf(intent.getData()
				.getLastPathSegment().toUpperCase(Locale.getDefault()));
		// When absent this is null, which sends group chats down the getActInfo path in onCreate.
		mActivityId = intent.getStringExtra("activityId");
	}

	private void initBaseComponents() {
		//返回按钮
		TbcDrawableTextView returnBtn = (TbcDrawableTextView) findViewById(R.id.return_btn);
		// Only the return button is null-checked; the other views are assumed to exist in
		// eim_chat_activity.
		if(returnBtn != null){
			returnBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EimChatActivity.this.finish();
				}
			});
		}
		//标题栏
		mTitleLayout = (RelativeLayout) findViewById(R.id.eim_chat_title_layout);
		titleTv = (TextView) findViewById(R.id.eim_chat_title_tv);
		// Falls back to the default chat title string when the Uri had no title.
		updateTitle(mChatTitle);

		chatInfoBtn = (TbcImgButton)findViewById(R.id.eim_chat_info_btn);
		//微行动按钮
		myActBtn = (ImageView) findViewById(R.id.tam_my_act_btn);
		// Passes the current micro-action fields; mManagerIds and mActivityState are null until an
		// initTamData method has run.
		myActBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent intent = new Intent();
				intent.setClass(EimChatActivity.this, TamMyActionActivity.class);
				intent.putExtra("activityId",mActivityId);
				intent.putExtra("activityName", mChatTitle);
				intent.putExtra("activity_charge_preson_id", mManagerIds);
				intent.putExtra("activity_group_id", mTargetId);
				intent.putExtra("activityState", mActivityState);

				startActivity(intent);
			}
		});
		//微行动设置或管理按钮
		manageBtn = (TbcTextView)findViewById(R.id.tam_manage_btn);
		manageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(mContext, TamActionManageActivity.class);
				intent.putExtra("activityId",mActivityId);
				intent.putExtra("activityName",mChatTitle);
				intent.putExtra("activity_charge_preson_id",mManagerIds);
				intent.putExtra("activity_group_id",mTargetId);
				startActivity(intent);
			}
		});

		//自定义地图
		RongIM.setLocationProvider(new RongIM.LocationProvider() {
			@Override
			public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {
				EimUtil.locationCallback = locationCallback;
				ActivityUtils.startActivity(mContext, EimLocationActivity.class);
			}
		});
	}

	// 初始化 EIM 内部组件
	@Override
	public void initEimComponents() {
		//隐藏微行动按钮
		myActBtn.setVisibility(View.GONE);
		manageBtn.setVisibility(View.GONE);
		chatInfoBtn.setVisibility(View.VISIBLE);

		// Private chats get the personal icon; discussions and every other type get the group
		// icon.
		if(mConversationType.equals(ConversationType.PRIVATE)){
			chatInfoBtn.setNormalBackgroundResource(R.drawable.eim_personal_info_btn_bg);
			chatInfoBtn.setTouchBackgroundResource(R.drawable.eim_personal_info_btn_pressed_bg);
		}else{
			chatInfoBtn.setNormalBackgroundResource(R.drawable.eim_group_info_btn_bg);
			chatInfoBtn.setTouchBackgroundResource(R.drawable.eim_group_info_btn_pressed_bg);
		}
		chatInfoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//点击聊天信息
				navigateToChatSettingActivity(mTargetId, mConversationType);
			}
		});
	}

	//获取用户信息
	private void getMembersInfo(){
		// Groups tied to an activity cache members through the presenter; other types such as
		// system chats cache nothing here.
		if (ConversationType.GROUP.equals(mConversationType)) {
			if (StringUtils.isNotEmpty(mActivityId)) {
				mPresenter.saveActMember(mActivityId);
			}else{
				RyUtil.saveGroupInfoToProvider(mTargetId); // 保存群聊里的成员用户信息到缓存
			}
		}else if(ConversationType.DISCUSSION.equals(mConversationType)){
			mPresenter.saveDiscussionInfo(mTargetId);// 保存讨论组里的成员用户信息到缓存
		}else if(ConversationType.PRIVATE.equals(mConversationType)){
			mPresenter.saveTargetUserInfo(mTargetId);
		}
	}

	// 初始化 微行动 数据
	private void initTamData(){
		// Reads from the same intent as initData; used when onCreate already had an activityId.
		Intent intent = getIntent();
		mManagerIds = intent.getStringExtra("activity_charge_preson_id");
		mActivityState = intent.getStringExtra("activityState");
		mHasMicroSet = intent.getBooleanExtra("mircoSet", false);
		// Manager status decides every later UI choice, so it is computed after mManagerIds is
		// set.
		mIsManager = TamUtil.isCurrentUserManager(mManagerIds);

		// Starts an empty bubble list for this chat.
		unfinishedActivities = new ArrayList<EimGraph>();
	}

	// 初始化 微行动 数据
	@Override
	public void initTamData(ActInfo actInfo) {
		// Used when activity info came from the presenter; the activity name replaces the title
		// taken from the Uri.
		mActivityId = actInfo.getActivityId();
		mChatTitle = actInfo.getActivityName();
		mManagerIds = actInfo.getChargePersonid();
		mActivityState = actInfo.getStatus();
		// getMircoSet returns a Boolean that can be null; null is mapped to false to avoid an
		// unboxing NullPointerException.
		mHasMicroSet = (actInfo.getMircoSet() == null) ? false : actInfo.getMircoSet();
		mIsManager = TamUtil.isCurrentUserManager(mManagerIds);

		unfinishedActivities = new ArrayList<EimGraph>();
	}

	// 初始化 微行动 组件
	@Override
	public void initTamComponents() {

		//设置标题栏
		updateTitle(mChatTitle);
		chatInfoBtn.setVisibility(View.GONE);
		//设置微行动按钮
		if (mIsManager) {
			myActBtn.setVisibility(View.GONE);
			manageBtn.setVisibility(View.VISIBLE);
		} else {
			myActBtn.setVisibility(View.VISIBLE);
			manageBtn.setVisibility(View.GONE);
		}
		//用户功能
		if (mIsManager) {
			// 管理员可以进行 设计、上墙 的操作
			addManagerNormalFunctions();
			// Publishing sign-ins, votes and notices is offered only while the activity state is
			// "IN_PROGRESS".
			if("IN_PROGRESS".equals(mActivityState)){
				//对于进行中的微行动，可以进行 活动 发布操作
				addManagerInProgressFunctions();
			}
		} else {
			addStudentFunctions();
		}

		//初始化对应上方待完成气泡
		initMsgPromptWindow();
	}

	//初始化 EIM 数据
	@Override
	public void initEimData() {
	}

	// 加载 微行动 数据
	@Override
	public void loadTamData(){
		// 判断是否显示 “气泡组件”，如果是，则加载已发布的活动
		if (EimPopupActUtil.isNeedShowPopupGragh(mActivityId, mActivityState)){
			mPresenter.getPublishActivities(mActivityId);
		}
	}

	@Override
	public void updatePrivateChatTitle(String name) {
		updateTitle(name);
	}

	/**
	 * 设置微行动组件监听者：管理员设计、上墙
	 */
	private void addManagerNormalFunctions(){
		// Request codes 130 (design) and 135 (wall) are handled in onActivityResult.
		TamUtil.setTamChatManagerNormalExtendProvider(new TamExtendFuncListener.ManagerNormalFunction() {
			@Override
			public void onDesignClick() {
				//设计活动
				Intent intent =new Intent(mContext,TamDesignActivity.class);
				intent.putExtra("activityId", mActivityId);
				startActivityForResult(intent, 130);
			}

			@Override
			public void onWallClick() {
				//上墙
				Intent intent =new Intent();
				intent.setClass(EimChatActivity.this, QrcodeMainActivity.class);
				intent.putExtra("activityId", mActivityId);
				intent.putExtra("enter_from", "TAM_WALL");
				startActivityForResult(intent, 135);
			}
		});
	}

	/**
	 * 设置进行中的微行动管理组件监听者：管理员发布活动
	 */
	private void addManagerInProgressFunctions(){
		// Request codes 131 (sign-in), 132 (vote) and 134 (notice) are handled in
		// onActivityResult.
		TamUtil.setTamChatManagerInProgressExtendProvider(new TamExtendFuncListener.ManagerInProgressFunction() {

			@Override
			public void onSignClick() {
				Intent intent = new Intent(mContext, TamLaunchSignActivity.class);
				intent.putExtra("activityId", mActivityId);
				startActivityForResult(intent, 131);
			}

			@Override
			public void onVoteClick() {
				Intent intent = new Intent(mContext, TamLaunchVoteActivity.class);
				intent.putExtra("activityId", mActivityId);
				startActivityForResult(intent, 132);
			}

			@Override
			public void onNoticeClick() {
				Intent intent = new Intent(mContext, TamLaunchPublicNoticeActivity.class);
				intent.putExtra("activityId", mActivityId);
				startActivityForResult(intent, 134);

			}
		});
	}

	/**
	 * 设置微行动组件监听者：学生查看活动回顾
	 */
	private void addStudentFunctions(){
		// Students only get the review entry; the "mircoSet" extra is put twice with the same
		// value.
		TamUtil.setTamChatStudentExtendProvider(new TamExtendFuncListener.StudentFunction() {

			@Override
			public void onActionReviewClick() {
				Intent intent =new Intent(mContext,TamActionReviewActivity.class);
				intent.putExtra("activityId", mActivityId);
				intent.putExtra("mircoSet", mHasMicroSet);
				intent.putExtra("activity_group_id",mTargetId);
				intent.putExtra("activityName", mChatTitle);
				intent.putExtra("activity_charge_preson_id", mManagerIds);
				intent.putExtra("activityState", mActivityState);
				intent.putExtra("mircoSet", mHasMicroSet);
				startActivity(intent);
			}
		});
	}

	/**
	 * 设置标题
	 *
	 * @param title 传入标题内容
	 */
	private void updateTitle(String title) {
		// Does nothing when the title view is missing; a null or empty title is replaced by the
		// default chat string.
		if(titleTv != null){
			if(StringUtils.isEmpty(title)){
				title = ResourcesUtils.getString(R.string.eim_chat_activity);
			}
			titleTv.setText(title);
		}
	}

	/**
	 * 进入聊天设置界面
	 *
	 * @param targetId
	 * @param conversationType
	 */
	private void navigateToChatSettingActivity(String targetId, ConversationType conversationType) {
		Intent intent = new Intent(mContext, EimChatSettingActivity.class);
		intent.putExtra("targetId", targetId);
		// The conversation type is passed as its int value, not its name.
		intent.putExtra("conversationType", conversationType.getValue());
		startActivity(intent);
	}

	/**
	 * <p>
	 * 进入素材消息内容
	 * </p>
	 *
	 * @param materialMessage
	 */
	private void navigateToMaterialDetailActivity(TamMaterialMessage materialMessage) {
		String materialType = materialMessage.getSourceType();
		String materialId = materialMessage.getMaterialId();
		String actMatId = materialMessage.getActMatId();
		// The web link is built from source type, activity id, material id and activity-material
		// id, then opened in TamWebViewActivity.
		String url = TamUtil.getMircoActivityLink(materialType, mActivityId, materialId, actMatId);
		Intent intent = new Intent();
		intent.putExtra("web_url", url);
		intent.setClass(mContext, TamWebViewActivity.class);
		startActivity(intent);
	}

	/**
	 * <p>
	 * 进入签到界面
	 * </p>
	 */
	private void navigateToSignActivity(TamSignMessage signMessage) {
		// Sign-ins go through TamActivitySignCtrl with the current user's id instead of a web
		// page.
		String signId = signMessage.getSignId();
		TamActivitySignCtrl signCtrl = new TamActivitySignCtrl(this, mChatTitle);
		signCtrl.goToSign(mActivityId, signId, MainApplication.getCurrentUserId());
	}

	/**
	 * <p>
	 * 进入投票界面
	 * </p>
	 *
	 */
	private void navigateToVoteActivity(TamVoteMessage voteMessage) {
		String materialType = voteMessage.getSourceType();
		// The vote id fills the material-id slot of the link.
		String materialId = voteMessage.getVoteId();
		String actMatId = voteMessage.getActMatId();
		String url = TamUtil.getMircoActivityLink(materialType, mActivityId, materialId, actMatId);

		Intent intent = new Intent();
		intent.putExtra("web_url", url);
		intent.setClass(mContext, TamWebViewActivity.class);
		startActivity(intent);
	}

	/**
	 * <p>
	 * 进入发布通知界面
	 * </p>
	 *
	 * @param noticeMessage
	 */
	private void navigateToPublickNoticeActivity(TamNoticeMessage noticeMessage) {
		String materialType = noticeMessage.getSourceType();
		String materialId = noticeMessage.getNoticeId();
		String actMatId = noticeMessage.getActMatId();
		String url = TamUtil.getMircoActivityLink(materialType, mActivityId, materialId, actMatId);

		Intent intent = new Intent();
		intent.putExtra("web_url", url);
		intent.setClass(mContext, TamWebViewActivity.class);
		startActivity(intent);
	}

	/**
	 * <p>
	 * 进入活动详情界面
	 * </p>
	 *
	 * @param eimGraph
	 */
	private void navigateToActDetailActivity(EimGraph eimGraph) {
		String materialType = eimGraph.getSourceType();
		// Bubble taps on SIGN_IN items treat the graph's resource id as the sign id. All other
		// types open the web link built from the resource id and activity-material id.
		if("SIGN_IN".equals(materialType)){
			//进入签到界面
			String signId = eimGraph.getResourceId();
			TamActivitySignCtrl signCtrl = new TamActivitySignCtrl(this, mChatTitle);
			signCtrl.goToSign(mActivityId, signId, MainApplication.getCurrentUserId());
		}else{
			String materialId = eimGraph.getResourceId();
			String actMatId = eimGraph.getActMatId();
			String url = TamUtil.getMircoActivityLink(materialType, mActivityId, materialId, actMatId);

			Intent intent = new Intent();
			intent.putExtra("web_url", url);
			// Only these four source types add the IMMEDIATELY_FINISHED_MATERIAL_ID extra with the
			// activity-material id.
			if("PUBLIC_NOTICE".equals(materialType)
					|| "MICRO_COURSE".equals(materialType)
					|| "MICRO_SITE_SET".equals(materialType)
					|| "MICRO_WEBSITE".equals(materialType)){
				intent.putExtra("IMMEDIATELY_FINISHED_MATERIAL_ID", actMatId);
			}
			intent.setClass(mContext, TamWebViewActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * <p>
	 * 查看位置消息
	 * </p>
	 *
	 * @param messageContent
	 */
	private void navigateToLocationActivity(LocationMessage messageContent) {
		LocationMessage locationMessage = messageContent;
		Intent intent = new Intent(EimChatActivity.this, EimLocationActivity.class);
		// The whole LocationMessage is passed under "showMap" to the location screen.
		intent.putExtra("showMap", locationMessage);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 接收消息监听
	 */
	private void onMessageReceivedListener() {
		RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
			@Override
			public boolean onReceived(Message message, int left) {
				// For groups, group info is fetched only if the cache lacks it; the sender's user
				// info is cached for every message.
				if (mConversationType.equals(ConversationType.GROUP)) {
					// 如果缓存中没有群id对就的信息，则从网络加载
					RyUtil.saveGroupInfoToProviderIfNoCache(message.getTargetId());
				}

				RyUtil.saveUserInfoToProvider(message.getSenderUserId()); // 保存发件人信息到缓存
				MessageContent messageContent = message.getContent();
				if (messageContent instanceof DiscussionNotificationMessage) {
					DiscussionNotificationMessage discussionNoticeMsg = (DiscussionNotificationMessage) messageContent;
					// Discussion notification type 3 is handled as a rename: the extension carries
					// the new name, which updates the title and refreshes the discussion.
					if (discussionNoticeMsg.getType() == 3) {
					    //修改名称
						mChatTitle = ((DiscussionNotificationMessage) messageContent).getExtension();//群名称
						updateTitle(mChatTitle);
                        RyUtil.refreshDiscussion(message.getTargetId());
                    }
				} else if(messageContent instanceof TamMaterialMessage) {
					TamMaterialMessage matMsg = (TamMaterialMessage) messageContent;
					//创建气泡
					EimPopupActUtil.createPopupGraph(unfinishedActivities,matMsg.getMaterialTitle(),matMsg.getMaterialDetail()
							, matMsg.getSourceType(), matMsg.getActMatId(), matMsg.getMaterialId(),new Date().getTime());
					showMsgPromptWindow();
				} else if(messageContent instanceof TamSignMessage) {
					TamSignMessage signMsg = (TamSignMessage) messageContent;
					//创建气泡
					String title = (String) TamUtil.getMicroActionsName().get("SIGN_IN");
					// Sign-ins have no material title, so the title comes from the action-name map
					// and the sign id fills the first id slot.
					EimPopupActUtil.createPopupGraph(unfinishedActivities, title, "", signMsg.getSourceType(),
							signMsg.getSignId(), "", new Date().getTime());
					showMsgPromptWindow();
				} else if(messageContent instanceof TamVoteMessage) {
					TamVoteMessage voteMsg = (TamVoteMessage) messageContent;
					//创建气泡
					String title = (String) TamUtil.getMicroActionsName().get("QUICK_VOTE");
					EimPopupActUtil.createPopupGraph(unfinishedActivities, title, "", voteMsg.getSourceType(),
							voteMsg.getActMatId(), voteMsg.getVoteId(),new Date().getTime());
					showMsgPromptWindow();
				} else if(messageContent instanceof TamNoticeMessage) {
					TamNoticeMessage noticeMsg = (TamNoticeMessage) messageContent;
					//创建气泡
					String title = (String) TamUtil.getMicroActionsName().get("PUBLIC_NOTICE");
					EimPopupActUtil.createPopupGraph(unfinishedActivities, title, "", noticeMsg.getSourceType(),
							noticeMsg.getActMatId(), noticeMsg.getNoticeId(),new Date().getTime());
					showMsgPromptWindow();
				}
				//返回false,触发融云的默认方式
				return false;
			}
		});
	}

	/**
	 * 发送消息监听
	 */
	private void onMessageSentListener() {
		RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
			@Override
			public Message onSend(Message message) {
				// Outgoing messages are passed through unchanged.
				return message;
			}

			@Override
			public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
				if (mConversationType.equals(ConversationType.GROUP)) {
					// After each group send, the group info is re-registered with the current
					// title, which may have changed through a rename.
					RyUtil.setGroupInfoProvider(mTargetId, mChatTitle);
				}
				//返回false,触发融云的默认方式
				return false;
			}
		});
	}

	/**
	 * 消息内容点击监听
	 */
	private void onMessageClickListener() {
		//消息体点击事件 跳转到对应的详情页面
		RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
			@Override
			public boolean onUserPortraitClick(Context context, ConversationType conversationType, UserInfo userInfo) {
				// A null user info is ignored; the method returns false either way.
				if (userInfo != null) {
					Intent intent = new Intent(mContext, EimContactsInfoDetailActivity.class);
					intent.putExtra("userId", userInfo.getUserId());
					intent.putExtra("userName", userInfo.getName());
					intent.putExtra("faceUrl", userInfo.getPortraitUri());
					// Sends this screen's conversation type name, not the callback's
					// conversationType argument.
					intent.putExtra("conversationType", mConversationType.getName());
					startActivity(intent);
				}
				return false;
			}

			@Override
			public boolean onUserPortraitLongClick(Context context, ConversationType conversationType, UserInfo userInfo) {
				return false;
			}

			@Override
			public boolean onMessageClick(Context context, View view, Message message) {
				MessageContent messageContent = message.getContent();
				// Micro-action and location messages open their detail screens; any other content
				// only gets RongIM's default handling.
				if (messageContent instanceof TamMaterialMessage){
					navigateToMaterialDetailActivity((TamMaterialMessage) messageContent);
				}else if (messageContent instanceof TamSignMessage){
					navigateToSignActivity((TamSignMessage) messageContent);
				}else if (messageContent instanceof TamVoteMessage){
					navigateToVoteActivity((TamVoteMessage) messageContent);
				}else if (messageContent instanceof TamNoticeMessage){
					navigateToPublickNoticeActivity((TamNoticeMessage) messageContent);
				}else if (messageContent instanceof LocationMessage){
					navigateToLocationActivity((LocationMessage) messageContent);
				}
				//返回false,触发融云的默认方式
				return false;
			}

			@Override
			public boolean onMessageLinkClick(Context context, String s) {
				return false;
			}

			@Override
			public boolean onMessageLongClick(Context context, View view, Message message) {
				return false;
			}
		});
	}

	/**
	 * Renames arriving through this callback are ignored here; discussion renames are handled in
	 * the receive listener.
	 */
	@Override
	public void onGroupNameChanged(String newName) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			                        Intent data) {
		// Cancelled or failed results are dropped entirely, including the super call.
		if (Activity.RESULT_OK == resultCode) {
			// A designed material is sent to the conversation and added to the bubble list. The
			// bubble itself refreshes on the next showMsgPromptWindow call, for example in
			// onResume once activities have loaded.
			if(130 == requestCode){
				MaterialInfo materialInfo = (MaterialInfo) data.getSerializableExtra("materialInfo");
				String actMatId = data.getStringExtra("actMatId");
				RyUtil.sendMaterialMessage(mConversationType, mTargetId, materialInfo.getMaterialId(), actMatId,
						materialInfo.getSourceType(), materialInfo.getMaterialTitle(), materialInfo.getSummary(),
						materialInfo.getCoverImageUrl());
				//创建气泡
				EimPopupActUtil.createPopupGraph(unfinishedActivities, materialInfo.getMaterialTitle(),
						materialInfo.getSummary(), materialInfo.getSourceType(), actMatId, materialInfo.getMaterialId(),
						new Date().getTime());
			}else if(131 == requestCode){
				String signId = data.getStringExtra("materialId");
				String sourceType = "SIGN_IN";

				// Defaults to 1 when the sign screen returned no effective time.
				int effectiveTime = data.getIntExtra("signEffectTime", 1);
				RyUtil.sendSignMessage(mConversationType, mTargetId, signId, sourceType, effectiveTime);
				//创建气泡
				String title = (String) TamUtil.getMicroActionsName().get("SIGN_IN");
				EimPopupActUtil.createPopupGraph(unfinishedActivities, title, "", sourceType, signId,
						"", new Date().getTime());
			}else if(132 == requestCode){
				String voteId = data.getStringExtra("materialId");
				String actMatId = data.getStringExtra("actMatId");
				String sourceType = "QUICK_VOTE";
				String voteType = data.getStringExtra("voteType");

				RyUtil.sendVoteMessage(mConversationType, mTargetId, voteId, actMatId, sourceType, voteType);
				//创建气泡
				String title = (String) TamUtil.getMicroActionsName().get("QUICK_VOTE");
				EimPopupActUtil.createPopupGraph(unfinishedActivities, title, "", sourceType, actMatId,
						voteId, new Date().getTime());
			}else if(134 == requestCode){
				String noticeId = data.getStringExtra("materialId");
				String actMatId = data.getStringExtra("actMatId");
				String sourceType = "PUBLIC_NOTICE";
				String content = data.getStringExtra("material_content");

				RyUtil.sendNoticeMessage(mConversationType, mTargetId, noticeId, actMatId, sourceType, content);
				//创建气泡
				String title = (String) TamUtil.getMicroActionsName().get("PUBLIC_NOTICE");
				EimPopupActUtil.createPopupGraph(unfinishedActivities, title, "", sourceType, actMatId,
						noticeId, new Date().getTime());
			}else if (135 == requestCode) {
				// The wall screen's redirect URL and parameters are forwarded to the presenter;
				// success is reported through showOnWallSuccessTip.
				String onWallUrl = data.getStringExtra("redirectUrl");
				String onWallParams = data.getStringExtra("onwall_params");
				mPresenter.connectOnWallUrl(onWallUrl, onWallParams);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected EimChatPresenter initPresenter() {
		// The presenter gets this activity as its EimChatView.
		return new EimChatPresenter(this);
	}

	//=====================微行动 气泡=================================
	private ImageView myActBtn;

	@Override
	public void showOnWallSuccessTip() {
		ActivityUtils.showMiddleShortToast(mContext, R.string.tam_on_wall_success);
	}

	@Override
	public void showActivitiesPopView(List<ActMatRel> actMatRels) {
		// Set before the list is built, so later onResume calls refresh the bubble.
		hasTamActLoaded = true;
		getUnfinishedActivitiesList(actMatRels);
		showMsgPromptWindow();
	}

	/**
	 * 把未完成的活动转换成EimGraph实体bean并添加到未完成活动列表中
	 *
	 * @param actMatRels
	 */
	private void getUnfinishedActivitiesList(List<ActMatRel> actMatRels){
		// Keeps only entries that are "UNCOMPLETED" and not in "STOP" status; entries are appended
		// to whatever the list already holds.
		for (int i = 0; i < actMatRels.size(); i++) {
			ActMatRel actMatRel = actMatRels.get(i);
			if ("UNCOMPLETED".equals(actMatRel.getAttendStatusStr())
					&& !"STOP".equals(actMatRel.getStatus())) {

				String title = "";
				String desc = "";

				// For sign-in, vote and notice entries, or any entry with a blank material title,
				// the title comes from the action-name map and the description is the material
				// title. For example, a QUICK_VOTE titled "X" gets the map's QUICK_VOTE name as
				// title and "X" as description. Other entries use the material title with an empty
				// description.
				if("SIGN_IN".equals(actMatRel.getSourceType()) || "QUICK_VOTE".equals(actMatRel.getSourceType())
						|| "PUBLIC_NOTICE".equals(actMatRel.getSourceType()) || StringUtils.isBlank(actMatRel.getMaterialTitle()) ){
					title = (String) TamUtil.getMicroActionsName().get(actMatRel.getSourceType());
					desc = actMatRel.getMaterialTitle();
				}else{
					title = actMatRel.getMaterialTitle();
				}

				EimGraph eimGraph = new EimGraph(title, desc, actMatRel.getSourceType(),
						actMatRel.getMaterialId(), actMatRel.getActMatId(), actMatRel.getPublishTime());
				unfinishedActivities.add(eimGraph);
			}
		}
	}

	/**
	 * 获取最新的未完成活动
	 *
	 * @return
	 */
	private EimGraph getLastestUnfinishedAction(){
		// Returns null when filtering empties the list. Otherwise the list is sorted in place with
		// GraphComparator and the element ordered last is taken as the latest.
		EimGraph lastAction = null;
		filterUnfinishedActivitiesList();
		if (unfinishedActivities.size() != 0){
			//列表排序
			Collections.sort(unfinishedActivities, new GraphComparator());
			lastAction = unfinishedActivities.get(unfinishedActivities.size() - 1);
			// Runs after sorting, so the chosen latest entry is already at the end of the list.
			filterSignActivitiesList(lastAction);
		}
		return lastAction;
	}

	/**
	 * 过滤掉未完成活动列表中已完成的活动
	 */
	private void filterUnfinishedActivitiesList(){
		// The index is decremented after each removal so the element shifted into place is checked
		// next. For example, in [A,B,C] removing B at i=1 resets i to 0, and the loop's next step
		// checks C at index 1.
		for (int i = 0; i < unfinishedActivities.size(); i++) {
			EimGraph eimGraph = unfinishedActivities.get(i);
			// Drops the entry whose activity-material id equals the static finishedMaterialId,
			// when that id is not blank.
			if (StringUtils.isNotBlank(EimPopupActUtil.finishedMaterialId)
					&& EimPopupActUtil.finishedMaterialId.equals(eimGraph.getActMatId())){
				unfinishedActivities.remove(i);
				i--;
				continue;
			}
			// When EimPopupActUtil.hasValidSign is false, every SIGN_IN entry is removed.
			if (!EimPopupActUtil.hasValidSign && "SIGN_IN".equals(eimGraph.getSourceType())){
				unfinishedActivities.remove(i);
				i--;
			}
		}
	}

	/**
	 * 过滤活动列表
	 *
	 * @param lastAction
	 */
	private void filterSignActivitiesList(EimGraph lastAction){
		// Only when the latest entry is a sign-in are earlier sign-ins removed. The last index is
		// recomputed on each pass as the list shrinks. For example, [S1,V,S2] becomes [V,S2].
		if ("SIGN_IN".equals(lastAction.getSourceType())){
			// 如果最新的气泡组件是微签到，则移除最新一个以外的微签到组件；否则不进行移除操作。
			for (int i = 0; i < unfinishedActivities.size(); i++) {
				EimGraph eimGraph = unfinishedActivities.get(i);
				if (i != unfinishedActivities.size() - 1 && "SIGN_IN".equals(eimGraph.getSourceType())){
					unfinishedActivities.remove(i);
					i--;
				}
			}
		}
	}

	/**
	 * 初始化弹窗窗口
	 */
	private void initMsgPromptWindow(){
		// Inflated without a parent, so the popup window supplies the layout size.
		popView = LayoutInflater.from(this).inflate(R.layout.eim_new_action_pop_window, null);
		// Created focusable, then setFocusable(false) is called, so the bubble does not take input
		// focus from the chat.
		msgPromptWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		msgPromptWindow.setOutsideTouchable(false);
		msgPromptWindow.setFocusable(false);
	}

	/**
	 * 显示弹窗信息
	 */
	private void showMsgPromptWindow() {
		// The same condition as loadTamData; when it fails, the window is left as it is.
		if (EimPopupActUtil.isNeedShowPopupGragh(mActivityId, mActivityState)){
			final EimGraph lastAction = getLastestUnfinishedAction();
			if (msgPromptWindow != null) {
				if(lastAction != null){
					// The window is shown under the title bar first, then its views are filled
					// with the latest entry.
					msgPromptWindow.showAsDropDown(mTitleLayout);
					RelativeLayout windowLayout = (RelativeLayout) popView.findViewById(R.id.eim_new_action_window_layout);
					ImageView iconView = (ImageView) popView.findViewById(R.id.eim_new_action_window_icon);
					TamUtil.setActionIconByType(lastAction.getSourceType(), iconView);
					TextView actionTitle = (TextView) popView.findViewById(R.id.eim_new_action_window_title);
					actionTitle.setText(lastAction.getTitle());
					windowLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							navigateToActDetailActivity(lastAction);
						}
					});
					TextView countView = (TextView) popView.findViewById(R.id.eim_new_action_window_count);
					// Shows the remaining count, for example 7 gives "7", while 100 or more gives
					// "···".
					countView.setText(unfinishedActivities.size() < 100 ? "" + unfinishedActivities.size() : "···");
				}else{
					// Hides the bubble once filtering leaves nothing unfinished.
					msgPromptWindow.dismiss();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-runs the filters after returning from another screen, using the current static flags,
		// but only once published activities have loaded.
		if(hasTamActLoaded){
			showMsgPromptWindow();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Static bubble flags are reset so the next chat screen starts with no finished id and
		// sign-ins allowed.
		EimPopupActUtil.finishedMaterialId = "";
		EimPopupActUtil.hasValidSign = true;
	}

}
