package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * 发起活动通知接口
 *
 */
public interface ITamLaunchPublicNoticePresenter {

    /**
     * activity交互：返回发布通知成功
     */
    void launchNoticeSuccess(String noticeId, String actMatId, String content);

    /**
     * activity交互：返回发布通知失败
     */
    void launchNoticeFailed(AppErrorInfo appErrorInfo);

}
