/*
 * Holds string keys for the anywhere feature: a Bluetooth adapter state broadcast action and
 * intent extra names.
 */
package com.galmetra.android.defaults.anywhere.constants;

public class AnywhereConstants {

    public static final String BLE_STATE_CHANGED_ACTION = "android.bluetooth.adapter.action.STATE_CHANGED";
    public static final String ACTION_URL = "ACTION_URL";
    public static final String ACTION_TITLE = "ACTION_TITLE";
    public static final String AUTO_SEARCH = "AUTO_SEARCH";
}
