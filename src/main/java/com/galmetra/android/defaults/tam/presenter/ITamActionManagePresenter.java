package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

/**
 * tam环节管理接口
 *
 */
public interface ITamActionManagePresenter {

    /**
     * activity之间的交互：返回用户的基本信息
     *
     * @param userName     用户名
     * @param faceUrl      头像
     * @param organization 部门
     */
    void getUserInfoSuccess(String userName, String faceUrl, String organization);

    /**
     * activity之间的交互：获取用户的基本信息失败
     */
    void getUserInfoFailed(AppErrorInfo appErrorInfo);

}
