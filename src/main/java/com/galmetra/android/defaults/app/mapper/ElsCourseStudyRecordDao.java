/*
 * Maps ElsCourseStudyRecord objects to rows of the ELS_COURSE_STUDY_RECORD table for the greenDAO
 * library, keyed by the text course id. Properties gives each field its column position, and
 * createTable lays the columns out in that same order. bindValues writes a record into the
 * library's prepared statement by 1-based parameter index. The two readEntity methods turn a
 * cursor row back into fields, starting at a given column offset. Each field's position must agree
 * across all four places, because a mismatch moves values into the wrong column without error when
 * their types are compatible.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ElsCourseStudyRecordDao extends AbstractDao<ElsCourseStudyRecord, String> {

    /**
     * Table name used by the library. It must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "ELS_COURSE_STUDY_RECORD";

    /**
     * Properties of entity ElsCourseStudyRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only ordinal 0 is flagged as the primary key. Each ordinal equals the column's position
         * in createTable and the offset added in readEntity, and the bind index in bindValues is
         * the ordinal plus one.
         */
        public final static Property CourseId = new Property(0, String.class, "courseId", true, "COURSE_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property CourseName = new Property(2, String.class, "courseName", false, "COURSE_NAME");
        public final static Property StudyRate = new Property(3, Float.class, "studyRate", false, "STUDY_RATE");
        public final static Property Score = new Property(4, Double.class, "score", false, "SCORE");
        public final static Property LastStudyTime = new Property(5, Long.class, "lastStudyTime", false, "LAST_STUDY_TIME");
        public final static Property MinStudyTime = new Property(6, Float.class, "minStudyTime", false, "MIN_STUDY_TIME");
        public final static Property StudyTime = new Property(7, Long.class, "studyTime", false, "STUDY_TIME");
        public final static Property LastModifyTime = new Property(8, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property CourseStudyType = new Property(9, String.class, "courseStudyType", false, "COURSE_STUDY_TYPE");
        public final static Property ObtainedWay = new Property(10, String.class, "obtainedWay", false, "OBTAINED_WAY");
        public final static Property PlanStartTime = new Property(11, Long.class, "planStartTime", false, "PLAN_START_TIME");
        public final static Property PlanEndTime = new Property(12, Long.class, "planEndTime", false, "PLAN_END_TIME");
        public final static Property CurrentStep = new Property(13, String.class, "currentStep", false, "CURRENT_STEP");
        /**
         * Stored in an INTEGER column, since SQLite has no boolean type. bindValues and readEntity
         * convert it to and from 1 and 0.
         */
        public final static Property HasPurview = new Property(14, Boolean.class, "hasPurview", false, "HAS_PURVIEW");
    }


    public ElsCourseStudyRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but the session is also passed on to the library
     * base class.
     */
    public ElsCourseStudyRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, and a repeated
        // call does nothing. With false, a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the field types: Float and Double map to REAL, Long and Boolean to
        // INTEGER, and String to TEXT. The primary key is NOT NULL, so inserting a record whose
        // courseId is null fails.
        db.execSQL("CREATE TABLE " + constraint + "\"ELS_COURSE_STUDY_RECORD\" (" + //
                "\"COURSE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: courseId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"COURSE_NAME\" TEXT," + // 2: courseName
                "\"STUDY_RATE\" REAL," + // 3: studyRate
                "\"SCORE\" REAL," + // 4: score
                "\"LAST_STUDY_TIME\" INTEGER," + // 5: lastStudyTime
                "\"MIN_STUDY_TIME\" REAL," + // 6: minStudyTime
                "\"STUDY_TIME\" INTEGER," + // 7: studyTime
                "\"LAST_MODIFY_TIME\" INTEGER," + // 8: lastModifyTime
                "\"COURSE_STUDY_TYPE\" TEXT," + // 9: courseStudyType
                "\"OBTAINED_WAY\" TEXT," + // 10: obtainedWay
                "\"PLAN_START_TIME\" INTEGER," + // 11: planStartTime
                "\"PLAN_END_TIME\" INTEGER," + // 12: planEndTime
                "\"CURRENT_STEP\" TEXT," + // 13: currentStep
                "\"HAS_PURVIEW\" INTEGER);"); // 14: hasPurview
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELS_COURSE_STUDY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ElsCourseStudyRecord entity) {
        // The library reuses the statement for each record, so earlier bindings are cleared first.
        // Without this, a null field would keep the previous record's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        String courseId = entity.getCourseId();
        // A null field is simply left unbound, which SQLite stores as NULL. Parameter indices here
        // are 1-based, one above the Property ordinal.
        if (courseId != null) {
            stmt.bindString(1, courseId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(3, courseName);
        }
 
        Float studyRate = entity.getStudyRate();
        if (studyRate != null) {
            // SQLiteStatement has no float binder, so the Float is widened to double. For example,
            // 0.75f is stored as REAL 0.75 and read back with getFloat as 0.75f.
            stmt.bindDouble(4, studyRate);
        }
 
        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(5, score);
        }
 
        Long lastStudyTime = entity.getLastStudyTime();
        if (lastStudyTime != null) {
            stmt.bindLong(6, lastStudyTime);
        }
 
        Float minStudyTime = entity.getMinStudyTime();
        if (minStudyTime != null) {
            stmt.bindDouble(7, minStudyTime);
        }
 
        Long studyTime = entity.getStudyTime();
        if (studyTime != null) {
            stmt.bindLong(8, studyTime);
        }
 
        Long lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindLong(9, lastModifyTime);
        }
 
        String courseStudyType = entity.getCourseStudyType();
        if (courseStudyType != null) {
            stmt.bindString(10, courseStudyType);
        }
 
        String obtainedWay = entity.getObtainedWay();
        if (obtainedWay != null) {
            stmt.bindString(11, obtainedWay);
        }
 
        Long planStartTime = entity.getPlanStartTime();
        if (planStartTime != null) {
            stmt.bindLong(12, planStartTime);
        }
 
        Long planEndTime = entity.getPlanEndTime();
        if (planEndTime != null) {
            stmt.bindLong(13, planEndTime);
        }
 
        String currentStep = entity.getCurrentStep();
        if (currentStep != null) {
            stmt.bindString(14, currentStep);
        }
 
        Boolean hasPurview = entity.getHasPurview();
        if (hasPurview != null) {
            // true is stored as 1 and false as 0. Reading back treats any nonzero value as true.
            stmt.bindLong(15, hasPurview ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at the given offset, matching ordinal
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ElsCourseStudyRecord readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start later in a cursor that holds other columns
        // first. With offset 3, courseId is read from column 3 and hasPurview from column 17. Each
        // column is tested with isNull first, so a NULL column gives a null field rather than
        // whatever the numeric getter returns.
        ElsCourseStudyRecord entity = new ElsCourseStudyRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // courseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // courseName
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // studyRate
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // score
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // lastStudyTime
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // minStudyTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // studyTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // lastModifyTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // courseStudyType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // obtainedWay
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // planStartTime
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // planEndTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // currentStep
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0 // hasPurview
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ElsCourseStudyRecord entity, int offset) {
        // Overwrites every mapped field of an existing instance, setting a field to null where its
        // column is NULL. scoStudyRecordList is left untouched.
        entity.setCourseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourseName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStudyRate(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setScore(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLastStudyTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMinStudyTime(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setStudyTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLastModifyTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCourseStudyType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setObtainedWay(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlanStartTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setPlanEndTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCurrentStep(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHasPurview(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ElsCourseStudyRecord entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied text courseId, not a SQLite row
        // id. The returned key is the one already on the record.
        return entity.getCourseId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ElsCourseStudyRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the library that loaded instances may be changed in place, as the
        // setter-based readEntity does.
        return true;
    }
    
}
