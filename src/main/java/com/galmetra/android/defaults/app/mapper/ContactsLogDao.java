/*
 * greenDAO access class for CONTACTS_LOG, keyed by the user id string. Static methods create and
 * drop the table. The overrides bind an entity to a statement and read one back from a cursor,
 * with positions 0 and 1 matching the Properties ordinals and the table's column order.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CONTACTS_LOG.
 */
public class ContactsLogDao extends AbstractDao<ContactsLog, String> {

    public static final String TABLENAME = "CONTACTS_LOG";

    /**
     * Properties of entity ContactsLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks userId as the primary key, stored in the USER_ID column.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property LastModifyTime = new Property(1, Long.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
    }


    public ContactsLogDao(DaoConfig config) {
        super(config);
    }
    
    public ContactsLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists, so it
        // can run against an existing database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTS_LOG\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"LAST_MODIFY_TIME\" INTEGER);"); // 1: lastModifyTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACTS_LOG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ContactsLog entity) {
        // Clearing first leaves a null field as SQL NULL, instead of a value bound for an earlier
        // row on the same reused statement.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            // Bind indexes start at 1, so userId binds at 1 and lastModifyTime at 2.
            stmt.bindString(1, userId);
        }
 
        Long lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindLong(2, lastModifyTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key can also be read from
        // the middle of a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContactsLog readEntity(Cursor cursor, int offset) {
        ContactsLog entity = new ContactsLog(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // lastModifyTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactsLog entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastModifyTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ContactsLog entity, long rowId) {
        // The key is the user id, not the SQLite row id, so the row id returned by the insert is
        // ignored.
        return entity.getUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ContactsLog entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Entities can be updated in place, matched by their user id.
        return true;
    }
    
}
