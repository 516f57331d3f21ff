/*
 * Holds a single key string, VIDEO_URL, whose value equals its constant name.
 */
package com.galmetra.android.defaults.see.constants;

public class SeeConstants {

    public static final String VIDEO_URL = "VIDEO_URL";

}
