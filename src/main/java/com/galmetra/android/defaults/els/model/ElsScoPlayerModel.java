/*
 * Collects what the SCO player needs for one course and one SCO by zipping four RxJava streams:
 * course info, course study record, SCO info and SCO study record. The combined result, or an
 * error, goes to the presenter. Each stream calls ElsService, caches what comes back in a local
 * data source, and picks the entry that matches the given ids. The course study record is synced
 * by sending the locally stored record to the server. The SCO study record stream builds its own
 * second sync, so each result call invokes syncForApp twice. A separate static helper posts a coin
 * reward for finishing a course.
 */
package com.galmetra.android.defaults.els.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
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
import com.galmetra.android.defaults.els.presenter.ElsScoPlayerPresenter;
import com.galmetra.android.defaults.els.repository.ElsCourseLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.functions.Func4;

/**
 * Model half of the SCO player MVP trio; it keeps no result state itself and reports every outcome
 * through the presenter given at construction.
 */
public class ElsScoPlayerModel extends BaseMVPModel {
	private ElsScoPlayerPresenter mElsScoPlayerPresenter;

	public ElsScoPlayerModel(ElsScoPlayerPresenter elsScoPlayerPresenter) {
		this.mElsScoPlayerPresenter = elsScoPlayerPresenter;
	}

	/**
	 * Zip waits for one item from each of the four sources and combines them in argument order
	 * into an ElsPlayerResult. The presenter gets a single success, in which any of the four parts
	 * may be null, or a single failure if any source errors. The subscription is stored in the
	 * inherited mSubscription field.
	 */
	public void getElsScoPlayerResult(String courseId, String scoId) {
		Observable<ElsCourseInfo> elsCourseInfoObservable = this.getCourseInfoObservable(courseId);
		Observable<ElsCourseStudyRecord> elsCourseStudyRecordObservable = this.getElsCourseStudyRecordObservable(courseId, scoId);
		Observable<ElsScoInfo> elsScoInfoObservable = this.getElsScoInfoObservable(courseId, scoId);
		Observable<ElsScoStudyRecord> elsScoStudyRecordObservable = this.getElsScoStudyRecordObservable(courseId, scoId);
		this.mSubscription = Observable.zip(elsCourseInfoObservable, elsCourseStudyRecordObservable, elsScoInfoObservable, elsScoStudyRecordObservable, new Func4<ElsCourseInfo, ElsCourseStudyRecord, ElsScoInfo, ElsScoStudyRecord, ElsPlayerResult>() {
			public ElsPlayerResult call(ElsCourseInfo elsCourseInfo, ElsCourseStudyRecord elsCourseStudyRecord, ElsScoInfo elsScoInfo, ElsScoStudyRecord elsScoStudyRecord) {
				ElsPlayerResult elsPlayerResult = new ElsPlayerResult();
				elsPlayerResult.setElsCourseInfo(elsCourseInfo);
				elsPlayerResult.setElsCourseStudyRecord(elsCourseStudyRecord);
				elsPlayerResult.setElsScoInfo(elsScoInfo);
				elsPlayerResult.setElsScoStudyRecord(elsScoStudyRecord);
				return elsPlayerResult;
			}
		}).compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<ElsPlayerResult>() {
			public void onCompleted() {
			}

			// An error from any one of the four streams ends the whole zip; it is converted to the
			// app's error type before it reaches the presenter.
			public void onError(Throwable e) {
				ElsScoPlayerModel.this.mElsScoPlayerPresenter.getElsPlayerResultFailed(ThrowableUtil.throwableToAppErrorInfo(e));
			}

			public void onNext(ElsPlayerResult elsPlayerResult) {
				ElsScoPlayerModel.this.mElsScoPlayerPresenter.getElsPlayerResultSuccess(elsPlayerResult);
			}
		});
	}

	/**
	 * Fetches the course from the service and caches it locally when it is non-null, then passes
	 * it on unchanged, so a null course still reaches the zip.
	 */
	private Observable<ElsCourseInfo> getCourseInfoObservable(String courseId) {
		ElsService service = ServiceManager.getService(ElsService.class);
		Observable<ElsCourseInfo> mObservable = service.getCourseById(courseId);
		return mObservable.flatMap(new Func1<ElsCourseInfo, Observable<ElsCourseInfo>>() {
			public Observable<ElsCourseInfo> call(ElsCourseInfo elsCourseInfo) {
				if (elsCourseInfo != null) {
					ElsCourseLocalDataSource.saveElsCourseInfo(elsCourseInfo);
				}

				return Observable.just(elsCourseInfo);
			}
		});
	}

	/**
	 * Caches the whole SCO list for the course, then emits the first entry whose id equals scoId;
	 * for example, with ids A, B, C and scoId B, B is emitted. If the list is null or has no
	 * match, null is emitted so the zip can still complete.
	 */
	private Observable<ElsScoInfo> getElsScoInfoObservable(String courseId, final String scoId) {
		ElsService service = ServiceManager.getService(ElsService.class);
		Observable<List<ElsScoInfo>> mObservable = service.getCourseScoList(courseId);
		return mObservable.flatMap(new Func1<List<ElsScoInfo>, Observable<ElsScoInfo>>() {
			public Observable<ElsScoInfo> call(List<ElsScoInfo> elsScoInfos) {
				if (elsScoInfos != null) {
					ElsCourseLocalDataSource.saveScoList(elsScoInfos);

					for (int i = 0; i < elsScoInfos.size(); ++i) {
						ElsScoInfo elsScoInfo = elsScoInfos.get(i);
						if (scoId.equals(elsScoInfo.getScoId())) {
							return Observable.just(elsScoInfo);
						}
					}
				}

				return Observable.just(null);
			}
		});
	}

	/**
	 * Unlike the network part, the local lookups below run as soon as this method is called, not
	 * on subscription. If no local record exists, a blank one is sent for the current user with
	 * zero rate and zero time; otherwise the stored record is sent with its SCO records attached.
	 */
	private Observable<ElsCourseStudyRecord> getElsCourseStudyRecordObservable(final String courseId, String scoId) {
		List<ElsCourseStudyRecord> records = new ArrayList<>();
		ElsCourseStudyRecord courseStudyRecord = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(courseId);
		if (courseStudyRecord == null) {
			courseStudyRecord = new ElsCourseStudyRecord();
			courseStudyRecord.setCourseId(courseId);
			courseStudyRecord.setUserId(MainApplication.getCurrentUserId());
			courseStudyRecord.setScoStudyRecordList(null);
			courseStudyRecord.setStudyRate(0.0F);
			courseStudyRecord.setStudyTime(0L);
		} else {
			List<ElsScoStudyRecord> list = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordsByCourseId(courseId);
			courseStudyRecord.setScoStudyRecordList(list);
		}

		records.add(courseStudyRecord);
		ElsService elsService = ServiceManager.getService(ElsService.class);
		Map<String, List<ElsCourseStudyRecord>> map = new HashMap<>();
		// The service receives the single record under the key clientRecords.
		map.put("clientRecords", records);
		Observable<List<ElsCourseStudyRecord>> observable = elsService.syncForApp(map, true, false, false);
		// From the server's reply, the first record for this course is saved locally and emitted;
		// if there is none, null is emitted.
		return observable.flatMap(new Func1<List<ElsCourseStudyRecord>, Observable<ElsCourseStudyRecord>>() {
			public Observable<ElsCourseStudyRecord> call(List<ElsCourseStudyRecord> elsCourseStudyRecords) {
				if (elsCourseStudyRecords != null) {
					for (int i = 0; i < elsCourseStudyRecords.size(); ++i) {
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
	 * Builds a separate course sync, caches the SCO records of the returned record, then searches
	 * them for scoId. The loop has no break, so if several entries share scoId the last one wins.
	 * If nothing matches, or the record or its list is null, it falls back to the locally stored
	 * record for scoId, which may itself be null.
	 */
	private Observable<ElsScoStudyRecord> getElsScoStudyRecordObservable(final String courseId, final String scoId) {
		return this.getElsCourseStudyRecordObservable(courseId, scoId).flatMap(new Func1<ElsCourseStudyRecord, Observable<ElsScoStudyRecord>>() {
			public Observable<ElsScoStudyRecord> call(ElsCourseStudyRecord elsCourseStudyRecord) {
				ElsScoStudyRecord result = null;
				if (elsCourseStudyRecord != null) {
					List<ElsScoStudyRecord> scoStudyRecordList = elsCourseStudyRecord.getScoStudyRecordList();
					if (scoStudyRecordList != null) {
						ElsScoStudyRecordLocalDataSource.saveElsScoStudyRecordList(scoStudyRecordList);

						for (int i = 0; i < scoStudyRecordList.size(); ++i) {
							ElsScoStudyRecord elsScoStudyRecord = scoStudyRecordList.get(i);
							if (scoId.equals(elsScoStudyRecord.getScoId())) {
								result = elsScoStudyRecord;
							}
						}
					}
				}

				if (result == null) {
					result = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(scoId);
				}

				return Observable.just(result);
			}
		});
	}

	/**
	 * Posts a course-completion coin award for the current user, with the given string as the
	 * reference id. The request is fire-and-forget: errors are swallowed and the boolean reply is
	 * only printed.
	 */
	public static void addCoinAmountInfo(String courseInfo) {
		AddCoinAmount addCoinAmount = new AddCoinAmount();
		addCoinAmount.setAccountId(MainApplication.getCurrentUserId());
		addCoinAmount.setAppCode("cloudstudy");
		addCoinAmount.setReferld(courseInfo);
		addCoinAmount.setRuleType("APP_COMPLETE_COURSE");
		ElsService elsService = ServiceManager.getService(ElsService.class);
		Observable<Boolean> observable = elsService.updateCoinAmount(addCoinAmount);
		observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<Boolean>() {
			public void onCompleted() {
			}

			public void onError(Throwable e) {
			}

			public void onNext(Boolean aBoolean) {
				System.out.println(aBoolean);
			}
		});
	}

	protected void detachModel() {
		super.detachModel();
	}
}
