/*
 * Maps EimContacts objects to rows of the EIM_CONTACTS SQLite table for greenDAO's AbstractDao,
 * keyed by the string user id. Four text columns share one order: user id, user name, face URL,
 * pinyin. The Properties ordinals, the CREATE TABLE list, the 1-based bind positions in bindValues
 * and the cursor offsets in both readEntity methods all follow that order. The base class calls
 * bindValues on writes and readKey or readEntity on reads, so a column moved in one place must
 * move in all of them.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table EIM_CONTACTS.
 */
public class EimContactsDao extends AbstractDao<EimContacts, String> {

    public static final String TABLENAME = "EIM_CONTACTS";

    /**
     * Properties of entity EimContacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, and only UserId sets it, matching USER_ID
         * TEXT PRIMARY KEY NOT NULL. The first argument is the ordinal that doubles as the cursor
         * offset.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property FaceUrl = new Property(2, String.class, "faceUrl", false, "FACE_URL");
        public final static Property Pinyin = new Property(3, String.class, "pinyin", false, "PINYIN");
    }


    public EimContactsDao(DaoConfig config) {
        super(config);
    }
    
    public EimContactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of making execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EIM_CONTACTS\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"FACE_URL\" TEXT," + // 2: faceUrl
                "\"PINYIN\" TEXT);"); // 3: pinyin
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EIM_CONTACTS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EimContacts entity) {
        // Clearing first is needed because null fields are skipped, not bound. A cleared, unbound
        // placeholder is written as NULL, but on a reused statement an uncleared one would keep
        // the previous entity's value.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            // Bind positions are 1-based, one above the property ordinal. A null user id leaves
            // this placeholder NULL, which the NOT NULL primary key rejects on insert.
            stmt.bindString(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(3, faceUrl);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(4, pinyin);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EimContacts readEntity(Cursor cursor, int offset) {
        EimContacts entity = new EimContacts(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // faceUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // pinyin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EimContacts entity, int offset) {
        // Overwrites every field of an existing instance, key included. A NULL column sets the
        // field to null rather than keeping its old value.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFaceUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(EimContacts entity, long rowId) {
        // The key is the user id supplied by the caller, so the SQLite rowId is ignored and the
        // entity's own id is returned unchanged.
        return entity.getUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EimContacts entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
