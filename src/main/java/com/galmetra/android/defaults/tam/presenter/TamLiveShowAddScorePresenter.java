/*
 * Changes a user's score during a live show. addScore shows progress and passes the activity,
 * value, user and reason to the model. On success the view shows a tip and, about one second
 * later, returns to the live show; on failure it shows the error. detachView both clears the view
 * and closes the model.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamLiveShowAddScoreModel;
import com.galmetra.android.defaults.tam.view.TamLiveShowAddScoreView;

/**
 * Tam加减分页面Presenter
 */
public class TamLiveShowAddScorePresenter extends BasePresenter<TamLiveShowAddScoreView> implements ITamLiveShowAddScorePresenter {

    private TamLiveShowAddScoreView mLiveShowAddScoreView;
    private TamLiveShowAddScoreModel mLiveShowAddScoreModel;

    public TamLiveShowAddScorePresenter(TamLiveShowAddScoreView liveShowAddScoreView) {
        mLiveShowAddScoreView = liveShowAddScoreView;
        mLiveShowAddScoreModel = new TamLiveShowAddScoreModel(this);
    }


    @Override
    public void attachView(TamLiveShowAddScoreView view) {
        mLiveShowAddScoreView = view;
    }

    @Override
    public void detachView() {
        mLiveShowAddScoreView = null;
        // Detaching also closes the model, whereas attachView only swaps the view reference.
        mLiveShowAddScoreModel.close();
    }

    public void addScore(String activityId, Integer scoreValue, String userId, String reason) {
        mLiveShowAddScoreView.showProgress();
        mLiveShowAddScoreModel.addScore(activityId, scoreValue, userId, reason);
    }

    /**
     * activity之间的交互：返回加分成功
     */
    @Override
    public void addScoreSuccess() {
        mLiveShowAddScoreView.hideProgress();
        mLiveShowAddScoreView.showSuccessTip();
        // 显示成功提示一秒后返回
        new Thread() {
            @Override
            public void run() {
                // If the sleep is interrupted, the empty catch swallows the exception and
                // backToLiveShow is skipped.
                try {
                    Thread.sleep(1000);

                    mLiveShowAddScoreView.backToLiveShow();
                } catch (InterruptedException e) {
                }

            }
        }.start();
    }

    /**
     * activity之间的交互：返回加分失败
     */
    @Override
    public void addScoreFailed(AppErrorInfo appErrorInfo) {
        mLiveShowAddScoreView.hideProgress();
        mLiveShowAddScoreView.showErrorMessage(appErrorInfo);
    }
}
