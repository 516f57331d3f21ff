/*
 * Declares home-screen result handlers in success and failure pairs, each success receiving loaded
 * data and each failure receiving error info, except the user-name failure, which takes nothing,
 * and the task failure, which also takes an error code.
 */
package com.galmetra.android.defaults.home.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.domain.StudyTask;

import java.util.List;

public interface IHomePresenter {

	void getMobileAppListSuccess(List<MobileApp> mobileAppList);

	void getMobileAppListFailed(AppErrorInfo errorInfo);

	void getTodayTaskInfoSuccess(List<StudyTask> studyTaskList);

	void getTodayTaskInfoFailed(String errorCode, AppErrorInfo errorInfo);

	void getCurrentUserNameSuccess(String userName);

	void getCurrentUserNameFailed();

	void getExtensionInfoSuccess(List<PopularizeInfo> popularizeInfoList);

	void getExtensionInfoFailed(AppErrorInfo errorInfo);

}
