/*
 * Describes one "my favorite" entry; QtkAlbumDetailModel fills it and sends it through
 * QtkService.addMyFavorite.
 */
package com.galmetra.android.defaults.qtk.domain;

public class MyFavorite {

    private String recordId;
    /**
     * The models set this to "ALBUM" or "AUDIO", and the same values filter
     * listReferIdByCondition.
     */
    private String referType;
    /**
     * Id of the favorited album or track, which is the id checkIsExistByReferId and
     * removeMyFavorite take.
     */
    private String referId;
    private String referName;
    private String albumId;
    private String dimension;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getReferType() {
        return referType;
    }

    public void setReferType(String referType) {
        this.referType = referType;
    }

    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }

    public String getReferName() {
        return referName;
    }

    public void setReferName(String referName) {
        this.referName = referName;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

}
