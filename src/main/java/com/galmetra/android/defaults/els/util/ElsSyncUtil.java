/*
 * Pushes locally stored course study records to the ElsService sync endpoint and writes the
 * server's reply back to local storage. Each course record first gets its SCO study records
 * attached. Both methods send the same request shape, a map holding the records under the key
 * clientRecords, and differ only in which records they send and in the three boolean flags passed
 * to syncForApp. A map step handles the reply: each returned SCO record keeps the local total time
 * when there is one, then the SCO lists and the course records are saved. The subscriber ignores
 * every emission, so the whole effect lives in that map step.
 */
package com.galmetra.android.defaults.els.util;

import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.model.ElsScoPlayerModel;
import com.galmetra.android.defaults.els.repository.ElsCourseStudyRecordLocalDataSource;
import com.galmetra.android.defaults.els.repository.ElsScoStudyRecordLocalDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * @description: ELS同步功能工具类
 */
public class ElsSyncUtil {

	/**
	 * 单课程学习记录同步
	 * @param courseId 课程id
	 * @param complete 课程是否已完成
	 */
	public static void syncSingleCourseStudyRecord(String courseId, boolean complete) {
		System.out.println("-------------->singleSync");
		//获取课程的学习记录
		ElsCourseStudyRecord courseStudyRecord = ElsCourseStudyRecordLocalDataSource.getElsCourseStudyRecordByCourseId(courseId);
		
		//课程未标记完成且学习进度达到100时添加积分
		if(!complete &&  courseStudyRecord.getStudyRate() == 100) {
			// Coins are added before the sync starts and whatever its outcome; with complete true,
			// or a study rate of 99, no coins are added.
			ElsScoPlayerModel.addCoinAmountInfo(courseId);
		}
		
		// The single record is wrapped in a list so the request has the same shape as the
		// all-courses sync.
		List<ElsCourseStudyRecord> courseStudyRecords = new ArrayList<ElsCourseStudyRecord>();
		courseStudyRecords.add(courseStudyRecord);
		if(courseStudyRecords.size() >= 1){
			for(int i=0; i<courseStudyRecords.size(); i++){
				ElsCourseStudyRecord elsCourseStudyRecord = courseStudyRecords.get(i);
				// Attaches the SCO records stored for this course, so the server receives the
				// course and its SCO progress in one payload.
				List<ElsScoStudyRecord> elsScoStudyRecords = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordsByCourseId(elsCourseStudyRecord.getCourseId());
				elsCourseStudyRecord.setScoStudyRecordList(elsScoStudyRecords);
			}
			ElsService elsService=ServiceManager.getService(ElsService.class);
			Map<String, List<ElsCourseStudyRecord>> map = new HashMap<String, List<ElsCourseStudyRecord>>();
			map.put("clientRecords", courseStudyRecords);
			// The flags here are true, false, false, while the all-courses call passes false,
			// false, true.
			Observable<List<ElsCourseStudyRecord>> listObservable = elsService.syncForApp(map, true, false, false);
			listObservable.compose(RxJavaUtil.applySchedulers())
				.map(new Func1<List<ElsCourseStudyRecord>, List<ElsCourseStudyRecord>>() {
					@Override
					public List<ElsCourseStudyRecord> call(List<ElsCourseStudyRecord> elsMobileCourseStudyRecords) {
						// For each returned course, its SCO list is merged with the local time and
						// saved before the next course; the course list is saved last.
						for(int i =0; i<elsMobileCourseStudyRecords.size(); i++){
							ElsCourseStudyRecord elsMobileCourseStudyRecord = elsMobileCourseStudyRecords.get(i);
							List<ElsScoStudyRecord> elsScoStudyRecords = elsMobileCourseStudyRecord.getScoStudyRecordList();
							for(int j=0; j<elsScoStudyRecords.size(); j++){
								ElsScoStudyRecord serveElsMobileCourseScoStudyRecord =elsScoStudyRecords.get(j);
								// Looks up the local SCO record by the server record's SCO id so
								// that locally tracked time can be carried over.
								ElsScoStudyRecord localElsMobileCourseScoStudyRecord = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(serveElsMobileCourseScoStudyRecord.getScoId());
								if(localElsMobileCourseScoStudyRecord != null){
									Integer localTotalTime = localElsMobileCourseScoStudyRecord.getTotalTime();
									if(localTotalTime != null){
										// Local time wins whenever it exists: a server value of
										// 120 and a local value of 300 are saved as 300, while a
										// missing local record or a null local time keeps 120.
										serveElsMobileCourseScoStudyRecord.setTotalTime(localTotalTime);
									}
								}
							}
							ElsScoStudyRecordLocalDataSource.saveElsScoStudyRecordList(elsScoStudyRecords);
						}
						// Course records are saved only after every course's SCO list, in the form
						// the server returned them.
						ElsCourseStudyRecordLocalDataSource.saveElsCourseStudyRecordList(elsMobileCourseStudyRecords);
						return elsMobileCourseStudyRecords;
					}
				}).subscribe(new Observer<List<ElsCourseStudyRecord>>() {
					@Override
					public void onCompleted() {
					}

					// An error is not passed on to any caller; saves already done in the map step
					// before the error remain.
					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(List<ElsCourseStudyRecord> elsMobileCourseStudyRecords) {

					}
				});
		}
	}
	
	/**
	 * 所有课程学习记录同步
	 */
	public static void syncAllCourseStudyRecord() {
		System.out.println("-------------->Singlesync");
		//获取本地所有课程学习记录
		List<ElsCourseStudyRecord> courseStudyRecords = 
				ElsCourseStudyRecordLocalDataSource.getAllElsCourseStudyRecord();
		// A null or empty local list means no request is made and nothing changes.
		if(courseStudyRecords != null&&courseStudyRecords.size()>=1){
			for(int i=0; i<courseStudyRecords.size(); i++){
				ElsCourseStudyRecord elsCourseStudyRecord = courseStudyRecords.get(i);
				// Every course gets its stored SCO records attached before the single batched
				// request.
				List<ElsScoStudyRecord> elsScoStudyRecords = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordsByCourseId(elsCourseStudyRecord.getCourseId());
				elsCourseStudyRecord.setScoStudyRecordList(elsScoStudyRecords);
			}

			ElsService elsService=ServiceManager.getService(ElsService.class);
			Map<String, List<ElsCourseStudyRecord>> map = new HashMap<String, List<ElsCourseStudyRecord>>();
			map.put("clientRecords", courseStudyRecords);
			System.out.println("-------------->Allsync");

			// Every local course record goes out in one request, and the reply is merged exactly
			// as in the single-course path.
			Observable<List<ElsCourseStudyRecord>> listObservable = elsService.syncForApp(map, false, false, true);
			listObservable.compose(RxJavaUtil.applySchedulers()).map(new Func1<List<ElsCourseStudyRecord>, List<ElsCourseStudyRecord>>() {
				@Override
				public List<ElsCourseStudyRecord> call(List<ElsCourseStudyRecord> elsMobileCourseStudyRecords) {
					for(int i =0; i<elsMobileCourseStudyRecords.size(); i++){

						ElsCourseStudyRecord elsMobileCourseStudyRecord = elsMobileCourseStudyRecords.get(i);
						List<ElsScoStudyRecord> elsScoStudyRecords = elsMobileCourseStudyRecord.getScoStudyRecordList();
						for(int j=0; j<elsScoStudyRecords.size(); j++){
							ElsScoStudyRecord serveElsMobileCourseScoStudyRecord =elsScoStudyRecords.get(j);
							// Carries over the local total time per SCO id, as in the
							// single-course sync.
							ElsScoStudyRecord localElsMobileCourseScoStudyRecord = ElsScoStudyRecordLocalDataSource.getElsScoStudyRecordById(serveElsMobileCourseScoStudyRecord.getScoId());
							if(localElsMobileCourseScoStudyRecord != null){
								Integer localTotalTime = localElsMobileCourseScoStudyRecord.getTotalTime();
								if(localTotalTime != null){
									serveElsMobileCourseScoStudyRecord.setTotalTime(localTotalTime);
								}
							}
						}
						ElsScoStudyRecordLocalDataSource.saveElsScoStudyRecordList(elsScoStudyRecords);
					}
					ElsCourseStudyRecordLocalDataSource.saveElsCourseStudyRecordList(elsMobileCourseStudyRecords);
					return elsMobileCourseStudyRecords;
				}
			}).subscribe(new Observer<List<ElsCourseStudyRecord>>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(List<ElsCourseStudyRecord> elsMobileCourseStudyRecords) {

						}
					});
		}
	}
}
