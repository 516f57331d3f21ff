/*
 * Maps KnowledgeInfo entities to and from the KNOWLEDGE_INFO SQLite table for the greenDAO base
 * class, using the text column KNOWLEDGE_ID as the primary key. The Properties ordinals fix one
 * column order that createTable, bindValues and both readEntity methods all follow. A property
 * with ordinal n is bind parameter n + 1 and cursor column offset + n. AbstractDao calls
 * bindValues when writing, and readKey, readEntity and getKey when reading or caching, so a column
 * change must be made in all of these places in step. Null fields are stored as SQL NULL and read
 * back as null.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * The String type argument is the key type, so keys come from the entity's knowledgeId rather than
 * from SQLite row ids.
 */
public class KnowledgeInfoDao extends AbstractDao<KnowledgeInfo, String> {

    /**
     * Matches the quoted table name used by createTable and dropTable.
     */
    public static final String TABLENAME = "KNOWLEDGE_INFO";

    /**
     * Properties of entity KnowledgeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, entity field name, primary-key flag and column
         * name; KnowledgeId is the only property flagged as primary key.
         */
        public final static Property KnowledgeId = new Property(0, String.class, "knowledgeId", true, "KNOWLEDGE_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DownloadId = new Property(2, Integer.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property KnowledgeCode = new Property(3, String.class, "knowledgeCode", false, "KNOWLEDGE_CODE");
        public final static Property KnowledgeName = new Property(4, String.class, "knowledgeName", false, "KNOWLEDGE_NAME");
        public final static Property CategoryName = new Property(5, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property KnowledgeType = new Property(6, String.class, "knowledgeType", false, "KNOWLEDGE_TYPE");
        public final static Property FileType = new Property(7, String.class, "fileType", false, "FILE_TYPE");
        public final static Property AvgPoint = new Property(8, Float.class, "avgPoint", false, "AVG_POINT");
        public final static Property UserName = new Property(9, Float.class, "userName", false, "USER_NAME");
        /**
         * A Boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property Collect = new Property(10, Boolean.class, "collect", false, "COLLECT");
        public final static Property FileUrl = new Property(11, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FileLocalPath = new Property(12, String.class, "fileLocalPath", false, "FILE_LOCAL_PATH");
        public final static Property FileSize = new Property(13, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property DownloadSetting = new Property(14, String.class, "downloadSetting", false, "DOWNLOAD_SETTING");
        public final static Property FileDownloadSize = new Property(15, Long.class, "fileDownloadSize", false, "FILE_DOWNLOAD_SIZE");
        /**
         * A Date kept in an INTEGER column as milliseconds.
         */
        public final static Property DownloadTime = new Property(16, Date.class, "downloadTime", false, "DOWNLOAD_TIME");
        /**
         * A Byte kept in an INTEGER column.
         */
        public final static Property Status = new Property(17, Byte.class, "status", false, "STATUS");
        public final static Property Auth = new Property(18, Boolean.class, "auth", false, "AUTH");
        public final static Property CoverPath = new Property(19, String.class, "coverPath", false, "COVER_PATH");
    }


    public KnowledgeInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession; the config supplies the database and column
     * metadata either way.
     */
    public KnowledgeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; with false, CREATE TABLE fails
        // if KNOWLEDGE_INFO already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column types follow the Java types: String maps to TEXT, Float to REAL, and Integer,
        // Long, Boolean, Byte and Date to INTEGER. Only KNOWLEDGE_ID is NOT NULL, so every entity
        // needs a knowledgeId before it is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"KNOWLEDGE_INFO\" (" + //
                "\"KNOWLEDGE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: knowledgeId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DOWNLOAD_ID\" INTEGER," + // 2: downloadId
                "\"KNOWLEDGE_CODE\" TEXT," + // 3: knowledgeCode
                "\"KNOWLEDGE_NAME\" TEXT," + // 4: knowledgeName
                "\"CATEGORY_NAME\" TEXT," + // 5: categoryName
                "\"KNOWLEDGE_TYPE\" TEXT," + // 6: knowledgeType
                "\"FILE_TYPE\" TEXT," + // 7: fileType
                "\"AVG_POINT\" REAL," + // 8: avgPoint
                "\"USER_NAME\" REAL," + // 9: userName
                "\"COLLECT\" INTEGER," + // 10: collect
                "\"FILE_URL\" TEXT," + // 11: fileUrl
                "\"FILE_LOCAL_PATH\" TEXT," + // 12: fileLocalPath
                "\"FILE_SIZE\" INTEGER," + // 13: fileSize
                "\"DOWNLOAD_SETTING\" TEXT," + // 14: downloadSetting
                "\"FILE_DOWNLOAD_SIZE\" INTEGER," + // 15: fileDownloadSize
                "\"DOWNLOAD_TIME\" INTEGER," + // 16: downloadTime
                "\"STATUS\" INTEGER," + // 17: status
                "\"AUTH\" INTEGER," + // 18: auth
                "\"COVER_PATH\" TEXT);"); // 19: coverPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of failing; dropping
        // removes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KNOWLEDGE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, KnowledgeInfo entity) {
        // The statement is reused across entities, so earlier bindings are cleared first; any
        // parameter left unbound afterwards is NULL, which is how each null field below gets
        // written.
        stmt.clearBindings();

        String knowledgeId = entity.getKnowledgeId();
        if (knowledgeId != null) {
            // Bind parameters are 1-based, so ordinal 0 binds at index 1; a null knowledgeId
            // leaves it NULL, and the NOT NULL primary key then rejects the row.
            stmt.bindString(1, knowledgeId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        Integer downloadId = entity.getDownloadId();
        if (downloadId != null) {
            // The Integer is unboxed and widened to long for the INTEGER column; readEntity reads
            // it back with getInt.
            stmt.bindLong(3, downloadId);
        }

        String knowledgeCode = entity.getKnowledgeCode();
        if (knowledgeCode != null) {
            stmt.bindString(4, knowledgeCode);
        }

        String knowledgeName = entity.getKnowledgeName();
        if (knowledgeName != null) {
            stmt.bindString(5, knowledgeName);
        }

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(6, categoryName);
        }

        String knowledgeType = entity.getKnowledgeType();
        if (knowledgeType != null) {
            stmt.bindString(7, knowledgeType);
        }

        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(8, fileType);
        }

        Float avgPoint = entity.getAvgPoint();
        if (avgPoint != null) {
            // The Float is widened to double for the REAL column and narrowed back by getFloat in
            // readEntity, so 2.5f round-trips as 2.5f.
            stmt.bindDouble(9, avgPoint);
        }

        Float userName = entity.getUserName();
        if (userName != null) {
            stmt.bindDouble(10, userName);
        }

        Boolean collect = entity.getCollect();
        if (collect != null) {
            // Stored as 1 or 0; readEntity turns any non-zero value back into true.
            stmt.bindLong(11, collect ? 1L : 0L);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(12, fileUrl);
        }

        String fileLocalPath = entity.getFileLocalPath();
        if (fileLocalPath != null) {
            stmt.bindString(13, fileLocalPath);
        }

        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(14, fileSize);
        }

        String downloadSetting = entity.getDownloadSetting();
        if (downloadSetting != null) {
            stmt.bindString(15, downloadSetting);
        }

        Long fileDownloadSize = entity.getFileDownloadSize();
        if (fileDownloadSize != null) {
            stmt.bindLong(16, fileDownloadSize);
        }

        Date downloadTime = entity.getDownloadTime();
        if (downloadTime != null) {
            // Stored as milliseconds from getTime and rebuilt with new Date(millis) in readEntity.
            stmt.bindLong(17, downloadTime.getTime());
        }

        Byte status = entity.getStatus();
        if (status != null) {
            // The Byte widens to long, so a status of -1 is stored as -1 and comes back as (byte)
            // -1.
            stmt.bindLong(18, status);
        }

        Boolean auth = entity.getAuth();
        if (auth != null) {
            stmt.bindLong(19, auth ? 1L : 0L);
        }

        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            // Index 20 is ordinal 19, the last column.
            stmt.bindString(20, coverPath);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only column offset + 0 is read, because KNOWLEDGE_ID has ordinal 0; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public KnowledgeInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must match
        // the ordinals. The offset lets this table's columns start later in the cursor: with
        // offset 5, knowledgeId is column 5 and coverPath is column 24.
        KnowledgeInfo entity = new KnowledgeInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // knowledgeId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // downloadId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // knowledgeCode
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // knowledgeName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // categoryName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // knowledgeType
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileType
                cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // avgPoint
                cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // userName
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // collect
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileUrl
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fileLocalPath
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // fileSize
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // downloadSetting
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // fileDownloadSize
                cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // downloadTime
                cursor.isNull(offset + 17) ? null : (byte) cursor.getShort(offset + 17), // status
                cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // auth
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // coverPath
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, KnowledgeInfo entity, int offset) {
        // Refills an existing instance with the same mapping as the constructor-based readEntity;
        // every field is overwritten, and a NULL column sets the field to null.
        entity.setKnowledgeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloadId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setKnowledgeCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKnowledgeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCategoryName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKnowledgeType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvgPoint(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setCollect(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setFileUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileLocalPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileSize(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setDownloadSetting(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFileDownloadSize(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setDownloadTime(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        // getShort followed by a byte cast reverses the widening in bindValues; values written
        // from a Byte always fit, so 7 is read back as 7.
        entity.setStatus(cursor.isNull(offset + 17) ? null : (byte) cursor.getShort(offset + 17));
        entity.setAuth(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setCoverPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(KnowledgeInfo entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowId is not used.
        return entity.getKnowledgeId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(KnowledgeInfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getKnowledgeId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that the entity's fields can be written after
        // construction, which the setter-based readEntity relies on.
        return true;
    }

}
