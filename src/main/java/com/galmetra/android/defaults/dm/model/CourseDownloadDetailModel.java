/*
 * Loads a course and its SCO list for the download detail screen and hands the result to the
 * presenter. With no network the course and SCOs come straight from ElsCourseLocalDataSource and
 * the presenter is called synchronously. Online, two ElsService requests are zipped, a
 * single-screen course is given a synthetic SCO, the combined result is written to the local
 * store, and the presenter gets either a success or a failure callback. The presenter passed to
 * the constructor is the only receiver of results.
 */
package com.galmetra.android.defaults.dm.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.dm.presenter.CourseDownloadDetailPresenter;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.ElsCourseAndScoInfo;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.mc.net.NetUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;

public class CourseDownloadDetailModel extends BaseMVPModel {
    
    /**
     * Receives every outcome of getCourseAndScoInfo; it is set once, in the constructor.
     */
    private CourseDownloadDetailPresenter mCourseDownloadDetailPresenter;
    
    public CourseDownloadDetailModel(CourseDownloadDetailPresenter courseDownloadDetailPresenter) {
        mCourseDownloadDetailPresenter = courseDownloadDetailPresenter;
    }
    
    public void getCourseAndScoInfo(String courseId) {
        if(!NetUtils.isNetworkConnected(MainApplication.getInstance())) {
            // The offline reads are not checked for null, so whatever the local store returns for
            // an unknown course id is forwarded as is.
            ElsCourseInfo elsCourseInfo = ElsCourseLocalDataSource.getElsCourseInfoById(courseId);
            List<ElsScoInfo> elsScoInfos = ElsCourseLocalDataSource.getScoListByCourseId(courseId);
            ElsCourseAndScoInfo elsCourseAndScoInfo = new ElsCourseAndScoInfo();
            elsCourseAndScoInfo.setElsCourseInfo(elsCourseInfo);
            elsCourseAndScoInfo.setElsScoInfoList(elsScoInfos);             
            mCourseDownloadDetailPresenter.getCourseAndScoInfoSuccess(elsCourseAndScoInfo);
        } else {
            ElsService service  = ServiceManager.getService(ElsService.class);
            Observable<ElsCourseInfo> elsCourseInfoObservable = service.getCourseById(courseId);
            Observable<List<ElsScoInfo>> scoListObservable = service.getCourseScoList(courseId);
            // zip waits for one item from each request and pairs them; if either request fails,
            // the pairing never runs and onError reports the failure. The subscription is kept in
            // mSubscription, inherited from BaseMVPModel.
            mSubscription = Observable.zip(elsCourseInfoObservable, scoListObservable, ((ElsCourseInfo elsCourseInfo, List<ElsScoInfo> elsScoInfos) -> {
                String courseStandard = elsCourseInfo.getCourseStandard();
                // A single-screen course has no SCO list; it is shown as one SCO built from the course itself
                if("ONESCREEN".equals(courseStandard)) {
                    ElsScoInfo elsScoInfo = new ElsScoInfo();
                    elsScoInfo.setCourseId(elsCourseInfo.getId());
                    elsScoInfo.setScoId(elsCourseInfo.getId());
                    elsScoInfo.setScoName(elsCourseInfo.getCourseTitle());
                    // The synthetic SCO reuses the course id as its SCO id and gets show order
                    // 1.0, so a one-screen course appears as a single non-chapter entry that plays
                    // the course video.
                    elsScoInfo.setShowOrder("1.0");
                    elsScoInfo.setVideoUrl(elsCourseInfo.getVideoUrl());
                    elsScoInfo.setIsChapter(false);
                    elsScoInfos = new ArrayList<>();
                    elsScoInfos.add(elsScoInfo);
                }
                ElsCourseAndScoInfo elsCourseAndScoInfo = new ElsCourseAndScoInfo();
                elsCourseAndScoInfo.setElsCourseInfo(elsCourseInfo);
                elsCourseAndScoInfo.setElsScoInfoList(elsScoInfos);             
                return elsCourseAndScoInfo;
            })).flatMap(elsCourseAndScoInfo ->{
                // Saving happens inside the chain, before the RxJavaUtil schedulers are composed,
                // so the cache is refreshed only after both requests succeed and before the
                // presenter sees the data.
                ElsCourseLocalDataSource.saveElsCourseInfo(elsCourseAndScoInfo.getElsCourseInfo());
                ElsCourseLocalDataSource.saveScoList(elsCourseAndScoInfo.getElsScoInfoList());
                 return Observable.just(elsCourseAndScoInfo);
            }).compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<ElsCourseAndScoInfo>() {
                @Override
                public void onCompleted() {
                    
                }
    
                @Override
                public void onError(Throwable e) {
                    // Errors from either request or from the saves are converted to AppErrorInfo
                    // for the presenter.
                    mCourseDownloadDetailPresenter.getCourseAndScoInfoFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                }
    
                @Override
                public void onNext(ElsCourseAndScoInfo elsCourseAndScoInfo) {
                    mCourseDownloadDetailPresenter.getCourseAndScoInfoSuccess(elsCourseAndScoInfo);
                }
                
            });
        }              
    }
}
