/*
 * Request body for crediting study coins. Callers fill in the user, app code, referenced object id
 * and rule type through setters, and the object is sent as JSON to the updateCoinAmount call.
 */
package com.galmetra.android.defaults.els.domain;

/**
 * 增加学习币的记录（mcCoinLog），以JSON传给updateCoinAmount接口
 */
public class AddCoinAmount {

    /**
     * 获得学习币的用户id
     */
    private String accountId;

    /**
     * 应用编码（els、cloudstudy）
     */
    private String appCode;

    /**
     * 关联对象id（课程id、知识id）
     */
    private String referld;

    /**
     * 积分规则类型（APP_COMPLETE_COURSE、APP_KNOWLEDGE_DOWNLOADED）
     */
    private String ruleType;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setReferld(String referld) {
        this.referld = referld;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }
}
