package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * activity 与 presenter进行交互
 */
public interface ITamLaunchSignPresenter {

    /**
     * activity之间的交互：返回发布签到成功
     * @param signId 签到ID
     * @param effectiveTime 签到时间
     */
    void launchSignSuccess(String signId, int effectiveTime);

    /**
     * activity之间的交互：发布签到失败
     */
    void launchSignFailed(String cause);

    /**
     * activity之间的交互：发布签到失败
     */
    void launchSignError(AppErrorInfo appErrorInfo);

}
