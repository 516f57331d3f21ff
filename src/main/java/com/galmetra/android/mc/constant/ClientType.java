/*
 * String constants naming client device kinds, split by platform and form factor, plus PC; each
 * value equals its constant's name.
 */
package com.galmetra.android.mc.constant;

/**
 * 客户端类型
 */
public class ClientType {

    public final static String ANDROID_PHONE = "ANDROID_PHONE";

    public final static String ANDROID_PAD = "ANDROID_PAD";

    public final static String APPLE_PAD = "APPLE_PAD";

    public final static String APPLE_PHONE = "APPLE_PHONE";

    public final static String PC = "PC";

}
