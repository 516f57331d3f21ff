/*
 * Resource ids of two drawables, kept as ints so they can be passed wherever a drawable resource
 * id is expected.
 */
package com.galmetra.android.defaults.tam.constants;

import com.galmetra.android.defaults.R;

public class AppDefaultImage {

	public static final int GRAPHCOVERDEFAULTIMG = R.drawable.img_active_default;
	public static final int USERPHOTODEFAULTIMG = R.drawable.img_ul_icon_touxiang;
}
