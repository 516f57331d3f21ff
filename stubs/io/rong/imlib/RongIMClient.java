package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud's IM client library: its callback types, error codes and the connection status listener.
 * The in-memory IM itself is io.rong.imkit.RongIM, which tells this listener of each change of its connection.
 */
public class RongIMClient {
	private static ConnectionStatusListener sConnectionStatusListener;

	public static void setConnectionStatusListener(ConnectionStatusListener listener) {
		sConnectionStatusListener = listener;
	}

	/** Called by the in-memory IM when its connection status changes. */
	public static void notifyConnectionStatus(ConnectionStatusListener.ConnectionStatus status) {
		if (sConnectionStatusListener != null) {
			sConnectionStatusListener.onChanged(status);
		}
	}

	public enum ErrorCode {
		NOT_CONNECTED(30001, "未连接即时通讯服务"),
		NOT_IN_DISCUSSION(21406, "不在该讨论组中"),
		NOT_DISCUSSION_CREATOR(21407, "只有讨论组创建者可以移除成员"),
		PARAMETER_ERROR(33003, "参数错误");

		private final int value;
		private final String message;

		ErrorCode(int value, String message) {
			this.value = value;
			this.message = message;
		}

		public int getValue() {
			return value;
		}

		public String getMessage() {
			return message;
		}
	}

	public interface ConnectionStatusListener {
		enum ConnectionStatus {
			CONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
		}

		void onChanged(ConnectionStatus connectionStatus);
	}

	public interface OnReceiveMessageListener {
		/** A message arrived; left is the number of messages still to come. */
		boolean onReceived(Message message, int left);
	}

	public abstract static class ResultCallback<T> {
		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);
	}

	public abstract static class ConnectCallback extends ResultCallback<String> {
		public abstract void onTokenIncorrect();
	}

	public abstract static class CreateDiscussionCallback extends ResultCallback<String> {
	}

	public abstract static class OperationCallback {
		public abstract void onSuccess();

		public abstract void onError(ErrorCode errorCode);
	}

	public abstract static class SendMessageCallback {
		public abstract void onSuccess(Integer messageId);

		public abstract void onError(Integer messageId, ErrorCode errorCode);
	}
}
