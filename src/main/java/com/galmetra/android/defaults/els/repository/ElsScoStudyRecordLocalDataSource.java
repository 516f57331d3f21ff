/*
 * Static helpers that store and fetch per-SCO study records in the local greenDAO table: lookup by
 * SCO id as primary key, single and transactional list upserts, and a query for all records of one
 * course.
 */
package com.galmetra.android.defaults.els.repository;

import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecord;
import com.galmetra.android.defaults.app.mapper.ElsScoStudyRecordDao;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.util.List;

public class ElsScoStudyRecordLocalDataSource {

	public static ElsScoStudyRecord getElsScoStudyRecordById(String scoId) {
		ElsScoStudyRecordDao dao = (ElsScoStudyRecordDao) DaoUtil.getDao(ElsScoStudyRecord.class);
		// Null when no record exists for this SCO id.
		return dao.load(scoId);
	}

	public static void saveElsScoStudyRecord(ElsScoStudyRecord scoStudyRecord) {
		ElsScoStudyRecordDao dao = (ElsScoStudyRecordDao) DaoUtil.getDao(ElsScoStudyRecord.class);
		dao.insertOrReplace(scoStudyRecord);
	}

	public static void saveElsScoStudyRecordList(List<ElsScoStudyRecord> scoStudyRecords) {
		// Empty lists are skipped; a non-empty list is upserted in one transaction.
		if (ListUtil.isNotEmptyList(scoStudyRecords)) {
			ElsScoStudyRecordDao dao = (ElsScoStudyRecordDao) DaoUtil.getDao(ElsScoStudyRecord.class);
			dao.insertOrReplaceInTx(scoStudyRecords);
		}
	}

	public static List<ElsScoStudyRecord> getElsScoStudyRecordsByCourseId(String courseId) {
		ElsScoStudyRecordDao dao = (ElsScoStudyRecordDao) DaoUtil.getDao(ElsScoStudyRecord.class);
		// Matches on the record's CourseId column, giving an empty list when the course has none.
		List<ElsScoStudyRecord> list = dao.queryBuilder().where(ElsScoStudyRecordDao.Properties.CourseId.eq(courseId)).list();
		return list;
	}
}
