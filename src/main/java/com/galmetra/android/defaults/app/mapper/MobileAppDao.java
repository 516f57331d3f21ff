/*
 * Maps MobileApp objects to the MOBILE_APP SQLite table through greenDAO's AbstractDao, keyed by
 * the string app id. Eleven columns, ten text and one boolean, share one order. It links the
 * Properties ordinals 0 to 10, the CREATE TABLE column list, the bind positions 1 to 11 in
 * bindValues and the cursor offsets in both readEntity methods. The base class calls bindValues on
 * writes and readKey or readEntity on reads. A column added or moved in one place must therefore
 * change in all of them and in MobileApp's eleven-argument constructor.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table MOBILE_APP.
 */
public class MobileAppDao extends AbstractDao<MobileApp, String> {

    public static final String TABLENAME = "MOBILE_APP";

    /**
     * Properties of entity MobileApp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key, matching APP_ID TEXT PRIMARY KEY
         * NOT NULL.
         */
        public final static Property AppId = new Property(0, String.class, "appId", true, "APP_ID");
        public final static Property AppCode = new Property(1, String.class, "appCode", false, "APP_CODE");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property AppIcon = new Property(3, String.class, "appIcon", false, "APP_ICON");
        public final static Property ApkId = new Property(4, String.class, "apkId", false, "APK_ID");
        public final static Property ApkDownloadUrl = new Property(5, String.class, "apkDownloadUrl", false, "APK_DOWNLOAD_URL");
        public final static Property AppType = new Property(6, String.class, "appType", false, "APP_TYPE");
        public final static Property CorpCode = new Property(7, String.class, "corpCode", false, "CORP_CODE");
        /**
         * A Boolean property backed by an INTEGER column, converted to and from 1 and 0 in
         * bindValues and readEntity.
         */
        public final static Property SingleSignOn = new Property(8, Boolean.class, "singleSignOn", false, "SINGLE_SIGN_ON");
        public final static Property MaterialId = new Property(9, String.class, "materialId", false, "MATERIAL_ID");
        public final static Property SourceType = new Property(10, String.class, "sourceType", false, "SOURCE_TYPE");
    }


    /**
     * Builds the DAO without a session. The two-argument form also hands the DaoSession to the
     * base class.
     */
    public MobileAppDao(DaoConfig config) {
        super(config);
    }
    
    public MobileAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix lets this run against a database that already holds the table.
        // With false, an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MOBILE_APP\" (" +
                "\"APP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: appId
                "\"APP_CODE\" TEXT," + // 1: appCode
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"APP_ICON\" TEXT," + // 3: appIcon
                "\"APK_ID\" TEXT," + // 4: apkId
                "\"APK_DOWNLOAD_URL\" TEXT," + // 5: apkDownloadUrl
                "\"APP_TYPE\" TEXT," + // 6: appType
                "\"CORP_CODE\" TEXT," + // 7: corpCode
                "\"SINGLE_SIGN_ON\" INTEGER," + // 8: singleSignOn
                "\"MATERIAL_ID\" TEXT," + // 9: materialId
                "\"SOURCE_TYPE\" TEXT);"); // 10: sourceType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL throw; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOBILE_APP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MobileApp entity) {
        // Null fields are skipped rather than bound, so clearing first is what makes them NULL.
        // Otherwise a reused statement would keep the last entity's value at those positions.
        stmt.clearBindings();
 
        String appId = entity.getAppId();
        if (appId != null) {
            // A null appId leaves position 1 unbound, and therefore NULL, which the NOT NULL
            // primary key rejects on insert.
            stmt.bindString(1, appId);
        }
 
        String appCode = entity.getAppCode();
        if (appCode != null) {
            stmt.bindString(2, appCode);
        }
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
 
        String appIcon = entity.getAppIcon();
        if (appIcon != null) {
            stmt.bindString(4, appIcon);
        }
 
        String apkId = entity.getApkId();
        if (apkId != null) {
            stmt.bindString(5, apkId);
        }
 
        String apkDownloadUrl = entity.getApkDownloadUrl();
        if (apkDownloadUrl != null) {
            stmt.bindString(6, apkDownloadUrl);
        }
 
        String appType = entity.getAppType();
        if (appType != null) {
            stmt.bindString(7, appType);
        }
 
        String corpCode = entity.getCorpCode();
        if (corpCode != null) {
            stmt.bindString(8, corpCode);
        }
 
        Boolean singleSignOn = entity.getSingleSignOn();
        if (singleSignOn != null) {
            // SQLite has no boolean type: true is stored as 1 and false as 0. Null leaves the
            // column NULL.
            stmt.bindLong(9, singleSignOn ? 1L: 0L);
        }
 
        String materialId = entity.getMaterialId();
        if (materialId != null) {
            stmt.bindString(10, materialId);
        }
 
        String sourceType = entity.getSourceType();
        if (sourceType != null) {
            // Position 11 is the last placeholder; bind positions run one above the property
            // ordinal, here 10 + 1.
            stmt.bindString(11, sourceType);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is the cursor index where this table's block of
        // columns begins.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MobileApp readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because getShort returns a primitive and cannot
        // give null. singleSignOn uses getShort(...) != 0, so any nonzero stored value, such as 2,
        // reads as true.
        MobileApp entity = new MobileApp(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // appId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appIcon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // apkId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // apkDownloadUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // appType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // corpCode
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // singleSignOn
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // materialId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // sourceType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MobileApp entity, int offset) {
        // Overwrites every field of the given instance, appId included. A NULL column sets the
        // field to null rather than leaving its old value.
        entity.setAppId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAppCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApkId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setApkDownloadUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAppType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCorpCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSingleSignOn(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setMaterialId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSourceType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MobileApp entity, long rowId) {
        // appId is chosen by the caller, so the SQLite rowId is ignored and the entity's own key
        // is returned.
        return entity.getAppId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MobileApp entity) {
        if(entity != null) {
            return entity.getAppId();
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
