/*
 * Three load states numbered 0, 1 and 2.
 */
package com.galmetra.android.defaults.tam.constants;

public class LoadState {
    public static final int START_LOAD = 0;
    public static final int LOAD_FAILURE = 1;
    public static final int LOAD_SUCCEED = 2;
}
