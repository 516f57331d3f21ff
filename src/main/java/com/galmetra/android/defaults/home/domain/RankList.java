/*
 * Mutable bean for one row of rank data whose fields are all Strings, including rank, online time
 * and distance values, each set and read unchanged.
 */
package com.galmetra.android.defaults.home.domain;

public class RankList {
    /**
     * Numeric-looking values are text, so compare them after parsing: as strings "10" sorts before
     * "9".
     */
    private String onlineTime;
    private String rank;
    private String userId;
    private String userName;
    private String statisticType;
    /**
     * faceUrl and oldFaceUrl are separate fields; neither getter falls back to the other when one
     * is null.
     */
    private String faceUrl;
    private String preDistanceValue;
    /**
     * Held as free text; the class defines no allowed values.
     */
    private String rankStatus;
    private String oldFaceUrl;

    public String getRankStatus() {
        return rankStatus;
    }

    public void setRankStatus(String rankStatus) {
        this.rankStatus = rankStatus;
    }

    public String getOldFaceUrl() {
        return oldFaceUrl;
    }

    public void setOldFaceUrl(String oldFaceUrl) {
        this.oldFaceUrl = oldFaceUrl;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getPreDistanceValue() {
        return preDistanceValue;
    }

    public void setPreDistanceValue(String preDistanceValue) {
        this.preDistanceValue = preDistanceValue;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returned as stored, with no check against any set of types.
     */
    public String getStatisticType() {
        return statisticType;
    }

    public void setStatisticType(String statisticType) {
        this.statisticType = statisticType;
    }
}
