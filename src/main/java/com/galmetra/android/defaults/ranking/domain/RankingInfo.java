/*
 * Data holder pairing a ranking's name with that ranking's champion, a UserInfo; the getters and
 * setters do no checks, so either field may be null.
 */
package com.galmetra.android.defaults.ranking.domain;

import com.galmetra.android.defaults.app.mapper.UserInfo;

/**
 * @Description: 排名Domain
 */
public class RankingInfo {
    //排名名称
    private String rankingName;

    //课冠军
    private UserInfo championUser;


    public String getRankingName() {
        return rankingName;
    }

    public void setRankingName(String rankingName) {
        this.rankingName = rankingName;
    }

    public UserInfo getChampionUser() {
        return championUser;
    }

    public void setChampionUser(UserInfo championUser) {
        this.championUser = championUser;
    }
}
