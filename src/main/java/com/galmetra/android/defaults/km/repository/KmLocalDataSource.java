/*
 * Static helpers over the KnowledgeInfo table obtained from DaoUtil: they save, load, delete and
 * list records by their key, and patch the status, file size or downloaded size of rows matched by
 * their download id through raw SQL.
 */
package com.galmetra.android.defaults.km.repository;

import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfoDao;

import java.util.List;

public class KmLocalDataSource {


    /**
     * insertOrReplace overwrites an existing row with the same key instead of adding a duplicate.
     */
    public static void savaKm(KnowledgeInfo knowledgeInfo) {
        KnowledgeInfoDao knowledgeInfoDao = (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
        knowledgeInfoDao.insertOrReplace(knowledgeInfo);
    }

    public static KnowledgeInfo getKm(String id) {
        KnowledgeInfoDao knowledgeInfoDao = (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
        return knowledgeInfoDao.load(id);
    }

    public static void deleteKmInfo(String id) {
        KnowledgeInfoDao knowledgeInfoDao = (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
        knowledgeInfoDao.deleteByKey(id);
    }

    public static List<KnowledgeInfo> getAllDownloadKm() {
        KnowledgeInfoDao knowledgeInfoDao = (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
        return knowledgeInfoDao.loadAll();
    }

    /**
     * Raw UPDATE keyed on DOWNLOAD_ID rather than on the record key, so every row sharing that
     * download id is changed, and none when no row matches.
     */
    public static void updateKmStatus(Byte status,int downloadId){
        KnowledgeInfoDao knowledgeInfoDao = (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
        String sql = "UPDATE KNOWLEDGE_INFO SET STATUS=? WHERE DOWNLOAD_ID=?";
        // Unboxes status, so a null Byte throws NullPointerException; the signed byte widens
        // unchanged, for example -1 stays -1.
        Integer[] st = {(int) status.byteValue(),downloadId};
        knowledgeInfoDao.getDatabase().execSQL(sql, st);
    }

    public static void updateKmFileSize(int fileSize,int downloadId){
        KnowledgeInfoDao knowledgeInfoDao = (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
        String sql = "UPDATE KNOWLEDGE_INFO SET FILE_SIZE=? WHERE DOWNLOAD_ID=?";
        Integer[] st = {fileSize, downloadId};
        knowledgeInfoDao.getDatabase().execSQL(sql, st);
    }

    /**
     * Same pattern as the two updates above, here for the downloaded size.
     */
    public static void updateKmFileDownloadSize(int fileDownloadSize,int downloadId){
        KnowledgeInfoDao knowledgeInfoDao = (KnowledgeInfoDao) DaoUtil.getDao(KnowledgeInfo.class);
        String sql = "UPDATE KNOWLEDGE_INFO SET FILE_DOWNLOAD_SIZE=? WHERE DOWNLOAD_ID=?";
        Integer[] st = {fileDownloadSize, downloadId};
        knowledgeInfoDao.getDatabase().execSQL(sql, st);
    }

}
