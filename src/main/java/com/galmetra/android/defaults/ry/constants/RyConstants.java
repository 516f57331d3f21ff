/*
 * Holds the fallback app key used when token fetching keeps failing.
 */
package com.galmetra.android.defaults.ry.constants;

public class RyConstants {

    /**
     * 默认的融云AppKey
     */
    public static final String DEFAULT_KEY = "YOUR_RONGCLOUD_APP_KEY";

}
