/*
 * Presenter for reviewing a course that drives three model requests: removing a selected course,
 * reading the user's available score and unlocking a course item. Each request method shows a
 * loading indicator and then calls the model. The matching success or failed callback hides that
 * same indicator before it updates the view. Score loading uses its own loading view rather than
 * the general progress indicator.
 */
package com.galmetra.android.defaults.tmc.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tmc.model.TmcActionReviewModel;
import com.galmetra.android.defaults.tmc.view.TmcActionReviewView;

public class TmcActionReviewPresenter extends BaseMVPPresenter<TmcActionReviewView, TmcActionReviewModel> {

    public TmcActionReviewPresenter(TmcActionReviewView view) {
        attachView(view);
    }

    @Override
    protected TmcActionReviewModel initModel() {
        // The model gets this presenter so it can report results back through the success and
        // failed methods below.
        return new TmcActionReviewModel(this);
    }

    public void removeSelectMicroCourse(String courseId) {
        mView.showProgress();
        mModel.removeSelectMicroCourse(courseId);
    }

    public void removeSelectMicroCourseFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    public void removeSelectMicroCourseSuccess() {
        mView.hideProgress();
        // Success leaves this screen and goes back to the optional-course screen; failure stays
        // here and shows the error.
        mView.backToOptionalCourseActivity();
    }

    public void getUserAvailableScore() {
        mView.showGetScoreLodingView();
        mModel.getUserAvailableScore();
    }

    public void getUserAvailableScoreFailed(AppErrorInfo errorInfo) {
        mView.hideGetScoreLodingView();
        mView.showErrorMessage(errorInfo);
    }

    public void getUserAvailableScoreSuccess(double userAvailableScore) {
        mView.hideGetScoreLodingView();
        // The unlock button is enabled only here, once a score has arrived; on failure it is left
        // as it was.
        mView.setUnlockOkBtnEnable();
        mView.showAvailableScore(userAvailableScore);
    }

    public void unlockCourseItem(String courseId, Double courseItemCredit, String courseResultId) {
        mView.showProgress();
        mModel.unlockCourseItem(courseId, courseItemCredit, courseResultId);
    }

    public void unlockCourseItemFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }

    public void unlockCourseItemSuccess(String courseResultId) {
        mView.hideProgress();
        // The hint is given the courseResultId of the item just unlocked, and the list is then
        // refreshed to show its new state.
        mView.showUnlockSuccessHints(courseResultId);
        mView.updateList();
    }
}
