/*
 * Wraps the RongIM chat SDK for the app. It initialises the SDK and registers the custom message
 * types in the main and push processes, fetches a chat token from the app's own service and
 * connects with it, and sends four kinds of custom message. It also fills the SDK's user and group
 * providers and caches. The usual order is initRongIM, then getRyToken, then connect with the
 * token handed to the success callback. User and group lookups check the SDK cache first, then the
 * local contacts store or the app's service; on a hit they install a provider and refresh the SDK
 * cache. Every provider here is installed with caching switched on, and service calls are routed
 * through RxJavaUtil.applySchedulers.
 */
package com.galmetra.android.defaults.ry.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.eim.domain.EimGroup;
import com.galmetra.android.defaults.eim.util.EimMsgUnreadListener;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.ry.api.RyService;
import com.galmetra.android.defaults.ry.domain.RyHttpResult;
import com.galmetra.android.defaults.tam.adapter.TamMaterialMessageCellProvider;
import com.galmetra.android.defaults.tam.adapter.TamNoticeMessageCellProvider;
import com.galmetra.android.defaults.tam.adapter.TamSignMessageCellProvider;
import com.galmetra.android.defaults.tam.adapter.TamVoteMessageCellProvider;
import com.galmetra.android.defaults.tam.domain.TamMaterialMessage;
import com.galmetra.android.defaults.tam.domain.TamNoticeMessage;
import com.galmetra.android.defaults.tam.domain.TamSignMessage;
import com.galmetra.android.defaults.tam.domain.TamVoteMessage;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import rx.Observable;
import rx.Observer;

/**
 * Static helpers only, with no fields, so all shared state lives in the RongIM singletons and in
 * MainApplication's current user.
 */
public class RyUtil {

    /**
     * 告诉服务，Token令牌状态
     */
    public interface GetTokenStatusListener {
        /**
         * Called only when the service returned a non-null result with a non-empty token; the app
         * key is passed on exactly as returned.
         */
        void onGetTokenSuccess(String token, String appKey);
        /**
         * The cause is either the throwable's message, which may be null, or a fixed text used
         * when the result or its token is empty.
         */
        void onGetTokenFailed(String errorCause);
    }

    /**
     * 影响融云服务连接状态回调
     */
    public interface ConnectRyServiceStatusListener {
        /**
         * Invoked when the SDK reports the token as incorrect, so the caller can fetch a new one
         * with getRyToken and connect again.
         */
        void onTokenValid();
        void onConnectSuccess();
        void onConnectFailed();
    }

    /**
     * 通知消息接收状态操作
     */
    public interface OnReceiveMessage {
        void onGroupNameChanged(String groupName);
    }

    /**
     * Sets up the SDK, the custom message types, the unread-count listener and the current user,
     * in that order. It does nothing in other processes of the app.
     */
    public static void initRongIM(Context context, String appKey) {
        String curProcessName = AppInfoUtil.getCurProcessName(context);
        String packageName = AppInfoUtil.getPackageName(context);

        // Example: with package "p", the process "p" or the SDK's push process passes, but a
        // process named "p:other" skips the whole setup.
        if (packageName.equals(curProcessName) || "io.rong.push".equals(curProcessName)) {

            // Must come before the registration and listener calls below, which act on the
            // initialised SDK.
            RongIM.init(context, appKey);

            registerCustomMessageType();

            // Only these six conversation types feed the unread-count listener; other conversation
            // types do not change what EimMsgUnreadListener receives.
            Conversation.ConversationType[] types = new Conversation.ConversationType[]{
                    Conversation.ConversationType.PRIVATE,
                    Conversation.ConversationType.DISCUSSION,
                    Conversation.ConversationType.GROUP,
                    Conversation.ConversationType.SYSTEM,
                    Conversation.ConversationType.PUBLIC_SERVICE,
                    Conversation.ConversationType.APP_PUBLIC_SERVICE
            };

            if (RongIM.getInstance() != null) {
                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(
                        new EimMsgUnreadListener(context),
                        types);
            }

            // Runs last, after init. If MainApplication has no logged-in user yet, nothing is set,
            // and refreshCurrentUserInfo can be used later.
            setCurrentUserInfo();
        }
    }

    /**
     * Asks the app's service for a chat token and reports the outcome to the listener; it returns
     * before the result arrives.
     */
    public static void getRyToken(final GetTokenStatusListener getTokenStatusListener) {
        RyService ryService = ServiceManager.getService(RyService.class);
        Observable<RyHttpResult> observable = ryService.getToken();
        observable.compose(RxJavaUtil.<RyHttpResult>applySchedulers())
                .subscribe(new Observer<RyHttpResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getTokenStatusListener.onGetTokenFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(RyHttpResult ryHttpResult) {
                        // Example: a result whose token is "" or null goes to onGetTokenFailed,
                        // even though the request itself succeeded.
                        if (ryHttpResult != null && StringUtils.isNotEmpty(ryHttpResult.getToken())) {
                            getTokenStatusListener
                                    .onGetTokenSuccess(ryHttpResult.getToken(), ryHttpResult.getAppKey());
                        } else {
                            getTokenStatusListener.onGetTokenFailed("获取融云Token失败");
                        }
                    }
                });
    }

    /**
     * Connects to the chat service with a token from getRyToken. Outside the main process no
     * connection is made and the listener is never called.
     */
    public static void connect(final String token, final Context context,
                               final ConnectRyServiceStatusListener connectListener) {
        String curProcessName = AppInfoUtil.getCurProcessName(context);
        String packageName = AppInfoUtil.getPackageName(context);

        //融云一些基础库有登录是自建进程，在这里判断不做连接
        if (packageName.equals(curProcessName)) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtil.debug("rongIm.connect.failed------>token已过期");
                    // A rejected token is reported through onTokenValid, not through
                    // onConnectFailed, so callers can tell an expired token apart from other
                    // errors.
                    connectListener.onTokenValid();
                }

                @Override
                public void onSuccess(String s) {
                    LogUtil.debug("rongIm.connect.sucess------>" + s);
                    connectListener.onConnectSuccess();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    LogUtil.debug("rongIm.connect.failed------>" + errorCode.getMessage());
                    // Any other SDK error ends here, with only the error message logged.
                    connectListener.onConnectFailed();
                }
            });
        }
    }

    /**
     * 注册自定义消息类型
     */
    public static void registerCustomMessageType() {
        //注册教材消息
        RongIM.registerMessageType(TamMaterialMessage.class);
        // Each message class is registered together with its cell provider, so the SDK can both
        // parse the content and draw it in a conversation.
        RongIM.registerMessageTemplate(new TamMaterialMessageCellProvider());

        //注册签到消息
        RongIM.registerMessageType(TamSignMessage.class);
        RongIM.registerMessageTemplate(new TamSignMessageCellProvider());

        //注册投票消息
        RongIM.registerMessageType(TamVoteMessage.class);
        RongIM.registerMessageTemplate(new TamVoteMessageCellProvider());

        //注册通知提醒消息
        RongIM.registerMessageType(TamNoticeMessage.class);
        RongIM.registerMessageTemplate(new TamNoticeMessageCellProvider());
    }

    /**
     * 发送教材类消息
     *
     * @param type
     * @param targetId
     * @param materialId
     * @param actMatId
     * @param sourceType
     * @param materialTitle
     * @param materialDetail
     * @param covreUrl
     */
    public static void sendMaterialMessage(Conversation.ConversationType type, String targetId,
                                           String materialId, String actMatId, String sourceType,
                                           String materialTitle, String materialDetail, String covreUrl) {
        // Builds a material message and sends it to the given conversation; the caller learns
        // nothing about success or failure.
        final MessageContent messageContent =
                TamMaterialMessage.obtain(
                        materialId, actMatId, sourceType, materialTitle,
                        materialDetail, covreUrl);

        // Needs initRongIM to have run, since it uses RongIM.getInstance(). The push content and
        // push data are both passed as empty strings, and the callbacks do nothing.
        RongIM.getInstance().sendMessage(type, targetId, messageContent, "", "",
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {

                    }

                    @Override
                    public void onError(Integer integer,
                                        RongIMClient.ErrorCode errorCode) {

                    }
                }, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * 发送签到类消息
     *
     * @param type
     * @param targetId
     * @param signId
     * @param sourceType
     * @param effectiveTime
     */
    public static void sendSignMessage(Conversation.ConversationType type, String targetId, String signId, String sourceType, Integer effectiveTime) {

        // Same sending path as sendMaterialMessage, with a sign-in message built from the id,
        // source type and effective time.
        final MessageContent messageContent ;
        messageContent =
                TamSignMessage.obtain(
                        signId ,sourceType, effectiveTime);

        // Empty push strings; the send and result callbacks discard the outcome.
        RongIM.getInstance().sendMessage(type, targetId, messageContent, "", "",
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {

                    }

                    @Override
                    public void onError(Integer integer,
                                        RongIMClient.ErrorCode errorCode) {

                    }
                }, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * 发送投票类消息
     *
     * @param type
     * @param targetId
     * @param voteId
     * @param actMatId
     * @param sourceType
     * @param voteType
     */
    public static void sendVoteMessage(Conversation.ConversationType type, String targetId, String voteId, String actMatId, String sourceType, String voteType) {

        // Same sending path, carrying a vote message.
        final MessageContent messageContent ;
        messageContent =
                TamVoteMessage.obtain(
                        voteId, actMatId, sourceType, voteType);

        RongIM.getInstance().sendMessage(type, targetId, messageContent, "", "",
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {

                    }

                    @Override
                    public void onError(Integer integer,
                                        RongIMClient.ErrorCode errorCode) {

                    }
                }, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * 发送通知提醒类消息
     *
     * @param type
     * @param targetId
     * @param noticeId
     * @param actMatId
     * @param sourceType
     * @param noticeContent
     */
    public static void sendNoticeMessage(Conversation.ConversationType type, String targetId, String noticeId, String actMatId, String sourceType, String noticeContent) {

        // Same sending path, carrying a notice message whose text is noticeContent.
        final MessageContent messageContent ;
        messageContent =
                TamNoticeMessage.obtain(
                        noticeId, actMatId, sourceType, noticeContent);

        RongIM.getInstance().sendMessage(type, targetId, messageContent, "", "",
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer integer) {

                    }

                    @Override
                    public void onError(Integer integer,
                                        RongIMClient.ErrorCode errorCode) {

                    }
                }, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
    }

    /**
     * 设置当前用户信息
     */
    public static void setCurrentUserInfo() {
        // Copies MainApplication's logged-in user into the SDK as the current user.
        UserInfo userInfo = MainApplication.getUserInfo();
        if (userInfo != null) {
            UserInfo currentUserInfo = userInfo;
            Uri uri = null;
            // With no face URL the SDK user gets a null portrait rather than a parsed empty URI.
            if (userInfo.getFaceUrl() != null) {
                uri = Uri.parse(userInfo.getFaceUrl());
            }
            io.rong.imlib.model.UserInfo rongyunUser = new io.rong.imlib.model.UserInfo(currentUserInfo.getUserId(), currentUserInfo.getUserName(), uri);
            RongIM.getInstance().setCurrentUserInfo(rongyunUser);
        }
    }

    /**
     * 设置融云对方用户信息
     *
     * @param targetUser
     */
    public static void setUserInfoProvider(final EimContacts targetUser) {
        //设置融云用户信息，false不缓存，true缓存
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            // Answers for a single user. Any other id gets null, which leaves that id unresolved
            // by this provider.
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                io.rong.imlib.model.UserInfo rongyunUser = null;
                // targetUser.getUserId() must not be null, or this comparison throws on every
                // lookup.
                if (targetUser.getUserId().equals(s)) {
                    Uri uri = null;
                    if (targetUser.getFaceUrl() != null) {
                        uri = Uri.parse(targetUser.getFaceUrl());
                    }
                    rongyunUser = new io.rong.imlib.model.UserInfo(targetUser.getUserId(), targetUser.getUserName(), uri);
                }
                return rongyunUser;
            }
        }, true);
    }

    public static void setUserInfoProvider(final List<EimContacts> targetUserList) {
        //设置融云用户信息，false不缓存，true缓存
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                // Linear search; if two contacts share an id, the first one in the list wins.
                for (EimContacts targetUser : targetUserList) {
                    if (targetUser.getUserId().equals(s)) {
                        Uri uri = null;
                        if (targetUser.getFaceUrl() != null) {
                            uri = Uri.parse(targetUser.getFaceUrl());
                        }
                        return new io.rong.imlib.model.UserInfo(targetUser.getUserId(), targetUser.getUserName(), uri);
                    }
                }
                return null;
            }
        }, true);

    }


    /**
     * Loads contacts for the given ids asynchronously. It then installs a provider over them and
     * refreshes the SDK cache for those with avatars; load errors are ignored.
     */
    public static void setUserInfoProviderByIds(final List<String> memberIdList) {
        Observable<List<EimContacts>> observable = EimUtil.loadContactsWithPinyinByUserIds(memberIdList);
        observable.compose(RxJavaUtil.<List<EimContacts>>applySchedulers()).subscribe(new Observer<List<EimContacts>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(final List<EimContacts> memberList) {
                // A null or empty result installs no provider and refreshes nothing. The provider
                // installed by an earlier call stays in place.
                if (ListUtil.isNotEmptyList(memberList)) {
                    //设置融云用户信息，false不缓存，true缓存
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                            for (EimContacts targetUser : memberList) {
                                if (targetUser.getUserId().equals(s)) {
                                    Uri uri = null;
                                    if (targetUser.getFaceUrl() != null) {
                                        uri = Uri.parse(targetUser.getFaceUrl());
                                    }
                                    return new io.rong.imlib.model.UserInfo(targetUser.getUserId(), targetUser.getUserName(), uri);
                                }
                            }
                            return null;
                        }
                    }, true);
                    // Pushes the loaded users straight into the SDK cache, so the ids already
                    // shown do not have to wait for a provider lookup.
                    refreshUserInfoProvider(memberList);
                }
            }
        });
    }

    /**
     * 刷新用户信息
     *
     * @param targetUserList
     */
    public static void refreshUserInfoProvider(List<EimContacts> targetUserList) {
        // Only contacts with a face URL are refreshed. Example: of three contacts where one lacks
        // a URL, two cache entries are updated. The single-contact overload below refreshes in
        // every case.
        for (EimContacts targetUser : targetUserList) {
            if (targetUser.getFaceUrl() != null) {
                Uri uri = Uri.parse(targetUser.getFaceUrl());
                io.rong.imlib.model.UserInfo rongyunUser = new io.rong.imlib.model.UserInfo(targetUser.getUserId(), targetUser.getUserName(), uri);
                RongIM.getInstance().refreshUserInfoCache(rongyunUser);
            }
        }
    }

    /**
     * 刷新用户信息
     *
     * @param targetUser
     */
    public static void refreshUserInfoProvider(EimContacts targetUser) {
        // Refreshes one contact in the SDK cache, using a null portrait when there is no face URL.
        Uri uri = null;
        if (targetUser.getFaceUrl() != null) {
            uri = Uri.parse(targetUser.getFaceUrl());
        }
        io.rong.imlib.model.UserInfo rongyunUser = new io.rong.imlib.model.UserInfo(targetUser.getUserId(), targetUser.getUserName(), uri);
        RongIM.getInstance().refreshUserInfoCache(rongyunUser);
    }

    /**
     * 刷新当前用户信息
     */
    public static void refreshCurrentUserInfo() {
        // Same conversion as setCurrentUserInfo, but updates the SDK cache entry instead of
        // setting the current user.
        UserInfo userInfo = MainApplication.getUserInfo();
        if (userInfo != null) {

            Uri uri = null;
            if (userInfo.getFaceUrl() != null) {
                uri = Uri.parse(userInfo.getFaceUrl());
            }
            io.rong.imlib.model.UserInfo rongyunUser = new io.rong.imlib.model.UserInfo(userInfo.getUserId(), userInfo.getUserName(), uri);
            RongIM.getInstance().refreshUserInfoCache(rongyunUser);
        }
    }

    /**
     * 刷新讨论组信息
     */
    public static void refreshDiscussion(String discussionId) {
        // Fetches the discussion from the SDK and writes it back into the discussion cache. A null
        // result or an error leaves the cache unchanged.
        RongIM.getInstance().getDiscussion(discussionId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                if (discussion != null) {
                    RongIM.getInstance().refreshDiscussionCache(discussion);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }

    /**
     * 从融云缓存中获取用户信息
     *
     * @param userId
     */
    public static io.rong.imlib.model.UserInfo getUserInfoFromCache(String userId) {
        // Reads the SDK's user cache only; no provider or network lookup is started here.
        return RongUserInfoManager.getInstance().getUserInfo(userId);
    }

    /**
     * 从融云缓存中判断用户是否存在
     *
     * @param userId
     */
    public static boolean isUserInCache(String userId) {
        io.rong.imlib.model.UserInfo userInfo = getUserInfoFromCache(userId);
        return userInfo != null;
    }

    /**
     * 从融云缓存中判断用户是否存在，如果没有则查找本地数据库，最后调接口
     *
     * @param senderId
     */
    public static void saveUserInfoToProvider(final String senderId) {
        // Fills the SDK with a sender's info only when the cache lacks it. It tries the local
        // contacts store first, then the remote loader.
        if (!isUserInCache(senderId)) {
            new AsyncTask<Void, Void, EimContacts>() {
                @Override
                protected EimContacts doInBackground(Void... params) {
                    // Database read on the AsyncTask background thread; onPostExecute then
                    // continues on the main thread.
                    return ContactsLocalDataSource.getContactsById(senderId);
                }

                @Override
                protected void onPostExecute(EimContacts eimContacts) {
                    super.onPostExecute(eimContacts);
                    if (eimContacts == null) {
                        // Not found locally, so the contact is loaded by id through EimUtil;
                        // errors are dropped.
                        Observable<EimContacts> observable = EimUtil.loadContactsWithPinyinByUserId(senderId);
                        observable.compose(RxJavaUtil.<EimContacts>applySchedulers()).subscribe(new Observer<EimContacts>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(EimContacts eimContacts) {
                                if (eimContacts != null) {
                                    RyUtil.setUserInfoProvider(eimContacts);
                                    RyUtil.refreshUserInfoProvider(eimContacts);
                                    // Saved locally after the SDK is updated, so the next cache
                                    // miss for this sender is answered by the local store.
                                    ContactsLocalDataSource.saveContacts(eimContacts);
                                }
                            }
                        });

                    } else {
                        // Local hit: install the provider and refresh the cache, without going to
                        // the network.
                        RyUtil.setUserInfoProvider(eimContacts);
                        RyUtil.refreshUserInfoProvider(eimContacts);
                    }
                }
            }.execute();
        }
    }

    /**
     * 设置融云群组信息
     *
     * @param groupId
     * @param groupName
     */
    public static void setGroupInfoProvider(final String groupId, final String groupName) {
        // A provider is installed only for groups not yet cached. A later rename of a cached group
        // therefore has to go through refreshGroupInfoProvider.
        if (!isGroupInCache(groupId)) {
            RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
                @Override
                public Group getGroupInfo(String s) {
                    if (groupId.equals(s)) {
                        // Groups are built with a null portrait, so only id and name are known to
                        // the SDK.
                        return new Group(groupId, groupName, null);
                    }
                    return null;
                }
            }, true);
        }
    }

    /**
     * 刷新群组信息
     *
     * @param groupId
     * @param groupName
     */
    public static void refreshGroupInfoProvider(String groupId, String groupName) {
        // Writes the group into the SDK cache whether or not it is already there.
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groupName, null));
    }

    /**
     * 从融云缓存中判断群组是否存在
     *
     * @param groupId
     */
    public static boolean isGroupInCache(String groupId) {
        Group groupInfo = getGroupInfoFromCache(groupId);
        return groupInfo != null;
    }

    /**
     * 从融云缓存中获取群组信息
     *
     * @param groupId
     */
    public static Group getGroupInfoFromCache(String groupId) {
        // Reads the SDK's group cache only, without consulting any provider.
        return RongUserInfoManager.getInstance().getGroupInfo(groupId);
    }

    /**
     * 没有群信息从融云缓存中判断群组是否存在，去保存
     *
     * @param groupId
     */
    public static void saveGroupInfoToProviderIfNoCache(final String groupId) {
        // Returns early on a cache hit, so the service call in saveGroupInfoToProvider runs only
        // for unknown groups.
        if (isGroupInCache(groupId)) {
            return;
        }
        saveGroupInfoToProvider(groupId);
    }

    /**
     * Loads a group and its member ids from the app's service, then fills the group provider, the
     * group cache and the member user info. Errors are ignored.
     */
    public static void saveGroupInfoToProvider(final String groupId) {
        RyService ryService = ServiceManager.getService(RyService.class);
        Observable<EimGroup> observable = ryService.queryGroupUserIdsByGroupId(groupId);
        observable.compose(RxJavaUtil.<EimGroup>applySchedulers()).subscribe(new Observer<EimGroup>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(final EimGroup eimGroup) {
                if (eimGroup != null) {
                    // Provider first, then an unconditional refresh, so the cached name matches
                    // the service even when the provider step was skipped.
                    RyUtil.setGroupInfoProvider(groupId, eimGroup.getGroupName());
                    RyUtil.refreshGroupInfoProvider(groupId, eimGroup.getGroupName());
                    // Member ids go through setUserInfoProviderByIds, which loads the contacts and
                    // refreshes their cache entries.
                    RyUtil.setUserInfoProviderByIds(eimGroup.getGroupMembers());
                }
            }
        });
    }


}
