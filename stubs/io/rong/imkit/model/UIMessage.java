package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud's message as a conversation view shows it (sent or received).
 */
public class UIMessage {
	private final Message message;

	public UIMessage(Message message) {
		this.message = message;
	}

	public Message.MessageDirection getMessageDirection() {
		return message.getMessageDirection();
	}
}
