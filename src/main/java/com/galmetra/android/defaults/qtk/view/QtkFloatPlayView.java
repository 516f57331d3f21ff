/*
 * Callback contract for the floating player: the album's favorite status, plus add and remove
 * confirmations.
 */
package com.galmetra.android.defaults.qtk.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

public interface QtkFloatPlayView extends BaseMVPView {

    void showAlbumLikeStatus(boolean isFavorite);

    void showAddMyFavoriteSuccess();

    void showRemoveMyFavoriteSuccess();


}
