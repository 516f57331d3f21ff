/*
 * Callback contract the album detail presenter uses to hand results to its screen: the album list,
 * whether the album is a favorite, and confirmations after adding it to or removing it from
 * favorites.
 */
package com.galmetra.android.defaults.qtk.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

/**
 * @Description 专辑详情
 */
public interface QtkAlbumDetailView extends BaseMVPView {

    /**
     * 显示QtkAlbumDetail列表
     * @param qtkAlbumDetail
     */
    void showAlbumDetail(List<Album> qtkAlbumDetail);

    void showAlbumLikeStatus(boolean isFavorite);

    void showAddMyFavoriteSuccess();

    void showRemoveMyFavoriteSuccess();
}
