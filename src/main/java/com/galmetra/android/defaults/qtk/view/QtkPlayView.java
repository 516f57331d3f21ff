/*
 * Callback contract for the play page: the album's favorite status, plus add and remove
 * confirmations.
 */
package com.galmetra.android.defaults.qtk.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * @Description 播放页
 */
public interface QtkPlayView extends BaseMVPView {

    void showAlbumLikeStatus(boolean isFavorite);

    void showAddMyFavoriteSuccess();

    void showRemoveMyFavoriteSuccess();
}
