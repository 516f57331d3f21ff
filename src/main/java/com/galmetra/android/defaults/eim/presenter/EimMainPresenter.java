/*
 * Backs the main messaging screen: it starts message listening through EimMainModel and shows
 * target-user lookup failures on the view. The model receives this presenter, whose
 * IEimMainPresenter callbacks report the lookup outcome. attachView and detachView replace or
 * clear the view that the failure callback uses.
 */
package com.galmetra.android.defaults.eim.presenter;

import com.galmetra.android.defaults.app.business.base.BasePresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.model.EimMainModel;
import com.galmetra.android.defaults.eim.view.EimMainView;

import java.util.List;

public class EimMainPresenter extends BasePresenter<EimMainView> implements IEimMainPresenter {

    private EimMainModel mEimMainModel;
    private EimMainView mEimMainView;

    public EimMainPresenter(EimMainView eimMainView) {
        mEimMainView = eimMainView;
        mEimMainModel = new EimMainModel(this);
    }

    public void listenEimMessageReceived() {
        mEimMainModel.listenEimMessageReceived();
    }

    @Override
    public void attachView(EimMainView v) {
        mEimMainView = v;
    }

    @Override
    public void detachView() {
        mEimMainView = null;
    }

    /**
     * A successful lookup produces no view change; only a failure is shown.
     */
    @Override
    public void getTargetUsersInfoSuccess(List<EimContacts> targetUserList) {

    }

    @Override
    public void getTargetUsersInfoFailed(AppErrorInfo appErrorInfo) {
        mEimMainView.showErrorMessage(appErrorInfo);
    }
}
