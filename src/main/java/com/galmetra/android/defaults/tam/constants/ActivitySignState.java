/*
 * Sign-in state strings, each identical to its constant name.
 */
package com.galmetra.android.defaults.tam.constants;

public class ActivitySignState {
	public static final String SIGN_ING = "SIGN_ING";
	public static final String SIGN_END = "SIGN_END";
	public static final String SIGN_FILED = "SIGN_FILED";

}
