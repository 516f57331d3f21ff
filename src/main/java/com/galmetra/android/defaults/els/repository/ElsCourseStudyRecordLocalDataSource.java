/*
 * Static helpers that store and fetch per-course study records in the local greenDAO table, keyed
 * by course id, using single upserts, transactional list upserts and full-table reads.
 */
package com.galmetra.android.defaults.els.repository;

import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsCourseStudyRecordDao;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.util.List;

public class ElsCourseStudyRecordLocalDataSource {

	public static ElsCourseStudyRecord getElsCourseStudyRecordByCourseId(String courseId) {
		ElsCourseStudyRecordDao infoDao = (ElsCourseStudyRecordDao) DaoUtil.getDao(ElsCourseStudyRecord.class);
		// The course id is the primary key here, so each course has at most one study record; null
		// is returned when none is stored.
		return infoDao.load(courseId);
	}

	public static void saveElsCourseStudyRecord(ElsCourseStudyRecord courseStudyRecord) {
		ElsCourseStudyRecordDao infoDao = (ElsCourseStudyRecordDao) DaoUtil.getDao(ElsCourseStudyRecord.class);
		// Saving again for the same course id replaces the earlier record.
		infoDao.insertOrReplace(courseStudyRecord);
	}

	public static void saveElsCourseStudyRecordList(List<ElsCourseStudyRecord> courseStudyRecords) {
		// Empty lists are skipped; a non-empty list is upserted in one transaction.
		if (ListUtil.isNotEmptyList(courseStudyRecords)) {
			ElsCourseStudyRecordDao infoDao = (ElsCourseStudyRecordDao) DaoUtil.getDao(ElsCourseStudyRecord.class);
			infoDao.insertOrReplaceInTx(courseStudyRecords);
		}
	}

	/**
	 * 获取所有课程的学习记录
	 */
	public static List<ElsCourseStudyRecord> getAllElsCourseStudyRecord(){
		ElsCourseStudyRecordDao infoDao = (ElsCourseStudyRecordDao) DaoUtil.getDao(ElsCourseStudyRecord.class);
		
		// Returns every stored record, with no filtering by course.
		return infoDao.loadAll();
		
	}
}
