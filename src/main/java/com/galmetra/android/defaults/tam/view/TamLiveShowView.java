/*
 * Callback contract for a live-show screen: show or hide progress, report an AppErrorInfo, and
 * display a list of EimContacts members.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;

public interface TamLiveShowView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(AppErrorInfo appErrorInfo);

    void showMemberList(List<EimContacts> eimContactsList);
}
