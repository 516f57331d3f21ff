/*
 * Callbacks that report a target-user lookup either as a list of contacts or as an AppErrorInfo.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;

public interface IEimMainPresenter {

    void getTargetUsersInfoSuccess(List<EimContacts> targetUserList);

    void getTargetUsersInfoFailed(AppErrorInfo appErrorInfo);
}
