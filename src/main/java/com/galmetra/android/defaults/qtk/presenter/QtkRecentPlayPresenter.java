/*
 * Builds the recently played list with two chained requests. loadData shows progress and asks the
 * model for the user's play records, and a successful reply is passed straight back to the model
 * to fetch the matching tracks. Progress stays visible across both steps and is hidden only when
 * the tracks arrive or either step fails.
 */
package com.galmetra.android.defaults.qtk.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;
import com.galmetra.android.defaults.qtk.model.QtkRecentPlayModel;
import com.galmetra.android.defaults.qtk.view.QtkRecentPlayView;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public class QtkRecentPlayPresenter extends BaseMVPPresenter<QtkRecentPlayView, QtkRecentPlayModel> {

    public QtkRecentPlayPresenter(QtkRecentPlayView view) {
        attachView(view);
    }

    /**
     * 初始化数据
     */
    public void loadData() {
        mView.showProgress();
        mModel.getUserPlayRecord();
    }

    public void getUserPlayRecordSuccess(List<UserPlayRecord> userPlayRecordList) {
        // Progress is not hidden here, because this second request continues the same load.
        mModel.getBatchTracks(userPlayRecordList);
    }

    public void getUserPlayRecordFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    public void getBatchTracksSuccess(List<Track> tracks) {
        mView.hideProgress();
        mView.showRecentPlayList(tracks);
    }

    public void getBatchTracksFailed(String errorMsg) {
        mView.hideProgress();
        // The batch failure arrives as a message string, so it is wrapped in an AppErrorInfo with
        // that message as its cause.
        AppErrorInfo info = new AppErrorInfo();
        info.setErrorCode("");
        info.setCause(errorMsg);
        mView.showErrorMessage(info);
    }

    @Override
    protected QtkRecentPlayModel initModel() {
        return new QtkRecentPlayModel(this);
    }
}
