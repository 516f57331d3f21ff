/*
 * MVP view contract: the presenter hands over a player result so the view can start SCO playback.
 */
package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;

public interface ElsScoPlayerView extends BaseMVPView {
	void playSco(ElsPlayerResult elsPlayerResult);
}
