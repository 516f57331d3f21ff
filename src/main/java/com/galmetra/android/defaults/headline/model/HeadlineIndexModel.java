/*
 * Model half of the headline index screen: it fetches the enabled channel list through
 * HeadlineService and hands the result to its presenter. On success a null list becomes empty; on
 * failure a new empty list is built. Either way the local main news tab is put at the front before
 * the presenter is called, so the view gets at least that one tab. The subscription is kept in the
 * inherited mSubscription field.
 */
package com.galmetra.android.defaults.headline.model;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.headline.api.HeadlineService;
import com.galmetra.android.defaults.headline.constants.HeadlineConstants;
import com.galmetra.android.defaults.headline.domain.HeadlineChannel;
import com.galmetra.android.defaults.headline.presenter.HeadlineIndexPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;

public class HeadlineIndexModel extends BaseMVPModel {
    /**
     * Callback target, set once in the constructor and used from inside the Rx observer.
     */
    private HeadlineIndexPresenter mHeadlineIndexPresenter;

    /**
     * 基本方法：头条导读Model
     *
     * @param headlineIndexPresenter 头条导读Presenter
     */
    public HeadlineIndexModel(HeadlineIndexPresenter headlineIndexPresenter) {
        mHeadlineIndexPresenter = headlineIndexPresenter;
    }

    /**
     * 获取头条分类信息，并发送至View层
     */
    public void getHeadlineCategorys() {
        HeadlineService headlineService = ServiceManager.getService(HeadlineService.class);
        Observable<List<HeadlineChannel>> observable = headlineService.listFirstChannel();
        // The subscription is stored in mSubscription; calling this again overwrites the earlier
        // reference.
        mSubscription = observable
                .compose(RxJavaUtil.<List<HeadlineChannel>>applySchedulers())
                .subscribe(new Observer<List<HeadlineChannel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        // Fallback list, so the error path can still show the main news tab next
                        // to the error message.
                        List<HeadlineChannel> headlineCategoryList = new ArrayList<>();
                        setDefaultHealineCategory(headlineCategoryList);
                        mHeadlineIndexPresenter.getHeadlineCategorysFailed(errorInfo, headlineCategoryList);
                    }

                    @Override
                    public void onNext(List<HeadlineChannel> headlineCategoryList) {
                        if (headlineCategoryList == null) {
                            headlineCategoryList = new ArrayList<>();
                        }
                        setDefaultHealineCategory(headlineCategoryList);
                        mHeadlineIndexPresenter.getHeadlineCategorysSuccess(headlineCategoryList);
                    }
                });

    }

    /**
     * 添加默认的【首页】Tab项
     *
     * @param headlineCategoryList 头条分类集合
     */
    private void setDefaultHealineCategory(List<HeadlineChannel> headlineCategoryList) {
        HeadlineChannel headlineChannel = new HeadlineChannel();
        headlineChannel.setChannelId(HeadlineConstants.HEADLINE_MAIN_NEWS_CHANNEL);
        headlineChannel.setChannelName(ResourcesUtils.getString(R.string.headline_main_news));
        // Inserted at index 0 so it becomes the first tab; a server list of two channels ends up
        // with three, main news first.
        headlineCategoryList.add(0, headlineChannel);
    }

    @Override
    protected void detachModel() {

    }
}
