/*
 * Awards the same score to a set of users for one exam ranking and reports the result to the
 * presenter. addScore builds a map from each user id to a fixed reason read from resources, then
 * sends it with the activity and material ids under score type EXAM_RANK. It keeps the
 * subscription so close can cancel it.
 */
package com.galmetra.android.defaults.tam.model;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.presenter.TamTestRankAddScorePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class TamTestRankAddScoreModel extends BaseMVPModel {
    private TamTestRankAddScorePresenter mPresenter;
    private Subscription mSubscription;
    public TamTestRankAddScoreModel(TamTestRankAddScorePresenter addScorePresenter) {
        mPresenter = addScorePresenter;
    }
    @Override
    protected void detachModel() {
        
    }

    public void addScore(String activityId, String actMatId ,Integer scoreValue,List<String> userIds){
        final TamService tamService = ServiceManager.getService(TamService.class);
        Map<String,String > scoreItems = new HashMap<>();
        // Duplicate ids collapse into one map entry, so [a, b, a] yields two entries and scores
        // each user once. An empty list still sends an empty map.
        for (int i = 0 ;i < userIds.size() ;i++){
            scoreItems.put(userIds.get(i),ResourcesUtils.getString(R.string.tam_test_add_score_reason));
        }
        // The Integer score is converted to a double, so 3 becomes 3.0.
        Observable<List<String>> listObservable = tamService.addUserScoreItem(activityId, actMatId, scoreValue.doubleValue(), "EXAM_RANK", scoreItems);
        mSubscription = listObservable.compose(RxJavaUtil.<List<String>>applySchedulers()).subscribe(new Observer<List<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
                mPresenter.addScoreFailed(appErrorInfo);
            }

            @Override
            public void onNext(List<String> userIds) {
                // The returned id list is not used, and any emission counts as success.
                mPresenter.addScoreSuccess();
            }
        });
    }

    public void close(){
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

}
