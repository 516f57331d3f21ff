package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for RongCloud's conversation: the messages of one chat (its type and target id), with its top and
 * notification settings and its unread count, kept by RongIM in memory.
 */
public class Conversation {
	public enum ConversationType {
		PRIVATE(1), DISCUSSION(2), GROUP(3), SYSTEM(6), PUBLIC_SERVICE(7), APP_PUBLIC_SERVICE(8);

		private final int value;

		ConversationType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/** The name used in the conversation Uri (rong://package/conversation/name). */
		public String getName() {
			return name().toLowerCase(Locale.ROOT);
		}

		/** The type of this value; PRIVATE for an unknown value. */
		public static ConversationType setValue(int value) {
			for (ConversationType type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return PRIVATE;
		}
	}

	public enum ConversationNotificationStatus {
		DO_NOT_DISTURB, NOTIFY
	}

	private final ConversationType conversationType;
	private final String targetId;
	private final List<Message> messages = new ArrayList<>();
	private boolean top;
	private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;
	private int unreadMessageCount;

	public Conversation(ConversationType conversationType, String targetId) {
		this.conversationType = conversationType;
		this.targetId = targetId;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public List<Message> getMessages() {
		return messages;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public ConversationNotificationStatus getNotificationStatus() {
		return notificationStatus;
	}

	public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
		this.notificationStatus = notificationStatus;
	}

	public int getUnreadMessageCount() {
		return unreadMessageCount;
	}

	public void setUnreadMessageCount(int unreadMessageCount) {
		this.unreadMessageCount = unreadMessageCount;
	}
}
