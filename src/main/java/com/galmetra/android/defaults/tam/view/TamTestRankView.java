/*
 * Callback contract for a test ranking screen: show or hide progress, report an AppErrorInfo, and
 * display a list of ActMatRel entries.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.ActMatRel;

import java.util.List;

public interface TamTestRankView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(AppErrorInfo appErrorInfo);

    void showTestList(List<ActMatRel> actMatRelList);
}
