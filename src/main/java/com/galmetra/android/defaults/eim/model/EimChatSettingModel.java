/*
 * Turns chat-settings requests into RongIM SDK calls and EimUtil contact lookups, and reports each
 * outcome to the presenter given to the constructor. Each method starts asynchronous work and
 * returns at once. Results arrive later through the presenter's success or failure methods, and
 * SDK error codes are wrapped in an AppErrorInfo whose cause is the code's message. The
 * info-loading methods fire several independent requests, so the presenter must accept their
 * answers in any order. Only the contact lookups are Rx subscriptions; they are kept in one field
 * that close() releases.
 */
package com.galmetra.android.defaults.eim.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.eim.presenter.EimChatSettingPresenter;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.ry.util.RyUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class EimChatSettingModel {

	private EimChatSettingPresenter mChatSettingPresenter;

	/**
	 * Holds only the most recent contact-lookup subscription. Each call to getUserInfoList or
	 * getNewMemberUserInfo replaces it, so close() unsubscribes just that latest one.
	 */
	private Subscription mSubscription;

	public EimChatSettingModel(EimChatSettingPresenter chatSettingPresenter) {
		this.mChatSettingPresenter = chatSettingPresenter;
	}

	/**
	 * Issues three unrelated requests for a one-to-one chat: pin state, notification state and the
	 * partner's contact record. The last uses a one-element id list with isOwner false, so no
	 * member-removal rights are granted.
	 */
	public void getPrivateChatInfo(String targetId) {
		// 获取会话置顶状态
		RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
			@Override
			public void onSuccess(Conversation conversation) {
				// A null conversation produces no presenter call at all, neither success nor
				// failure.
				if (conversation != null) {
					mChatSettingPresenter.getConversationTopStateSuccess(conversation.isTop());
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				AppErrorInfo appErrorInfo = new AppErrorInfo();
				appErrorInfo.setCause(errorCode.getMessage());
				mChatSettingPresenter.getChatInfoFailed(appErrorInfo);
			}
		});
		// 获取消息提醒开关状态
		RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
			@Override
			public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
				// Comparing from the constant side keeps a null status from throwing. Any value
				// other than DO_NOT_DISTURB, including null, reports false, meaning notifications
				// are on.
				boolean isNoDisturb = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.equals(conversationNotificationStatus);
				mChatSettingPresenter.getConversationNotificationStateSuccess(isNoDisturb);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				AppErrorInfo appErrorInfo = new AppErrorInfo();
				appErrorInfo.setCause(errorCode.getMessage());
				mChatSettingPresenter.getChatInfoFailed(appErrorInfo);
			}
		});
		// 获取对方信息
		List<String> userIds = new ArrayList<>();
		userIds.add(targetId);
		getUserInfoList(userIds, false);
	}

	/**
	 * Runs the same pin and notification requests as for a private chat, but with the DISCUSSION
	 * type. A third SDK call then supplies the group name and member ids.
	 */
	public void getGroupChatInfo(final String targetId) {
		// 获取会话置顶状态
		RongIM.getInstance().getConversation(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Conversation>() {
			@Override
			public void onSuccess(Conversation conversation) {
				if (conversation != null) {
					mChatSettingPresenter.getConversationTopStateSuccess(conversation.isTop());
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				AppErrorInfo appErrorInfo = new AppErrorInfo();
				appErrorInfo.setCause(errorCode.getMessage());
				mChatSettingPresenter.getChatInfoFailed(appErrorInfo);
			}
		});

		// 获取群聊消息提醒开关状态
		RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
			@Override
			public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
				boolean isNoDisturb = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.equals(conversationNotificationStatus);
				mChatSettingPresenter.getConversationNotificationStateSuccess(isNoDisturb);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				AppErrorInfo appErrorInfo = new AppErrorInfo();
				appErrorInfo.setCause(errorCode.getMessage());
				mChatSettingPresenter.getChatInfoFailed(appErrorInfo);
			}
		});

		// 获取群聊名称,群聊成员列表
		RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
			@Override
			public void onSuccess(Discussion discussion) {
				if (discussion != null) {
					// A missing name is skipped without notifying the presenter, so whatever name
					// is shown stays unchanged.
					if (null != discussion.getName()) {
						mChatSettingPresenter.getGroupNameSuccess(discussion.getName());
					}
					// Members are loaded only when both the creator id and the member list exist;
					// otherwise the presenter hears nothing about members. Example: creator "u1"
					// with current user "u1" gives isOwner true, so removal is offered; current
					// user "u2" gives false.
					if (discussion.getCreatorId() != null && discussion.getMemberIdList() != null) {
						//创建者才有移除成员功能
						boolean isOwner = discussion.getCreatorId().equals(MainApplication.getCurrentUserId());
						getUserInfoList(discussion.getMemberIdList(), isOwner);
					}
				}
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				AppErrorInfo appErrorInfo = new AppErrorInfo();
				appErrorInfo.setCause(errorCode.getMessage());
				// This failure is reported through the members callback, not getChatInfoFailed,
				// because this request is what feeds the member list.
				mChatSettingPresenter.getMembersInfoFailed(appErrorInfo);
			}
		});
	}

	//获取成员用户信息
	private void getUserInfoList(List<String> userIds, final boolean isOwner) {
		// Looks up contact records for the given ids and forwards them with isOwner passed through
		// unchanged. The flag is final so the observer can use it when the result arrives after
		// this method has returned.
		Observable<List<EimContacts>> observable = EimUtil.loadContactsWithPinyinByUserIds(userIds);
		mSubscription = observable
				.compose(RxJavaUtil.applySchedulers())
				.subscribe(new Observer<List<EimContacts>>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable throwable) {
						AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
						mChatSettingPresenter.getMembersInfoFailed(appErrorInfo);
					}

					@Override
					public void onNext(List<EimContacts> contactsList) {
						// An empty result is turned into a failure carrying a localized message
						// rather than an empty success.
						if (ListUtil.isNotEmptyList(contactsList)) {
							mChatSettingPresenter.getMembersInfoSuccess(contactsList, isOwner);
						}else {
							AppErrorInfo errorInfo = new AppErrorInfo();
							errorInfo.setCause(ResourcesUtils.getString(R.string.eim_get_member_info_empty));
							mChatSettingPresenter.getMembersInfoFailed(errorInfo);
						}
					}
				});
	}

	// 设置会话置顶
	public void setConversationTop(Conversation.ConversationType conversationType, String targetId, boolean isTop) {
		// The Boolean passed to onSuccess is not examined, so any success callback counts as the
		// pin change having worked.
		RongIM.getInstance().setConversationToTop(conversationType, targetId, isTop, new RongIMClient.ResultCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean aBoolean) {
				mChatSettingPresenter.setConversationTopSuccess();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				AppErrorInfo appErrorInfo = new AppErrorInfo();
				appErrorInfo.setCause(errorCode.getMessage());
				mChatSettingPresenter.setConversationTopFailed(appErrorInfo);
			}
		});
	}

	// 设置消息提醒
	public void setConversationNotificationState(Conversation.ConversationType conversationType, String targetId, boolean isDontDisturb) {
		Conversation.ConversationNotificationStatus state;
		// true maps to DO_NOT_DISTURB and false to NOTIFY. This mirrors the loaders, which read
		// DO_NOT_DISTURB back as true.
		if (isDontDisturb) {
			state = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
		}else {
			state = Conversation.ConversationNotificationStatus.NOTIFY;
		}
		RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, state, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
			@Override
			public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
				mChatSettingPresenter.setConversationNotificationStatusSuccess();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				AppErrorInfo appErrorInfo = new AppErrorInfo();
				appErrorInfo.setCause(errorCode.getMessage());
				mChatSettingPresenter.setConversationNotificationStatusFailed(appErrorInfo);
			}
		});
	}

	// 移除群员
	public void removeMemberFromDiscussion(String targetId, final String userId) {
		// The removed userId is captured and handed back on success so the presenter can drop that
		// member from its list. The failure report does not include the id.
		RongIM.getInstance().removeMemberFromDiscussion(targetId, userId, new RongIMClient.OperationCallback() {
			@Override
			public void onSuccess() {
				mChatSettingPresenter.removeMemberSuccess(userId);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				AppErrorInfo appErrorInfo = new AppErrorInfo();
				appErrorInfo.setCause(errorCode.getMessage());
				mChatSettingPresenter.removeMemberFailed(appErrorInfo);
			}
		});
	}

	//获取新加入群聊的用户信息
	public void getNewMemberUserInfo(List<String> newmemberList){
		// userId为新添加群成员的userId列表
		Observable<List<EimContacts>> observable = EimUtil.loadContactsWithPinyinByUserIds(newmemberList);
		// Unlike getUserInfoList, an empty result here is ignored: neither success nor failure
		// reaches the presenter.
		mSubscription = observable
				.compose(RxJavaUtil.applySchedulers())
				.subscribe(new Observer<List<EimContacts>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable throwable) {
						AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
						mChatSettingPresenter.getNewMemberUserInfoFailed(appErrorInfo);
					}

					@Override
					public void onNext(List<EimContacts> contactsList) {
						if (ListUtil.isNotEmptyList(contactsList)) {
							mChatSettingPresenter.getNewMemberUserInfoSuccess(contactsList);
						}
					}
				});
	}

	// 修改群名
	public void modifyGroupName(final String targetId, final String groupName) {
		RongIM.getInstance().setDiscussionName(targetId, groupName, new RongIMClient.OperationCallback() {
			@Override
			public void onSuccess() {
				// The presenter gets the new name first, and then RyUtil.refreshDiscussion is
				// called for targetId. Neither step runs if the rename fails.
				mChatSettingPresenter.modifyGroupNameSuccess(groupName);
				RyUtil.refreshDiscussion(targetId);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				AppErrorInfo appErrorInfo = new AppErrorInfo();
				appErrorInfo.setCause(errorCode.getMessage());
				mChatSettingPresenter.modifyGroupNameFailed(appErrorInfo);
			}
		});
	}

	public void clearHistory(Conversation.ConversationType conversationType, String targetId) {
		// Clears the stored messages of the conversation. The Boolean given to onSuccess is not
		// checked, so any success callback is reported as cleared.
		RongIM.getInstance().clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean success) {
				mChatSettingPresenter.clearHistorySuccess();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				AppErrorInfo appErrorInfo = new AppErrorInfo();
				appErrorInfo.setCause(errorCode.getMessage());
				mChatSettingPresenter.clearHistoryFailed(appErrorInfo);
			}
		});
	}

	public void close(){
		// The null check lets close() run before any lookup has started. The isUnsubscribed check
		// makes repeated calls do nothing.
		if(mSubscription != null && !mSubscription.isUnsubscribed()){
			mSubscription.unsubscribe();
		}
	}

}
