/*
 * Backs the TAM design page with two requests: getDesignList loads an activity's stage list, and
 * publishAct publishes a material. Both show progress, call TamDesignModel, and rely on the model
 * to call the matching Success or Failed method here; each of those hides progress first. A
 * successful publish sends the view back to the TAM chat with the material ID and info. The view
 * field is set in the constructor and replaced or cleared by attachView and detachView, and the
 * model is created once with this presenter as its callback target.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.model.TamDesignModel;
import com.galmetra.android.defaults.tam.view.TamDesignView;

import java.util.List;

/**
 * TAM设计页面Presenter
 */
public class TamDesignPresenter extends BasePresenter<TamDesignView> implements ITamDesignPresenter {

    private TamDesignView mTamDesignView;
    private TamDesignModel mTamDesignModel;


    public TamDesignPresenter(TamDesignView tamDesignView) {
        mTamDesignView = tamDesignView;
        mTamDesignModel = new TamDesignModel(this);
    }

    public void getDesignList(String activityId) {
        mTamDesignView.showProgress();
        // The stage list comes back as ActStage items in getDesignListSuccess.
        mTamDesignModel.getDesignList(activityId);
    }

    public void publishAct(String actMatId, MaterialInfo materialInfo) {
        mTamDesignView.showProgress();
        // Both arguments go to the model unchanged, and publishActSuccess receives an ID and
        // MaterialInfo to forward to the view.
        mTamDesignModel.publishAct(actMatId, materialInfo);
    }

    @Override
    public void attachView(TamDesignView view) {
        mTamDesignView = view;
    }

    @Override
    public void detachView() {
        mTamDesignView = null;
    }

    /**
     * activity之间的交互：返回环节列表
     *
     * @param actStageList 具体环节列表
     */
    @Override
    public void getDesignListSuccess(List<ActStage> actStageList) {
        mTamDesignView.hideProgress();
        mTamDesignView.showDesignList(actStageList);
    }

    /**
     * activity之间的交互：返回环节列表失败
     */
    @Override
    public void getDesignListFailed(AppErrorInfo appErrorInfo) {
        mTamDesignView.hideProgress();
        mTamDesignView.showErrorMessage(appErrorInfo);
    }

    /**
     * activity之间的交互：发布海报成功
     *
     * @param actMatId     发布成功的海报ID
     * @param materialInfo 素材信息
     */
    @Override
    public void publishActSuccess(String actMatId, MaterialInfo materialInfo) {
        mTamDesignView.hideProgress();
        // The view gets the ID and material from the callback and leaves this page for the chat.
        mTamDesignView.backToTamChat(actMatId, materialInfo);
    }

    /**
     * activity之间的交互：发布海报失败
     */
    @Override
    public void publishActFailed(AppErrorInfo appErrorInfo) {
        mTamDesignView.hideProgress();
        mTamDesignView.showErrorMessage(appErrorInfo);
    }
}
