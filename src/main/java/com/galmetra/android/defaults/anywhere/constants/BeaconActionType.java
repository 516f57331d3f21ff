/*
 * Plain string tags naming two beacon-triggered action types.
 */
package com.galmetra.android.defaults.anywhere.constants;

public class BeaconActionType {

	//摇一摇
	public static final String SHAKE_SHAKE = "SHAKE_SHAKE";
	//进入地区
	public static final String ENTER_AREA = "ENTER_AREA";
}
