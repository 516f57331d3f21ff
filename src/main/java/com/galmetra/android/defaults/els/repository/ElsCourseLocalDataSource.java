/*
 * Static helpers that read and write course records and their SCO records in the local greenDAO
 * store, so callers never handle DAO objects themselves. Each method looks up the entity's DAO
 * through DaoUtil.getDao and casts it, so the DAO returned for a class must be of that class's Dao
 * type. Writes are upserts keyed by primary key. Reads are by id, across all rows, or filtered on
 * the SCO's CourseId column.
 */
package com.galmetra.android.defaults.els.repository;

import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfoDao;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfoDao;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.util.List;

public class ElsCourseLocalDataSource {

    /**
     * 保存课程信息
     */
    public static void saveElsCourseInfoList(final List<ElsCourseInfo> courseInfos) {
        // Skips the DAO lookup and the write when ListUtil reports the list as empty.
        if (ListUtil.isNotEmptyList(courseInfos)) {
            ElsCourseInfoDao infoDao = (ElsCourseInfoDao) DaoUtil.getDao(ElsCourseInfo.class);
            // One transaction for the whole list; a row with an existing primary key is
            // overwritten rather than duplicated.
            infoDao.insertOrReplaceInTx(courseInfos);
        }
    }

    /**
     * 保存单个课程信息
     */
    public static void saveElsCourseInfo(final ElsCourseInfo courseInfo) {
        ElsCourseInfoDao infoDao = (ElsCourseInfoDao) DaoUtil.getDao(ElsCourseInfo.class);
        // Unlike the list version there is no empty guard; an existing row with the same key is
        // replaced.
        infoDao.insertOrReplace(courseInfo);
    }

    /**
     * 获取所有课程信息
     */
    public static List<ElsCourseInfo> getAllDownloadCourse() {
        ElsCourseInfoDao infoDao = (ElsCourseInfoDao) DaoUtil.getDao(ElsCourseInfo.class);
        return infoDao.loadAll();
    }

    /**
     * 获取单个课程信息
     */
    public static ElsCourseInfo getElsCourseInfoById(String courseId) {
        ElsCourseInfoDao infoDao = (ElsCourseInfoDao) DaoUtil.getDao(ElsCourseInfo.class);
        // Primary-key lookup, which greenDAO answers with null when no row matches.
        return infoDao.load(courseId);
    }

    /**
     * 获取单个课件信息
     *
     * @param scoId 课件id
     */
    public static ElsScoInfo getElsScoInfoById(String scoId) {
        ElsScoInfoDao scoInfoDao = (ElsScoInfoDao) DaoUtil.getDao(ElsScoInfo.class);
        return scoInfoDao.load(scoId);
    }

    /**
     * 获取对应课件的scoInfo信息
     *
     * @param courseId 课程ID
     */
    public static List<ElsScoInfo> getScoListByCourseId(String courseId) {
        ElsScoInfoDao scoInfoDao = (ElsScoInfoDao) DaoUtil.getDao(ElsScoInfo.class);
        // Filters on the CourseId column and yields an empty list rather than null when no SCO
        // matches.
        List<ElsScoInfo> scoInfos = scoInfoDao.queryBuilder().where(
                ElsScoInfoDao.Properties.CourseId.eq(courseId)).list();
        return scoInfos;
    }

    /**
     * 保存课件的scoInfo信息
     */
    public static void saveScoList(List<ElsScoInfo> scoInfos) {
        if (ListUtil.isNotEmptyList(scoInfos)) {
            ElsScoInfoDao scoInfoDao = (ElsScoInfoDao) DaoUtil.getDao(ElsScoInfo.class);
            scoInfoDao.insertOrReplaceInTx(scoInfos);
        }
    }
}
