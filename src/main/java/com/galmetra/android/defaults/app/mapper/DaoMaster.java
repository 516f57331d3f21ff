/*
 * DaoMaster ties the eleven table DAOs into one schema at version 4: it can create or drop each of
 * their tables, registers their classes so sessions can be opened, and provides SQLiteOpenHelper
 * subclasses. The OpenHelper creates the tables the first time the database file is made.
 * DevOpenHelper handles an upgrade by dropping every table and recreating it, so stored rows do
 * not survive a version change. The same eleven DAO classes appear in createAllTables,
 * dropAllTables and the constructor, and a new DAO must be added to all three.
 */
package com.galmetra.android.defaults.app.mapper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper. When an existing database has a lower version, onUpgrade runs,
     * which with DevOpenHelper deletes all data in these tables.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Each statement is a separate table with no foreign keys declared here, so the creation
        // order does not enforce dependencies.
        MobileAppDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        CloudSettingDao.createTable(db, ifNotExists);
        EimContactsDao.createTable(db, ifNotExists);
        ContactsLogDao.createTable(db, ifNotExists);
        ElsCourseInfoDao.createTable(db, ifNotExists);
        ElsScoInfoDao.createTable(db, ifNotExists);
        ElsScoStudyRecordDao.createTable(db, ifNotExists);
        ElsCourseStudyRecordDao.createTable(db, ifNotExists);
        DmScoDao.createTable(db, ifNotExists);
        KnowledgeInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MobileAppDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        CloudSettingDao.dropTable(db, ifExists);
        EimContactsDao.dropTable(db, ifExists);
        ContactsLogDao.dropTable(db, ifExists);
        ElsCourseInfoDao.dropTable(db, ifExists);
        ElsScoInfoDao.dropTable(db, ifExists);
        ElsScoStudyRecordDao.dropTable(db, ifExists);
        ElsCourseStudyRecordDao.dropTable(db, ifExists);
        DmScoDao.dropTable(db, ifExists);
        KnowledgeInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Registering each DAO class fills daoConfigMap, which newSession hands to every DaoSession. A
     * DAO left unregistered here would have no config in any session.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MobileAppDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(CloudSettingDao.class);
        registerDaoClass(EimContactsDao.class);
        registerDaoClass(ContactsLogDao.class);
        registerDaoClass(ElsCourseInfoDao.class);
        registerDaoClass(ElsScoInfoDao.class);
        registerDaoClass(ElsScoStudyRecordDao.class);
        registerDaoClass(ElsCourseStudyRecordDao.class);
        registerDaoClass(DmScoDao.class);
        registerDaoClass(KnowledgeInfoDao.class);
    }
    
    /**
     * The default Session identity scope makes greenDAO cache loaded entities by key within the
     * session, so repeated loads of one row return the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(SQLiteDatabase, boolean)} in {@link #onCreate(SQLiteDatabase)}.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        /**
         * Left abstract because SQLiteOpenHelper's onUpgrade is not implemented here; subclasses
         * decide how to migrate.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is safe here because onCreate runs only on a database that has just been
            // created and has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when an older schema lacks one of the tables;
            // onCreate then rebuilds the tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
