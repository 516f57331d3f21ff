/*
 * Presenter between the discover view and its model: request methods start model work, and success
 * or failure methods update the view. The model is built with this presenter so it can call those
 * methods back. Only the operational list path shows progress and handles failure.
 */
package com.galmetra.android.defaults.dis.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.dis.domain.WorkmateCircle;
import com.galmetra.android.defaults.dis.model.DiscoverMainModel;
import com.galmetra.android.defaults.dis.util.DiscoverUtil;
import com.galmetra.android.defaults.dis.view.DiscoverMainView;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.domain.ActInfo;

import java.util.List;

public class DiscoverMainPresenter extends BaseMVPPresenter<DiscoverMainView, DiscoverMainModel> {

    public DiscoverMainPresenter(DiscoverMainView discoverMainView) {
        attachView(discoverMainView);
    }

    /**
     * This passes the presenter itself into the model so results can be routed back here.
     */
    protected DiscoverMainModel initModel(){
        return new DiscoverMainModel(this);
    }
    /**
     * @description: 获取运营位列表信息
     */    
    public void getOperationalActList(){
        mView.showProgress();
        mModel.getOperationalActList();
    }
    /**
     * @description: 获取运营位列表信息成功
     */
    public void getOperationalActListSuccess(List<ActInfo> result) {
        // Progress is hidden first on both the success and failure paths, so it never stays
        // visible after a reply.
        mView.hideProgress();

        // Type tagging runs only on a non-empty list; a null or empty result goes straight to the
        // view.
        if (ListUtil.isNotEmptyList(result)) {
            DiscoverUtil.setOperationalActType(result);
        }

        mView.showDiscoverActList(result);
    }
    /**
     * @description: 获取运营位列表信息失败
     */    
    public void getOperationalActListFailed(AppErrorInfo appErrorInfo){
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
        // On failure the view receives null, so showDiscoverActList must accept a null list.
        mView.showDiscoverActList(null);
    }
    /**
     * @description: 获取同事圈信息成功
     */    
    public void getWorkmateCircleSuccess(WorkmateCircle workmateCircle){
        mView.showWorkmateCircle(workmateCircle);
    }
    /**
     * @description: 获取同事圈未读数与最后头像
     */    
    public void getWorkmateCircle() {
        mModel.getUnReadCountAndLastFace();
    }

}
