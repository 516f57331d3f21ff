/*
 * Backs a course-details screen by calling remote course services and reporting each outcome to a
 * presenter. Each public method except getElsScoPlayerResult gets ElsService from ServiceManager,
 * calls one remote operation, applies RxJavaUtil.applySchedulers, and forwards either the item or
 * a Throwable converted to AppErrorInfo to the presenter held in the field. getElsScoPlayerResult
 * zips four observables: course info, the course study record synced with the server, the SCO info
 * and the SCO study record. Each of the four writes what it receives into the local data sources
 * before emitting it. addCoinAmountInfo is static, has no presenter and discards both result and
 * error.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.AddCoinAmount;
import com.galmetra.android.defaults.els.domain.ElsPlayerResult;
import com.galmetra.android.defaults.els.domain.OpenPhoneCourseStudyRecord;
import com.galmetra.android.defaults.els.presenter.ElsDetailsCoursePresenter;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.functions.Func4;

/**
 * Model half of the course-details MVP pair: it turns presenter requests into service calls and
 * calls back into the same presenter.
 */
public class ElsDetailsCourseModel extends BaseMVPModel {
    /**
     * Receiver of every success and failure callback in this class, set once in the constructor;
     * addCoinAmountInfo is static and cannot use it.
     */
    private ElsDetailsCoursePresenter elsDetailsCoursePresenter;

    public ElsDetailsCourseModel(ElsDetailsCoursePresenter elsDetailsCoursePresenter) {
        this.elsDetailsCoursePresenter = elsDetailsCoursePresenter;
    }

    /**
     * Selects the course with a study window from now to three months ahead, and passes the
     * returned OpenPhoneCourseStudyRecord to the presenter.
     */
    public void selectCourse(String courseId){
        //选课开始时间为现在，选课结束时间为3个月之后
        Date startStudyTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startStudyTime);
        // Calendar.add clamps the day to the target month's length, so a start of 31 January gives
        // an end of 30 April, not 1 May.
        calendar.add(Calendar.MONTH, 3);
        Date endStudyTime = calendar.getTime();

        ElsService elsService = ServiceManager.getService(ElsService.class);
        // Both window bounds go to the service as epoch milliseconds from Date.getTime.
        Observable<OpenPhoneCourseStudyRecord> observable = elsService.selectCourse(courseId,startStudyTime.getTime(),endStudyTime.getTime());
        observable.compose(RxJavaUtil.<OpenPhoneCourseStudyRecord>applySchedulers())
                .subscribe(new Observer<OpenPhoneCourseStudyRecord>() {
                    // Completion sends nothing, so the presenter hears only from onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are turned into AppErrorInfo before they reach the presenter, so
                        // the presenter never sees the raw Throwable.
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        elsDetailsCoursePresenter.selectCourseFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(OpenPhoneCourseStudyRecord openPhoneCourseStudyRecord) {
                        elsDetailsCoursePresenter.selectCourseSuccess(openPhoneCourseStudyRecord);
                    }
                });
    }

    /**
     * Removes the course from the user's selection and hands the service's Boolean to the
     * presenter unchanged.
     */
    public void removeSelectedCourse(String courseId){
        ElsService elsService = ServiceManager.getService(ElsService.class);
        Observable<Boolean> observable = elsService.removeSelectedCourse(courseId);
        observable.compose(RxJavaUtil.<Boolean>applySchedulers()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                elsDetailsCoursePresenter.removeSelectedCourseFailed(appErrorInfo);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                elsDetailsCoursePresenter.removeSelectedCourseSuccess(aBoolean);
            }
        });
    }

    /**
     * Applies for the course with the same now-plus-three-months window as selectCourse and a
     * fixed "noLimit" argument.
     */
    public void applyCourse(String courseId){
        //选课开始时间为现在，选课结束时间为3个月之后
        Date startStudyTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startStudyTime);
        calendar.add(Calendar.MONTH, 3);
        Date endStudyTime = calendar.getTime();

        ElsService elsService = ServiceManager.getService(ElsService.class);
        Observable<Void> observable = elsService.applyCourse(courseId,"noLimit",startStudyTime.getTime(),endStudyTime.getTime());
        observable.compose(RxJavaUtil.<Void>applySchedulers()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                elsDetailsCoursePresenter.applyCourseFailed(appErrorInfo);
            }

            // The stream type is Void, so the item carries nothing, and success is signalled from
            // onNext rather than from onCompleted.
            @Override
            public void onNext(Void aVoid) {
                elsDetailsCoursePresenter.applyCourseSuccess();
            }
        });

    }

    /**
     * Builds one ElsPlayerResult from four independent lookups for the given course and SCO.
     */
    public void getElsScoPlayerResult(final String courseId, final String scoId) {
        Observable<ElsCourseInfo> courseInfoObservable = getCourseInfoObservable(courseId);
        Observable<ElsCourseStudyRecord> elsCourseStudyRecordObservable = getElsCourseStudyRecordObservable(courseId,scoId);
        Observable<ElsScoInfo>  elsScoInfoObservable = getElsScoInfoObservable(courseId,scoId);
        Observable<ElsScoStudyRecord> elsScoStudyRecordObservable = getElsScoStudyRecordObservable(courseId,scoId);
        // zip combines the first item of each source, so the result is emitted only after all four
        // have emitted. An error in any source goes to getElsPlayerResultFailed. The subscription
        // is kept in the inherited mSubscription field, which none of the other calls in this
        // class do.
        mSubscription = Observable.zip(courseInfoObservable, elsCourseStudyRecordObservable, elsScoInfoObservable, elsScoStudyRecordObservable,
                new Func4<ElsCourseInfo, ElsCourseStudyRecord, ElsScoInfo, ElsScoStudyRecord, ElsPlayerResult>() {
                    @Override
                    public ElsPlayerResult call(ElsCourseInfo elsCourseInfo,
                                                 ElsCourseStudyRecord elsCourseStudyRecord,
                                                 ElsScoInfo elsScoInfo,
                                                 ElsScoStudyRecord elsScoStudyRecord) {
                        // Sources can emit null when nothing matches, so any of the four parts of
                        // the result may be null.
                        ElsPlayerResult elsPlayerResult = new ElsPlayerResult();
                        elsPlayerResult.setElsCourseInfo(elsCourseInfo);
                        elsPlayerResult.setElsCourseStudyRecord(elsCourseStudyRecord);
                        elsPlayerResult.setElsScoInfo(elsScoInfo);
                        elsPlayerResult.setElsScoStudyRecord(elsScoStudyRecord);
                        return elsPlayerResult;
                    }
                }).compose(RxJavaUtil.<ElsPlayerResult>applySchedulers()).subscribe(new Observer<ElsPlayerResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                elsDetailsCoursePresenter.getElsPlayerResultFailed(ThrowableUtil.throwableToAppErrorInfo(e));
            }

            @Override
            public void onNext(ElsPlayerResult elsPlayerResult) {
                elsDetailsCoursePresenter.getElsPlayerResultSuccess(elsPlayerResult);
            }
        });
    }

    /**
     * Fetches the course by id, stores a non-null result in ElsCourseLocalDataSource, and re-emits
     * it; a null course is passed on without being saved.
     */
    private Observable<ElsCourseInfo> getCourseInfoObservable(final String courseId) {
        ElsService service = ServiceManager.getService(ElsService.class);
        Observable<ElsCourseInfo> elsCourseInfoObservable = service.getCourseById(courseId);
        return elsCourseInfoObservable.flatMap(new Func1<ElsCourseInfo, Observable<ElsCourseInfo>>() {
            @Override
            public Observable<ElsCourseInfo> call(ElsCourseInfo elsCourseInfo) {
                if(elsCourseInfo != null){
                    ElsCourseLocalDataSource.saveElsCourseInfo(elsCourseInfo);
                }
                return Observable.just(elsCourseInfo);
            }
        });
    }

    /**
     * Fetches the course's full SCO list and picks out the entry for scoId.
     */
    private Observable<ElsScoInfo> getElsScoInfoObservable(final String courseId,
                                                           final String scoId) {
        ElsService service = ServiceManager.getService(ElsService.class);
        Observable<List<ElsScoInfo>> scoListObservable = service.getCourseScoList(courseId);
        return scoListObservable.flatMap(new Func1<List<ElsScoInfo>, Observable<ElsScoInfo>>() {
            @Override
            public Observable<ElsScoInfo> call(List<ElsScoInfo> elsScoInfos) {
                if (elsScoInfos != null) {
                    // The whole list is cached, not just the match, so other SCOs of the course
                    // are stored locally as well.
                    ElsCourseLocalDataSource.saveScoList(elsScoInfos);
                    for (int i = 0; i < elsScoInfos.size(); i++) {
                        ElsScoInfo elsScoInfo = elsScoInfos.get(i);
                        // The first entry whose id equals scoId wins. scoId must be non-null, or
                        // equals throws inside flatMap and the zip fails.
                        if (scoId.equals(elsScoInfo.getScoId())) {
                            return Observable.just(elsScoInfo);
                        }
                    }
                }
                // Emits null when the list is null or no entry matches, so the zip still
                // completes.
                return Observable.just(null);
            }
        });
    }

    /**
     * 获取课程学习记录
     */
    private Observable<ElsCourseStudyRecord> getElsCourseStudyRecordObservable(final String courseId,
                                                                               final String scoId) {
        // Builds a one-element list with the local course record so the server can merge it and
        // send back its own records.
        List<ElsCourseStudyRecord> records = new ArrayList<>();
        ElsCourseStudyRecord courseStudyRecord = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(courseId);
        // With no local record, a fresh one is sent with the current user, zero rate, zero study
        // time and no SCO records. Otherwise the locally stored SCO records for the course are
        // attached.
        if(courseStudyRecord==null){
            //本地没有学习记录时新建一条
            courseStudyRecord=new ElsCourseStudyRecord();
            courseStudyRecord.setCourseId(courseId);
            courseStudyRecord.setUserId(MainApplication.getCurrentUserId());
            courseStudyRecord.setScoStudyRecordList(null);
            courseStudyRecord.setStudyRate((float) 0.0);
            courseStudyRecord.setStudyTime(0L);
        }else{
            List<ElsScoStudyRecord> list = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordsByCourseId(courseId);
            courseStudyRecord.setScoStudyRecordList(list);
        }
        records.add(courseStudyRecord);
        ElsService elsService = ServiceManager.getService(ElsService.class);
        Map<String, List<ElsCourseStudyRecord>> map = new HashMap<>();
        // The record list goes under the key "clientRecords"; the three boolean flags are passed
        // through to syncForApp exactly as written.
        map.put("clientRecords", records);
        Observable<List<ElsCourseStudyRecord>> result = elsService.syncForApp(map, true, false, false);
        return result.flatMap(new Func1<List<ElsCourseStudyRecord>, Observable<ElsCourseStudyRecord>>() {
            @Override
            public Observable<ElsCourseStudyRecord> call(List<ElsCourseStudyRecord> elsCourseStudyRecords) {
                // The first returned record whose course id matches is saved locally and emitted.
                // A null list or no match emits null.
                if (elsCourseStudyRecords != null) {
                    for (int i = 0; i < elsCourseStudyRecords.size(); i++) {
                        ElsCourseStudyRecord elsCourseStudyRecord = elsCourseStudyRecords.get(i);
                        if (courseId.equals(elsCourseStudyRecord.getCourseId())) {
                            ElsCourseStudyRecordLocalDataSource.saveElsCourseStudyRecord(elsCourseStudyRecord);
                            return Observable.just(elsCourseStudyRecord);
                        }

                    }
                }
                return Observable.just(null);
            }
        });
    }

    /**
     * 获取当前sco的学习记录
     */
    private Observable<ElsScoStudyRecord> getElsScoStudyRecordObservable(String courseId, final String scoId) {
        // Runs the course-record sync again, which calls syncForApp a second time within one
        // getElsScoPlayerResult call and saves the course record again.
        return getElsCourseStudyRecordObservable(courseId,scoId).flatMap(new Func1<ElsCourseStudyRecord, Observable<ElsScoStudyRecord>>() {
            @Override
            public Observable<ElsScoStudyRecord> call(ElsCourseStudyRecord elsCourseStudyRecord) {
                ElsScoStudyRecord elsScoStudyRecordResult = null;
                if (elsCourseStudyRecord != null) {
                    List<ElsScoStudyRecord> scoStudyRecordList = elsCourseStudyRecord.getScoStudyRecordList();
                    // The server's SCO record list is stored locally as a whole before the search.
                    if (scoStudyRecordList != null) {
                        ElsScoStudyRecordLocalDataSource.saveElsScoStudyRecordList(scoStudyRecordList);
                        for(int i=0;i<scoStudyRecordList.size();i++){
                            ElsScoStudyRecord elsScoStudyRecord = scoStudyRecordList.get(i);
                            // The loop does not break, so when several entries share scoId the
                            // last one is kept. For example, with matches at index 1 and 3, the
                            // one at index 3 is returned.
                            if(scoId.equals(elsScoStudyRecord.getScoId())){
                                elsScoStudyRecordResult = elsScoStudyRecord;
                            }
                        }
                    }
                }
                // Falls back to the locally stored record for scoId when the server returned no
                // course record, no SCO list or no match. It may still be null.
                if (elsScoStudyRecordResult == null){
                    elsScoStudyRecordResult = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(scoId);
                }
                return Observable.just(elsScoStudyRecordResult);
            }
        });
    }

    /**
     * 增加积分
     */
    public static void addCoinAmountInfo(String courseId) {
        // Reports a completed course for the current user under app code "els" and rule type
        // "APP_COMPLETE_COURSE", with the course id as the reference.
        AddCoinAmount addCoinAmount = new AddCoinAmount();
        addCoinAmount.setAccountId(MainApplication.getCurrentUserId());
        addCoinAmount.setAppCode("els");
        addCoinAmount.setReferld(courseId);
        addCoinAmount.setRuleType("APP_COMPLETE_COURSE");
        ElsService elsService = ServiceManager.getService(ElsService.class);
        Observable<Boolean> observable = elsService.updateCoinAmount(addCoinAmount);
        // Both the Boolean result and any error are dropped, so a caller gets no signal either
        // way.
        observable.compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
    }

    /**
     * Sends handleType to the service unchanged, so the caller's value decides whether the course
     * is collected or cancelled, and the Boolean result goes to the presenter.
     */
    public void collectionOrCancelCourse(String courseId, String handleType){
        ElsService elsService = ServiceManager.getService(ElsService.class);
        Observable<Boolean> observable = elsService.collectionOrCancelCourse(courseId, handleType);
        observable.compose(RxJavaUtil.<Boolean>applySchedulers())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        elsDetailsCoursePresenter.collectionOrCancelCourseFailed(appErrorInfo);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        elsDetailsCoursePresenter.collectionOrCancelCourseSuccess(aBoolean);
                    }
                });
    }

    /**
     * Shares the course with the given text, always tagged with client type "ANDROID_PHONE", and
     * reports the Boolean outcome.
     */
    public void shareCourseToWb(String courseId, String shareContent){
        String clientType = "ANDROID_PHONE";
        ElsService elsService = ServiceManager.getService(ElsService.class);
        Observable<Boolean> observable = elsService.shareCourseToWb(courseId, shareContent, clientType);
        observable.compose(RxJavaUtil.<Boolean>applySchedulers()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                elsDetailsCoursePresenter.shareCourseToWbFailed(errorInfo);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                elsDetailsCoursePresenter.shareCourseToWbSuccess(aBoolean);
            }
        });
    }

    @Override
    protected void detachModel() {
        super.detachModel();
    }

}
