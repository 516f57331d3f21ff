/*
 * Marker contract for the video playback screen, adding nothing to BaseMVPView.
 */
package com.galmetra.android.defaults.see.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

public interface SeeVideoPlayView extends BaseMVPView{

}
