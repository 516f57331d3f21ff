package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.List;

/**
 * 发起投屏接口
 *
 */
public interface ITamLiveShowPresenter {

    /**
     * activity之间的交互：返回用户列表
     *
     * @param memberList 用户列表
     */
    void getMemberListSuccess(List<EimContacts> memberList);

    /**
     * activity之间的交互：返回用户列表失败
     */
    void getMemberListFailed(AppErrorInfo appErrorInfo);

}
