/*
 * Pairs the favorite track ids with the favorite album ids so that QtkFavoriteModel can deliver
 * both lists in one callback.
 */
package com.galmetra.android.defaults.qtk.domain;

import java.util.List;

public class FavoriteIdList {

    /**
     * Either list may be null if it was never set.
     */
    private List<String> mTrackIdList;
    private List<String> mAlbumIdList;

    public List<String> getTrackIdList() {
        return mTrackIdList;
    }

    public void setTrackIdList(List<String> trackIdList) {
        mTrackIdList = trackIdList;
    }

    public List<String> getAlbumIdList() {
        return mAlbumIdList;
    }

    public void setAlbumIdList(List<String> albumIdList) {
        mAlbumIdList = albumIdList;
    }

}
