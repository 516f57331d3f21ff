/*
 * Static helpers over the DM_SCO table, reached through the DmScoDao from DaoUtil, that keep
 * per-SCO download records: insert or replace, load and delete by SCO id, update status and byte
 * counters by download id, query a course's rows, and clear a course's rows together with its
 * cache directory.
 */
package com.galmetra.android.defaults.dm.repository;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.DmSco;
import com.galmetra.android.defaults.app.mapper.DmScoDao;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.io.File;
import java.util.List;

public class DmCourseLocalDataSource {
    
    public static void saveDmSco(DmSco dmSco) {
        DmScoDao dao =  (DmScoDao) DaoUtil.getDao(DmSco.class);
        dao.insertOrReplace(dmSco);
    }
    
    /**
     * Rows are matched on DOWNLOAD_ID, not on the SCO key, so every row sharing that download id
     * is updated; the byte status is widened to int for the bound parameter.
     */
    public static void updateDmScoStatus(Byte status,int downloadId) {
        DmScoDao dao = (DmScoDao) DaoUtil.getDao(DmSco.class);
        String sql = "UPDATE DM_SCO SET STATUS=? WHERE DOWNLOAD_ID=?";
        Integer[] params = new Integer[]{(int)status,downloadId};
        dao.getDatabase().execSQL(sql,params);
    }
    
    public static void updateDmScoTotalBytes(int totalBytes,int downloadId) {
        DmScoDao dao = (DmScoDao) DaoUtil.getDao(DmSco.class);
        String sql = "UPDATE DM_SCO SET TOTAL=? WHERE DOWNLOAD_ID=?";
        Integer[] params = new Integer[]{totalBytes,downloadId};
        dao.getDatabase().execSQL(sql,params);
    }
    
    /**
     * As with the other updates, a download id with no matching row changes nothing.
     */
    public static void updateDmScoSoFarBytes(int soFarBytes,int downloadId) {
        DmScoDao dao = (DmScoDao) DaoUtil.getDao(DmSco.class);
        String sql = "UPDATE DM_SCO SET SO_FAR=? WHERE DOWNLOAD_ID=?";
        Integer[] params = new Integer[]{soFarBytes,downloadId};
        dao.getDatabase().execSQL(sql,params);
    }
    
    public static void deleteDmSco(String scoId) {
        DmScoDao dao =  (DmScoDao) DaoUtil.getDao(DmSco.class);
        dao.deleteByKey(scoId);
    }
    
    public static DmSco getDmSco(String scoId) {
        DmScoDao dao =  (DmScoDao) DaoUtil.getDao(DmSco.class);
        return dao.load(scoId);
    }
    
    public static List<DmSco> getDmScoSumByCourseId(String courseId) {
        DmScoDao dao =  (DmScoDao) DaoUtil.getDao(DmSco.class);
        List<DmSco> results = dao.queryBuilder()
                .where(DmScoDao.Properties.CourseId.eq(courseId))
                .list();
        return results;
    }
    
    // A status of -3 marks a completed download
    public static List<DmSco> getUnCompletedTaskList(String courseId) {
        DmScoDao dao =  (DmScoDao) DaoUtil.getDao(DmSco.class);
        List<DmSco> results = dao.queryBuilder()
                .where(DmScoDao.Properties.CourseId.eq(courseId),DmScoDao.Properties.Status.notEq((byte) -3))
                .list();
        return results;
    }
    
    /**
     * Files are removed only when the course has rows. Children of the cache directory are deleted
     * first because File.delete removes a directory only when it is empty, and listFiles can
     * return null, hence the check.
     */
    public static void deleteDmScoSumByCourseId(String courseId) {
        List<DmSco> list = getDmScoSumByCourseId(courseId);
        if(ListUtil.isNotEmptyList(list)) {
            DmScoDao dao =  (DmScoDao) DaoUtil.getDao(DmSco.class);
            // deleteInTx removes all of the course's rows in one transaction.
            dao.deleteInTx(list);
            File file = AppPathUtil.getCourseCacheDir(MainApplication.getInstance(), courseId);
            File[] files=file.listFiles();
            if (files != null) {
                for(File mFile:files){
                    mFile.delete();
                }
            }
            file.delete();
        }
    }
    
    /**
     * Counts only rows whose status is -3, the complement of getUnCompletedTaskList: for a course
     * with 5 rows of which 2 are complete, this returns 2 and that list holds 3.
     */
    public static long getCompletedDmScoSumByCourseId(String courseId) {
        DmScoDao dao =  (DmScoDao) DaoUtil.getDao(DmSco.class);
        long count = dao.queryBuilder()
                .where(DmScoDao.Properties.CourseId.eq(courseId),DmScoDao.Properties.Status.eq((byte) -3))
                .count();
        return count;
    }
}
