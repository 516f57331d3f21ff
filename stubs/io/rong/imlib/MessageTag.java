package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for RongCloud's message type annotation: the type name under which RongIM.registerMessageType registers
 * a MessageContent class, and whether its messages are kept in the conversation and counted as unread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
	int ISPERSISTED = 1;
	int ISCOUNTED = 2;

	String value();

	int flag() default ISPERSISTED;
}
