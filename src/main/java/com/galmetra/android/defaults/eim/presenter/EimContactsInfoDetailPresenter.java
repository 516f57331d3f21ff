/*
 * Drives the contact detail screen. loadData shows progress and asks the model for the user, and
 * the outcome arrives at loadDataSuccess or loadDataFailed, both of which hide progress. On
 * success the view shows the user and is also asked to update the local copy.
 * saveUserInfoToLocalContacts writes only the face URL into the local contacts store.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.eim.model.EimContactsInfoDetailModel;
import com.galmetra.android.defaults.eim.view.EimContactsInfoDetailView;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;

public class EimContactsInfoDetailPresenter extends BaseMVPPresenter<EimContactsInfoDetailView, EimContactsInfoDetailModel> {

    public EimContactsInfoDetailPresenter(EimContactsInfoDetailView eimContactsInfoDetailView) {
        attachView(eimContactsInfoDetailView);
    }


    @Override
    protected EimContactsInfoDetailModel initModel() {
        return new EimContactsInfoDetailModel(this);
    }



    public void loadData(String userId) {
        mView.showProgress();
        mModel.getUserInfo(userId);
    }

    public void loadDataSuccess(UserInfo userInfo) {
        mView.hideProgress();
        mView.showUserInfo(userInfo);
        mView.updateUserInfoToLocal(userInfo);
    }

    public void loadDataFailed(AppErrorInfo appErrorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(appErrorInfo);
    }

    public void saveUserInfoToLocalContacts(UserInfo userInfo){
        // Only the face URL is updated, keyed by user id; userInfo must not be null.
        ContactsLocalDataSource.updateFaceUrl(userInfo.getUserId(),userInfo.getFaceUrl());
    }
}
