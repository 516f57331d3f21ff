/*
 * Callback contract for the favorites screen: the presenter delivers favorite tracks and favorite
 * albums in one call, and reports a removal together with the removed item's id.
 */
package com.galmetra.android.defaults.qtk.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

/**
 * @Description 我的收藏
 */
public interface QtkFavoriteView extends BaseMVPView{

    void showMyFavoriteList(List<Track> allDatas, List<Album> favoriteAlbumList);

    void showRemoveMyFavoriteSuccess(String currentModelId);
}
