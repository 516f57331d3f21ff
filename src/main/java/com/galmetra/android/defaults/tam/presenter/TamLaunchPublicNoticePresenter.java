/*
 * Sends a public notice for an activity. launchNotice shows progress and passes the activity ID
 * and text to the model, which calls launchNoticeSuccess or launchNoticeFailed. On success the
 * view returns to the TAM chat with the notice ID, the material ID and the content; on failure it
 * shows the error. attachView and detachView swap or clear the view.
 */
package com.galmetra.android.defaults.tam.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.model.TamLaunchPublicNoticeModel;
import com.galmetra.android.defaults.tam.view.TamLaunchPublicNoticeView;

/**
 * Tam发起活动通知Presenter
 */
public class TamLaunchPublicNoticePresenter extends BasePresenter<TamLaunchPublicNoticeView> implements ITamLaunchPublicNoticePresenter {

    private TamLaunchPublicNoticeView mPublicNoticeView;
    private TamLaunchPublicNoticeModel mPublicNoticeModel;

    public TamLaunchPublicNoticePresenter(TamLaunchPublicNoticeView publicNoticeView) {
        mPublicNoticeView = publicNoticeView;
        // The model keeps this presenter as its callback target for both outcomes.
        mPublicNoticeModel = new TamLaunchPublicNoticeModel(this);
    }

    @Override
    public void attachView(TamLaunchPublicNoticeView view) {
        mPublicNoticeView = view;
    }

    @Override
    public void detachView() {
        mPublicNoticeView = null;
    }

    public void launchNotice(String activityId, String content) {
        mPublicNoticeView.showProgress();
        mPublicNoticeModel.launchPublicNotice(activityId, content);
    }

    @Override
    public void launchNoticeSuccess(String noticeId, String actMatId, String content) {
        mPublicNoticeView.hideProgress();
        // All three values come from the model's callback and are passed to the view unchanged.
        mPublicNoticeView.backToTamChat(noticeId, actMatId, content);
    }

    @Override
    public void launchNoticeFailed(AppErrorInfo appErrorInfo) {
        mPublicNoticeView.hideProgress();
        mPublicNoticeView.showErrorMessage(appErrorInfo);
    }
}
