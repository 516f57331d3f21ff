package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for RongCloud's user and group info cache: answers from the cache, else asks the provider set with
 * RongIM.setUserInfoProvider / setGroupInfoProvider and keeps its answer when that provider asked for caching.
 */
public class RongUserInfoManager {
	private static final RongUserInfoManager sInstance = new RongUserInfoManager();

	private final Map<String, UserInfo> mUsers = new ConcurrentHashMap<>();
	private final Map<String, Group> mGroups = new ConcurrentHashMap<>();
	private RongIM.UserInfoProvider mUserInfoProvider;
	private boolean mCacheUsers;
	private RongIM.GroupInfoProvider mGroupInfoProvider;
	private boolean mCacheGroups;

	public static RongUserInfoManager getInstance() {
		return sInstance;
	}

	public UserInfo getUserInfo(String userId) {
		UserInfo userInfo = userId == null ? null : mUsers.get(userId);
		if (userInfo == null && userId != null && mUserInfoProvider != null) {
			userInfo = mUserInfoProvider.getUserInfo(userId);
			if (userInfo != null && mCacheUsers) {
				mUsers.put(userId, userInfo);
			}
		}
		return userInfo;
	}

	public Group getGroupInfo(String groupId) {
		Group group = groupId == null ? null : mGroups.get(groupId);
		if (group == null && groupId != null && mGroupInfoProvider != null) {
			group = mGroupInfoProvider.getGroupInfo(groupId);
			if (group != null && mCacheGroups) {
				mGroups.put(groupId, group);
			}
		}
		return group;
	}

	/** Used by RongIM.setUserInfoProvider. */
	public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCacheUserInfo) {
		mUserInfoProvider = provider;
		mCacheUsers = isCacheUserInfo;
	}

	/** Used by RongIM.setGroupInfoProvider. */
	public void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean isCacheGroupInfo) {
		mGroupInfoProvider = provider;
		mCacheGroups = isCacheGroupInfo;
	}

	/** Used by RongIM.refreshUserInfoCache and setCurrentUserInfo. */
	public void setUserInfo(UserInfo userInfo) {
		if (userInfo != null && userInfo.getUserId() != null) {
			mUsers.put(userInfo.getUserId(), userInfo);
		}
	}

	/** Used by RongIM.refreshGroupInfoCache. */
	public void setGroupInfo(Group group) {
		if (group != null && group.getId() != null) {
			mGroups.put(group.getId(), group);
		}
	}
}
