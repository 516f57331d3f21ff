/*
 * MVP view contract: the presenter passes a resource URL for the view to play as video.
 */
package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 视频播放界面的view层
 */
public interface ElsVideoPlayerView extends BaseMVPView{
	void playVideo(String resourcesUrl);
}
