/*
 * Maps course records to and from the SQLite table ELS_COURSE_INFO through greenDAO's AbstractDao,
 * keyed by the text column ID. Five places share one order of 37 columns: the Properties ordinals,
 * the column list in createTable, the 1-based bind indices in bindValues, and the cursor positions
 * in both readEntity methods. A column that is added or moved must change in all five together.
 * Writes run from the entity through bindValues into a prepared statement, and reads run from a
 * cursor through readEntity, with readKey taking the key from the same layout. Null fields are
 * stored as SQL NULL, and Booleans are stored as 1 or 0.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The key type is String, so the entity's own id, not SQLite's rowid, identifies a row, which is
 * why updateKeyAfterInsert returns the id unchanged.
 */
public class ElsCourseInfoDao extends AbstractDao<ElsCourseInfo, String> {

    /**
     * Holds the same table name that createTable and dropTable write out as a quoted literal
     * instead of reading this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "ELS_COURSE_INFO";

    /**
     * 字段
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, entity field name, primary-key flag and
         * column name. The ordinal is this column's position after the cursor offset and one less
         * than its bind index, so pageType at ordinal 0 is read at offset + 0 and bound at index
         * 1.
         */
        public final static Property PageType = new Property(0, String.class, "pageType", false, "PAGE_TYPE");
        /**
         * This is the only property with the primary-key flag set, and it sits at ordinal 1 rather
         * than 0, which is why readKey reads offset + 1 and bindValues binds the id at index 2.
         */
        public final static Property Id = new Property(1, String.class, "id", true, "ID");
        public final static Property CategoryId = new Property(2, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(3, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property CourseCode = new Property(4, String.class, "courseCode", false, "COURSE_CODE");
        public final static Property CourseTitle = new Property(5, String.class, "courseTitle", false, "COURSE_TITLE");
        public final static Property CourseType = new Property(6, String.class, "courseType", false, "COURSE_TYPE");
        /**
         * Double properties map to REAL columns and go through bindDouble and getDouble unchanged.
         */
        public final static Property CoursePeriod = new Property(7, Double.class, "coursePeriod", false, "COURSE_PERIOD");
        public final static Property AccessUrl = new Property(8, String.class, "accessUrl", false, "ACCESS_URL");
        public final static Property Language = new Property(9, String.class, "language", false, "LANGUAGE");
        public final static Property Score = new Property(10, Double.class, "score", false, "SCORE");
        public final static Property DefaultScore = new Property(11, Double.class, "defaultScore", false, "DEFAULT_SCORE");
        public final static Property MinStudyTime = new Property(12, Double.class, "minStudyTime", false, "MIN_STUDY_TIME");
        public final static Property StepToGetScore = new Property(13, String.class, "stepToGetScore", false, "STEP_TO_GET_SCORE");
        /**
         * Boolean properties such as this one live in INTEGER columns as 1 or 0, and any non-zero
         * value is read back as true.
         */
        public final static Property Online = new Property(14, Boolean.class, "online", false, "ONLINE");
        public final static Property Teacher = new Property(15, String.class, "teacher", false, "TEACHER");
        public final static Property CourseSource = new Property(16, String.class, "courseSource", false, "COURSE_SOURCE");
        /**
         * A Float is widened to double when bound into its REAL column and is narrowed again by
         * getFloat on reading, so it comes back at float precision.
         */
        public final static Property AvgPoint = new Property(17, Float.class, "avgPoint", false, "AVG_POINT");
        /**
         * An Integer is bound through bindLong and read back with getInt.
         */
        public final static Property CommentCount = new Property(18, Integer.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property CoverPath = new Property(19, String.class, "coverPath", false, "COVER_PATH");
        public final static Property OpenDsc = new Property(20, Boolean.class, "openDsc", false, "OPEN_DSC");
        public final static Property CourseStandard = new Property(21, String.class, "courseStandard", false, "COURSE_STANDARD");
        public final static Property TagName = new Property(22, String.class, "tagName", false, "TAG_NAME");
        public final static Property Objectives = new Property(23, String.class, "objectives", false, "OBJECTIVES");
        public final static Property Outline = new Property(24, String.class, "outline", false, "OUTLINE");
        public final static Property OrientObj = new Property(25, String.class, "orientObj", false, "ORIENT_OBJ");
        public final static Property Meaning = new Property(26, String.class, "meaning", false, "MEANING");
        public final static Property TeacherIntroduction = new Property(27, String.class, "teacherIntroduction", false, "TEACHER_INTRODUCTION");
        public final static Property VideoUrl = new Property(28, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property CourseChanged = new Property(29, Boolean.class, "courseChanged", false, "COURSE_CHANGED");
        public final static Property CourseModifyType = new Property(30, String.class, "courseModifyType", false, "COURSE_MODIFY_TYPE");
        /**
         * Long properties go into INTEGER columns through bindLong and come back through getLong
         * with no narrowing.
         */
        public final static Property LastUploadTime = new Property(31, Long.class, "lastUploadTime", false, "LAST_UPLOAD_TIME");
        public final static Property AllSteps = new Property(32, String.class, "allSteps", false, "ALL_STEPS");
        public final static Property LastModifyTime = new Property(33, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property NeedApproval = new Property(34, Boolean.class, "needApproval", false, "NEED_APPROVAL");
        public final static Property ApplyStatus = new Property(35, String.class, "applyStatus", false, "APPLY_STATUS");
        /**
         * This is the last ordinal, 36, giving 37 properties in all, and the CREATE TABLE text and
         * both read methods end at the same column.
         */
        public final static Property TemplateId = new Property(36, String.class, "templateId", false, "TEMPLATE_ID");
    }


    /**
     * Builds the DAO from its config alone, with no DaoSession attached.
     */
    public ElsCourseInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession, and both arguments go straight to AbstractDao.
     */
    public ElsCourseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建实体类ElsCourseInfo对应的表(直接使用原始的SQL语句) */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order from 0 to 36, matching Properties and the cursor
        // reads, and ID is declared TEXT PRIMARY KEY NOT NULL, so every stored row must carry a
        // non-null key.
        db.execSQL("CREATE TABLE " + constraint + "\"ELS_COURSE_INFO\" (" + //
                "\"PAGE_TYPE\" TEXT," + // 0: pageType
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: id
                "\"CATEGORY_ID\" TEXT," + // 2: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 3: categoryName
                "\"COURSE_CODE\" TEXT," + // 4: courseCode
                "\"COURSE_TITLE\" TEXT," + // 5: courseTitle
                "\"COURSE_TYPE\" TEXT," + // 6: courseType
                "\"COURSE_PERIOD\" REAL," + // 7: coursePeriod
                "\"ACCESS_URL\" TEXT," + // 8: accessUrl
                "\"LANGUAGE\" TEXT," + // 9: language
                "\"SCORE\" REAL," + // 10: score
                "\"DEFAULT_SCORE\" REAL," + // 11: defaultScore
                "\"MIN_STUDY_TIME\" REAL," + // 12: minStudyTime
                "\"STEP_TO_GET_SCORE\" TEXT," + // 13: stepToGetScore
                "\"ONLINE\" INTEGER," + // 14: online
                "\"TEACHER\" TEXT," + // 15: teacher
                "\"COURSE_SOURCE\" TEXT," + // 16: courseSource
                "\"AVG_POINT\" REAL," + // 17: avgPoint
                "\"COMMENT_COUNT\" INTEGER," + // 18: commentCount
                "\"COVER_PATH\" TEXT," + // 19: coverPath
                "\"OPEN_DSC\" INTEGER," + // 20: openDsc
                "\"COURSE_STANDARD\" TEXT," + // 21: courseStandard
                "\"TAG_NAME\" TEXT," + // 22: tagName
                "\"OBJECTIVES\" TEXT," + // 23: objectives
                "\"OUTLINE\" TEXT," + // 24: outline
                "\"ORIENT_OBJ\" TEXT," + // 25: orientObj
                "\"MEANING\" TEXT," + // 26: meaning
                "\"TEACHER_INTRODUCTION\" TEXT," + // 27: teacherIntroduction
                "\"VIDEO_URL\" TEXT," + // 28: videoUrl
                "\"COURSE_CHANGED\" INTEGER," + // 29: courseChanged
                "\"COURSE_MODIFY_TYPE\" TEXT," + // 30: courseModifyType
                "\"LAST_UPLOAD_TIME\" INTEGER," + // 31: lastUploadTime
                "\"ALL_STEPS\" TEXT," + // 32: allSteps
                "\"LAST_MODIFY_TIME\" INTEGER," + // 33: lastModifyTime
                "\"NEED_APPROVAL\" INTEGER," + // 34: needApproval
                "\"APPLY_STATUS\" TEXT," + // 35: applyStatus
                "\"TEMPLATE_ID\" TEXT);"); // 36: templateId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there makes execSQL throw, but when
        // it is true the call is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELS_COURSE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * 绑定具体值的方法
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ElsCourseInfo entity) {
        // Clears every earlier binding so that a field that is null on this entity stays unbound
        // and is written as SQL NULL. Without this, a reused statement would keep the previous
        // entity's value in that slot.
        stmt.clearBindings();
 
        String pageType = entity.getPageType();
        if (pageType != null) {
            // Bind indices are 1-based, so each index is the property's ordinal plus one, and
            // pageType at ordinal 0 therefore uses index 1.
            stmt.bindString(1, pageType);
        }
 
        String id = entity.getId();
        if (id != null) {
            // The key binds at index 2 because id has ordinal 1. If the id is null, the slot stays
            // NULL and SQLite rejects the insert through the NOT NULL constraint on ID.
            stmt.bindString(2, id);
        }
 
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(3, categoryId);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(4, categoryName);
        }
 
        String courseCode = entity.getCourseCode();
        if (courseCode != null) {
            stmt.bindString(5, courseCode);
        }
 
        String courseTitle = entity.getCourseTitle();
        if (courseTitle != null) {
            stmt.bindString(6, courseTitle);
        }
 
        String courseType = entity.getCourseType();
        if (courseType != null) {
            stmt.bindString(7, courseType);
        }
 
        Double coursePeriod = entity.getCoursePeriod();
        if (coursePeriod != null) {
            // bindDouble takes a primitive, so the Double is unboxed here, and the null check
            // before it is what keeps a missing value from throwing a NullPointerException. The
            // same holds for every numeric and Boolean field below.
            stmt.bindDouble(8, coursePeriod);
        }
 
        String accessUrl = entity.getAccessUrl();
        if (accessUrl != null) {
            stmt.bindString(9, accessUrl);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(10, language);
        }
 
        Double score = entity.getScore();
        if (score != null) {
            stmt.bindDouble(11, score);
        }
 
        Double defaultScore = entity.getDefaultScore();
        if (defaultScore != null) {
            stmt.bindDouble(12, defaultScore);
        }
 
        Double minStudyTime = entity.getMinStudyTime();
        if (minStudyTime != null) {
            stmt.bindDouble(13, minStudyTime);
        }
 
        String stepToGetScore = entity.getStepToGetScore();
        if (stepToGetScore != null) {
            stmt.bindString(14, stepToGetScore);
        }
 
        Boolean online = entity.getOnline();
        if (online != null) {
            // true is written as 1 and false as 0, and readEntity turns any non-zero value back
            // into true.
            stmt.bindLong(15, online ? 1L: 0L);
        }
 
        String teacher = entity.getTeacher();
        if (teacher != null) {
            stmt.bindString(16, teacher);
        }
 
        String courseSource = entity.getCourseSource();
        if (courseSource != null) {
            stmt.bindString(17, courseSource);
        }
 
        Float avgPoint = entity.getAvgPoint();
        if (avgPoint != null) {
            // The Float widens to double for binding, so a value like 4.5f is stored exactly,
            // while 4.1f is stored as the double nearest that float rather than as 4.1.
            stmt.bindDouble(18, avgPoint);
        }
 
        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            // commentCount is an Integer, widened to long for bindLong.
            stmt.bindLong(19, commentCount);
        }
 
        String coverPath = entity.getCoverPath();
        if (coverPath != null) {
            stmt.bindString(20, coverPath);
        }
 
        Boolean openDsc = entity.getOpenDsc();
        if (openDsc != null) {
            stmt.bindLong(21, openDsc ? 1L: 0L);
        }
 
        String courseStandard = entity.getCourseStandard();
        if (courseStandard != null) {
            stmt.bindString(22, courseStandard);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(23, tagName);
        }
 
        String objectives = entity.getObjectives();
        if (objectives != null) {
            stmt.bindString(24, objectives);
        }
 
        String outline = entity.getOutline();
        if (outline != null) {
            stmt.bindString(25, outline);
        }
 
        String orientObj = entity.getOrientObj();
        if (orientObj != null) {
            stmt.bindString(26, orientObj);
        }
 
        String meaning = entity.getMeaning();
        if (meaning != null) {
            stmt.bindString(27, meaning);
        }
 
        String teacherIntroduction = entity.getTeacherIntroduction();
        if (teacherIntroduction != null) {
            stmt.bindString(28, teacherIntroduction);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(29, videoUrl);
        }
 
        Boolean courseChanged = entity.getCourseChanged();
        if (courseChanged != null) {
            stmt.bindLong(30, courseChanged ? 1L: 0L);
        }
 
        String courseModifyType = entity.getCourseModifyType();
        if (courseModifyType != null) {
            stmt.bindString(31, courseModifyType);
        }
 
        Long lastUploadTime = entity.getLastUploadTime();
        if (lastUploadTime != null) {
            // The Long is bound as is into an INTEGER column, so its full 64-bit range is kept.
            stmt.bindLong(32, lastUploadTime);
        }
 
        String allSteps = entity.getAllSteps();
        if (allSteps != null) {
            stmt.bindString(33, allSteps);
        }
 
        Long lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindLong(34, lastModifyTime);
        }
 
        Boolean needApproval = entity.getNeedApproval();
        if (needApproval != null) {
            stmt.bindLong(35, needApproval ? 1L: 0L);
        }
 
        String applyStatus = entity.getApplyStatus();
        if (applyStatus != null) {
            stmt.bindString(36, applyStatus);
        }
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            // templateId has ordinal 36 and binds at the last index, 37, so the statement this
            // method fills must take 37 parameters in this same column order.
            stmt.bindString(37, templateId);
        }
    }

   /**
     * 插入后以实体类中的Id作为主键
     */
    @Override
    protected String updateKeyAfterInsert(ElsCourseInfo entity, long rowId) {
        // rowId is ignored because the table's key is the text ID column, not SQLite's rowid, and
        // the entity already carries its key, so the key is returned as it is.
        return entity.getId();
    }

    /**
     * 获取实体类的主键Id，实体为空时返回null
     */
    @Override
    public String getKey(ElsCourseInfo entity){
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;// 表示 创建对象的表的数据可更新
    }
    
    //-- 下面的操作方法都是实现cursor 的业务逻辑
    
    /**
     * 从cursor中读取主键Id（第二列）
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column of this entity's block, so with offset 0 it is read from
        // column 1 and with offset 5 from column 6, and a NULL there yields a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }
    
    /**
     * 根据cursor中的各列构造ElsCourseInfo实体
     */
    @Override
    public ElsCourseInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. All 37 columns are passed to
        // the constructor in ordinal order, so its parameter order must stay in step with
        // Properties, and each NULL column becomes a null argument rather than 0 or false.
        ElsCourseInfo entity = new ElsCourseInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pageType
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // categoryName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // courseCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // courseTitle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // courseType
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // coursePeriod
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // accessUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // language
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // score
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // defaultScore
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // minStudyTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // stepToGetScore
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // online
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // teacher
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // courseSource
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // avgPoint
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // commentCount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // coverPath
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // openDsc
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // courseStandard
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // tagName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // objectives
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // outline
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // orientObj
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // meaning
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // teacherIntroduction
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // videoUrl
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // courseChanged
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // courseModifyType
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // lastUploadTime
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // allSteps
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // lastModifyTime
            cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0, // needApproval
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // applyStatus
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // templateId
        );
        return entity;
    }
     
    /**
     * 将cursor中的数据读入已有的实体对象
     */
    @Override
    public void readEntity(Cursor cursor, ElsCourseInfo entity, int offset) {
        // Overwrites every field, and sets a field to null wherever its column is NULL, so no
        // value from the entity's earlier state survives a reload.
        entity.setPageType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourseCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCourseTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCourseType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCoursePeriod(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setAccessUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLanguage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setScore(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setDefaultScore(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setMinStudyTime(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setStepToGetScore(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // getShort(...) != 0 turns the stored 1 or 0 back into a Boolean, and any other non-zero
        // integer in the column also reads as true.
        entity.setOnline(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setTeacher(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCourseSource(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // getFloat narrows the REAL column back to float, which undoes the widening done in
        // bindValues.
        entity.setAvgPoint(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setCommentCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setCoverPath(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOpenDsc(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setCourseStandard(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTagName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setObjectives(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setOutline(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setOrientObj(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setMeaning(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTeacherIntroduction(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setVideoUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCourseChanged(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setCourseModifyType(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLastUploadTime(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setAllSteps(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setLastModifyTime(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setNeedApproval(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
        entity.setApplyStatus(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // Reads the last column at offset + 36, so the cursor must hold all 37 columns starting at
        // offset.
        entity.setTemplateId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
}
