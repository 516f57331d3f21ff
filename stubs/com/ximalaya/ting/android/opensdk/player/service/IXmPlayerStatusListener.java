package com.ximalaya.ting.android.opensdk.player.service;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/**
 * Stand-in for the Ximalaya open SDK's player status listener, told by XmPlayerManager what its player does.
 * Positions and durations of onPlayProgress are in milliseconds.
 */
public interface IXmPlayerStatusListener {
	void onPlayStart();

	void onPlayPause();

	void onPlayStop();

	void onSoundPlayComplete();

	void onSoundPrepared();

	void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel);

	void onBufferingStart();

	void onBufferingStop();

	void onBufferProgress(int percent);

	void onPlayProgress(int currPos, int duration);

	boolean onError(XmPlayerException exception);
}
