package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * 发起加分或减分接口
 *
 */
public interface ITamLiveShowAddScorePresenter {

    /**
     * activity之间的交互：返回加分成功
     */
    void addScoreSuccess();

    /**
     * activity之间的交互：返回加分失败
     */
    void addScoreFailed(AppErrorInfo appErrorInfo);

}
