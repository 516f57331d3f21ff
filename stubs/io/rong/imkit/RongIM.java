package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import io.rong.common.RLog;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for RongCloud's IM kit (RongIM). The IM server cannot be had, so this is an in-memory IM in the app's
 * process: it keeps the conversations, discussions and messages; connect() connects the current user (the one of
 * setCurrentUserInfo, else the token's); a sent message is stored in its conversation, answered to the send
 * callbacks and listener, and handed (decoded from its encoded bytes by its registered type) to the receive
 * listener; each change of a discussion is sent into it as a DiscussionNotificationMessage. Calls made without a
 * connection, on a discussion the user is not in, or with a wrong argument get the matching ErrorCode.
 * Callbacks come on the main thread. Starting a chat opens the app's chat screen by the conversation Uri
 * (ACTION_VIEW rong://package/conversation/type?targetId=..&title=..), as TamUtil does.
 */
public class RongIM {
	private static final String TAG = "RongIM";
	private static final RongIM sInstance = new RongIM();

	private final Map<String, Class<? extends MessageContent>> mMessageTypes = new HashMap<>();
	private final Map<String, Conversation> mConversations = new LinkedHashMap<>();
	private final Map<String, Discussion> mDiscussions = new HashMap<>();
	// What a conversation view shows and offers; the app's chat screen has its own views.
	private final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> mMessageTemplates = new HashMap<>();
	private final Map<ConversationType, List<InputProvider.ExtendProvider>> mExtendProviders = new HashMap<>();
	private ConversationBehaviorListener mConversationBehaviorListener;
	private LocationProvider mLocationProvider;

	private RongIMClient.OnReceiveMessageListener mReceiveMessageListener;
	private OnSendMessageListener mSendMessageListener;
	private OnReceiveUnreadCountChangedListener mUnreadCountListener;
	private ConversationType[] mUnreadCountTypes;
	private UserInfo mCurrentUserInfo;
	private String mCurrentUserId;
	private int mLastMessageId;

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface GroupInfoProvider {
		Group getGroupInfo(String groupId);
	}

	public interface LocationProvider {
		interface LocationCallback {
			void onSuccess(LocationMessage message);

			void onFailure(String msg);
		}

		void onStartLocation(Context context, LocationCallback callback);
	}

	public interface OnSendMessageListener {
		/** Before sending: returns the message to send, or null to send nothing. */
		Message onSend(Message message);

		/** After sending: errorCode is null when the message was sent. */
		boolean onSent(Message message, SentMessageErrorCode errorCode);
	}

	public enum SentMessageErrorCode {
		UNKNOWN, NOT_IN_DISCUSSION
	}

	public interface OnReceiveUnreadCountChangedListener {
		void onMessageIncreased(int count);
	}

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, ConversationType conversationType, UserInfo userInfo);

		boolean onUserPortraitLongClick(Context context, ConversationType conversationType, UserInfo userInfo);

		boolean onMessageClick(Context context, View view, Message message);

		boolean onMessageLinkClick(Context context, String link);

		boolean onMessageLongClick(Context context, View view, Message message);
	}

	public static RongIM getInstance() {
		return sInstance;
	}

	/** The app key selects the IM server's app; the in-memory IM has only this one. */
	public static void init(Context context, String appKey) {
		RongContext.init(context);
		registerMessageType(LocationMessage.class);
		registerMessageType(DiscussionNotificationMessage.class);
	}

	public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
		if (TextUtils.isEmpty(token)) {
			post(new Runnable() {
				@Override
				public void run() {
					callback.onTokenIncorrect();
				}
			});
			return;
		}
		sInstance.mCurrentUserId = sInstance.mCurrentUserInfo != null ? sInstance.mCurrentUserInfo.getUserId() : token;
		post(new Runnable() {
			@Override
			public void run() {
				RongIMClient.notifyConnectionStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
				callback.onSuccess(sInstance.mCurrentUserId);
			}
		});
	}

	public static void registerMessageType(Class<? extends MessageContent> type) {
		sInstance.mMessageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
	}

	public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
		sInstance.mMessageTemplates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
	}

	public static void addInputExtensionProvider(ConversationType type, InputProvider.ExtendProvider[] providers) {
		if (!sInstance.mExtendProviders.containsKey(type)) {
			sInstance.mExtendProviders.put(type, new ArrayList<InputProvider.ExtendProvider>());
		}
		sInstance.mExtendProviders.get(type).addAll(Arrays.asList(providers));
	}

	public static void resetInputExtensionProvider(ConversationType type, InputProvider.ExtendProvider[] providers) {
		sInstance.mExtendProviders.put(type, new ArrayList<InputProvider.ExtendProvider>(Arrays.asList(providers)));
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
	}

	public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
		RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		sInstance.mReceiveMessageListener = listener;
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		sInstance.mConversationBehaviorListener = listener;
	}

	public static void setLocationProvider(LocationProvider provider) {
		sInstance.mLocationProvider = provider;
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		mSendMessageListener = listener;
	}

	/** The listener is told the unread count of these types now and each time it grows. */
	public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
			ConversationType... types) {
		mUnreadCountListener = listener;
		mUnreadCountTypes = types;
		notifyUnreadCount();
	}

	public void setCurrentUserInfo(UserInfo userInfo) {
		mCurrentUserInfo = userInfo;
		RongUserInfoManager.getInstance().setUserInfo(userInfo);
	}

	public void refreshUserInfoCache(UserInfo userInfo) {
		RongUserInfoManager.getInstance().setUserInfo(userInfo);
	}

	public void refreshGroupInfoCache(Group group) {
		RongUserInfoManager.getInstance().setGroupInfo(group);
	}

	/** The discussions are in memory here: the one the caller got is the one kept, so there is nothing to refresh. */
	public void refreshDiscussionCache(Discussion discussion) {
	}

	public void startPrivateChat(Context context, String targetUserId, String title) {
		startConversation(context, ConversationType.PRIVATE, targetUserId, title);
	}

	public int getUnreadCount(ConversationType... types) {
		int count = 0;
		for (Conversation conversation : mConversations.values()) {
			if (Arrays.asList(types).contains(conversation.getConversationType())) {
				count += conversation.getUnreadMessageCount();
			}
		}
		return count;
	}

	/**
	 * pushContent and pushData are ignored here, whereas RongCloud uses them for the remote push
	 * notification of the message.
	 */
	public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
			String pushData, final RongIMClient.SendMessageCallback sendCallback,
			final RongIMClient.ResultCallback<Message> resultCallback) {
		Message message = new Message(++mLastMessageId, type, targetId, mCurrentUserId, Message.MessageDirection.SEND,
				content, System.currentTimeMillis());
		if (mSendMessageListener != null) {
			message = mSendMessageListener.onSend(message);
			if (message == null) {
				return;
			}
		}
		final Message sent = message;
		ErrorCode error = connection();
		if (error == null && (TextUtils.isEmpty(sent.getTargetId()) || sent.getConversationType() == null
				|| typeOf(sent.getContent()) == null)) {
			error = ErrorCode.PARAMETER_ERROR;
		}
		if (error == null && sent.getConversationType() == ConversationType.DISCUSSION) {
			error = discussionError(sent.getTargetId());
		}
		final ErrorCode sendError = error;
		if (sendError == null) {
			store(sent);
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (sendError == null) {
					resultCallback.onSuccess(sent);
					sendCallback.onSuccess(sent.getMessageId());
				} else {
					resultCallback.onError(sendError);
					sendCallback.onError(sent.getMessageId(), sendError);
				}
				if (mSendMessageListener != null) {
					mSendMessageListener.onSent(sent, sendError == null ? null
							: sendError == ErrorCode.NOT_IN_DISCUSSION ? SentMessageErrorCode.NOT_IN_DISCUSSION
							: SentMessageErrorCode.UNKNOWN);
				}
			}
		});
		if (sendError == null) {
			deliver(sent);
		}
	}

	public void getConversation(ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation> callback) {
		answer(callback, connection(), mConversations.get(key(type, targetId)));
	}

	public void getConversationNotificationStatus(ConversationType type, String targetId,
			RongIMClient.ResultCallback<ConversationNotificationStatus> callback) {
		Conversation conversation = mConversations.get(key(type, targetId));
		answer(callback, connection(),
				conversation == null ? ConversationNotificationStatus.NOTIFY : conversation.getNotificationStatus());
	}

	public void setConversationToTop(ConversationType type, String targetId, boolean isTop,
			RongIMClient.ResultCallback<Boolean> callback) {
		ErrorCode error = connection();
		if (error == null) {
			conversation(type, targetId).setTop(isTop);
		}
		answer(callback, error, true);
	}

	public void setConversationNotificationStatus(ConversationType type, String targetId,
			ConversationNotificationStatus status, RongIMClient.ResultCallback<ConversationNotificationStatus> callback) {
		ErrorCode error = connection();
		if (error == null) {
			conversation(type, targetId).setNotificationStatus(status);
		}
		answer(callback, error, status);
	}

	public void clearMessages(ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
		ErrorCode error = connection();
		Conversation conversation = mConversations.get(key(type, targetId));
		if (error == null && conversation != null) {
			conversation.getMessages().clear();
			conversation.setUnreadMessageCount(0);
		}
		answer(callback, error, true);
	}

	/** Creates a discussion of the current user and these users, opens its chat, then answers its id. */
	public void createDiscussionChat(final Context context, List<String> targetUserIds, final String title,
			final RongIMClient.CreateDiscussionCallback callback) {
		ErrorCode error = connection();
		if (error == null && (targetUserIds == null || targetUserIds.isEmpty())) {
			error = ErrorCode.PARAMETER_ERROR;
		}
		if (error != null) {
			answer(callback, error, null);
			return;
		}
		List<String> members = new ArrayList<>(targetUserIds);
		if (!members.contains(mCurrentUserId)) {
			members.add(0, mCurrentUserId);
		}
		final Discussion discussion = new Discussion(UUID.randomUUID().toString(), title, mCurrentUserId, members);
		mDiscussions.put(discussion.getId(), discussion);
		conversation(ConversationType.DISCUSSION, discussion.getId());
		post(new Runnable() {
			@Override
			public void run() {
				startConversation(context, ConversationType.DISCUSSION, discussion.getId(), title);
				callback.onSuccess(discussion.getId());
			}
		});
	}

	public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
		answer(callback, discussionError(discussionId), mDiscussions.get(discussionId));
	}

	public void addMemberToDiscussion(String discussionId, List<String> userIds, RongIMClient.OperationCallback callback) {
		ErrorCode error = discussionError(discussionId);
		if (error == null) {
			List<String> members = mDiscussions.get(discussionId).getMemberIdList();
			List<String> added = new ArrayList<>();
			for (String userId : userIds) {
				if (!members.contains(userId)) {
					members.add(userId);
					added.add(userId);
				}
			}
			notifyDiscussion(discussionId, DiscussionNotificationMessage.TYPE_ADD_MEMBER, TextUtils.join(",", added));
		}
		answer(callback, error);
	}

	/** Only the creator of a discussion removes its members. */
	public void removeMemberFromDiscussion(String discussionId, String userId, RongIMClient.OperationCallback callback) {
		ErrorCode error = discussionError(discussionId);
		if (error == null && !mCurrentUserId.equals(mDiscussions.get(discussionId).getCreatorId())) {
			error = ErrorCode.NOT_DISCUSSION_CREATOR;
		}
		if (error == null && mDiscussions.get(discussionId).getMemberIdList().remove(userId)) {
			notifyDiscussion(discussionId, DiscussionNotificationMessage.TYPE_REMOVE_MEMBER, userId);
		}
		answer(callback, error);
	}

	/** The current user leaves the discussion, and its conversation goes. */
	public void quitDiscussion(String discussionId, RongIMClient.OperationCallback callback) {
		ErrorCode error = discussionError(discussionId);
		if (error == null) {
			mDiscussions.get(discussionId).getMemberIdList().remove(mCurrentUserId);
			mConversations.remove(key(ConversationType.DISCUSSION, discussionId));
		}
		answer(callback, error);
	}

	public void setDiscussionName(String discussionId, String name, RongIMClient.OperationCallback callback) {
		ErrorCode error = discussionError(discussionId);
		if (error == null) {
			mDiscussions.get(discussionId).setName(name);
			notifyDiscussion(discussionId, DiscussionNotificationMessage.TYPE_RENAME, name);
		}
		answer(callback, error);
	}

	private void startConversation(Context context, ConversationType type, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(type.getName())
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title)
				.build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(context.getPackageName());
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private ErrorCode connection() {
		return mCurrentUserId == null ? ErrorCode.NOT_CONNECTED : null;
	}

	private ErrorCode discussionError(String discussionId) {
		Discussion discussion = discussionId == null ? null : mDiscussions.get(discussionId);
		if (connection() != null) {
			return connection();
		}
		return discussion == null || !discussion.getMemberIdList().contains(mCurrentUserId)
				? ErrorCode.NOT_IN_DISCUSSION : null;
	}

	private static String key(ConversationType type, String targetId) {
		return type + ":" + targetId;
	}

	private Conversation conversation(ConversationType type, String targetId) {
		Conversation conversation = mConversations.get(key(type, targetId));
		if (conversation == null) {
			conversation = new Conversation(type, targetId);
			mConversations.put(key(type, targetId), conversation);
		}
		return conversation;
	}

	/** The registered type of this content, or null. */
	private Class<? extends MessageContent> typeOf(MessageContent content) {
		MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
		return tag == null ? null : mMessageTypes.get(tag.value());
	}

	/** Keeps a message in its conversation when its type is persisted, counting it when it is another's. */
	private void store(Message message) {
		int flag = message.getContent().getClass().getAnnotation(MessageTag.class).flag();
		Conversation conversation = conversation(message.getConversationType(), message.getTargetId());
		if ((flag & MessageTag.ISPERSISTED) != 0) {
			conversation.getMessages().add(message);
		}
		if ((flag & MessageTag.ISCOUNTED) != 0 && !mCurrentUserId.equals(message.getSenderUserId())) {
			conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
			notifyUnreadCount();
		}
	}

	/** Hands the message, as its receivers decode it, to the receive listener. */
	private void deliver(Message sent) {
		MessageContent content;
		try {
			content = typeOf(sent.getContent()).getConstructor(byte[].class).newInstance(sent.getContent().encode());
		} catch (ReflectiveOperationException e) {
			RLog.e(TAG, "cannot decode " + sent.getContent().getClass().getName() + ": " + e);
			return;
		}
		final Message received = new Message(sent.getMessageId(), sent.getConversationType(), sent.getTargetId(),
				sent.getSenderUserId(), Message.MessageDirection.RECEIVE, content, sent.getSentTime());
		post(new Runnable() {
			@Override
			public void run() {
				if (mReceiveMessageListener != null) {
					mReceiveMessageListener.onReceived(received, 0);
				}
			}
		});
	}

	private void notifyDiscussion(String discussionId, int type, String extension) {
		Message message = new Message(++mLastMessageId, ConversationType.DISCUSSION, discussionId, mCurrentUserId,
				Message.MessageDirection.SEND, new DiscussionNotificationMessage(type, mCurrentUserId, extension),
				System.currentTimeMillis());
		store(message);
		deliver(message);
	}

	private void notifyUnreadCount() {
		if (mUnreadCountListener != null) {
			final OnReceiveUnreadCountChangedListener listener = mUnreadCountListener;
			final int count = getUnreadCount(mUnreadCountTypes);
			post(new Runnable() {
				@Override
				public void run() {
					listener.onMessageIncreased(count);
				}
			});
		}
	}

	private static <T> void answer(final RongIMClient.ResultCallback<T> callback, final ErrorCode error, final T result) {
		post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					callback.onError(error);
				} else {
					callback.onSuccess(result);
				}
			}
		});
	}

	private static void answer(final RongIMClient.OperationCallback callback, final ErrorCode error) {
		post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					callback.onError(error);
				} else {
					callback.onSuccess();
				}
			}
		});
	}

	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
