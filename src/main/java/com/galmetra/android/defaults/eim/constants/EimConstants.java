/*
 * Shared constants for the eim chat screens: two activity request codes, a group member limit,
 * string keys for member lists, conversation data and unread counts, a fallback pinyin symbol and
 * an unread-count broadcast name.
 */
package com.galmetra.android.defaults.eim.constants;

/**
 * @描述 eim常量
 */
public class EimConstants {

	/**
	 * The two request codes differ (130 and 120), so a result callback can tell the rename flow
	 * from the member selection flow.
	 */
	public static final int MODIFY_GROUP_NAME_REQUEST_CODE = 130;
	public static final int SELECT_MEMBER_REQUEST_CODE = 120;

	// 群组的最大人数
	public static final int max_group_member_num = 500;

	//选中移除或创建群成员的参数
	public static final String MEMBER_CONTACTS_LIST = "MEMBER_CONTACTS_LIST";
	public static final String MEMBER_ID_LIST = "MEMBER_ID_LIST";

	//emid中conversationType建
	public static final String CONVERSATION_TYPE = "conversationType";
	//emid中targetId键
	public static final String TARGET_ID = "targetId";
	public static final String PINYIN_OTHER = "#";
	public static final String UNREAD_COUNT = "UNREAD_COUNT";

	//未读消息的act的组名字
	public static final String GROUP_NAME = "GROUP_NAME";

	//未读消息的总数变化广播
	public static final String UNREAD_COUNT_BROADCAST = "unread_count_broadcast";

}
