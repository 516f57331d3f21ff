/*
 * MVP view contract for the discover module: the implementing screen receives the activity list
 * and the workmate circle data to display.
 */
package com.galmetra.android.defaults.dis.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import java.util.List;

public interface DiscoverMainView extends BaseMVPView{

    /**
     * @param actInfoList
     * @explain 显示发现模块活动列表
     */
    void showDiscoverActList(List<ActInfo> actInfoList);

    /** 显示工作圈信息
     * @param workmateCircle
     */
    void showWorkmateCircle(WorkmateCircle workmateCircle);
}
