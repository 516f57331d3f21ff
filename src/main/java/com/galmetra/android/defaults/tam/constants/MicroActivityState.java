/*
 * String constants naming two states, each value spelled like its field name.
 */
package com.galmetra.android.defaults.tam.constants;

public class MicroActivityState {
	public static final String PUBLISH = "PUBLISH";
	public static final String STOP = "STOP";
}
