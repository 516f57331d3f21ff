/*
 * Receives the results of loading all contacts and of adding members to a discussion, with one
 * success and one failure method per operation; failures carry an AppErrorInfo.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;

/**
 * Success methods pass the loaded EimContacts list or the new member id strings.
 */
public interface IEimContactsPresenter {

    /**
     * 加载所有联系人成功
     *
     * @param allContactsList
     */
    void getAllContactsSuccess(List<EimContacts> allContactsList);

    /**
     * 加载所有联系人失败
     *
     * @param appErrorInfo
     */
    void getAllContactsFailed(AppErrorInfo appErrorInfo);

    /**
     * 添加成员 成功
     *
     * @param newMemberIds
     */
    void addMembersToDiscussionSuccess(List<String> newMemberIds);

    /**
     * 添加成员 失败
     *
     * @param appErrorInfo
     */
    void addMembersToDiscussionFailed(AppErrorInfo appErrorInfo);
}
