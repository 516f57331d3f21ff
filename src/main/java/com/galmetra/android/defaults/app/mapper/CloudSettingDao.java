/*
 * CloudSettingDao maps CloudSetting to the CLOUD_SETTING table on top of greenDAO's AbstractDao,
 * which supplies the insert, query and update logic and calls back into this class. Writing goes
 * entity getters → bindValues → statement parameters 1 to 13. Reading goes cursor columns offset+0
 * to offset+12 → readEntity → the 13-argument constructor or the setters. The key is the string
 * settingId, not the SQLite row id. Properties, createTable, bindValues and both readEntity
 * methods must keep the same column order.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CLOUD_SETTING.
 */
public class CloudSettingDao extends AbstractDao<CloudSetting, String> {

    /**
     * Table name, matching the quoted name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "CLOUD_SETTING";

    /**
     * Properties of entity CloudSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position: bindValues uses ordinal+1 as the 1-based
         * parameter index, and the readers use offset+ordinal. For example, EnabledAR has ordinal
         * 11, so it is bound at 12 and read at offset+11. Only SettingId is flagged as the primary
         * key.
         */
        public final static Property SettingId = new Property(0, String.class, "settingId", true, "SETTING_ID");
        public final static Property AutoCarousel = new Property(1, Boolean.class, "autoCarousel", false, "AUTO_CAROUSEL");
        public final static Property EnabledConcurrency = new Property(2, Boolean.class, "enabledConcurrency", false, "ENABLED_CONCURRENCY");
        public final static Property EnabledDown = new Property(3, Boolean.class, "enabledDown", false, "ENABLED_DOWN");
        public final static Property EnableChat = new Property(4, Boolean.class, "enableChat", false, "ENABLE_CHAT");
        public final static Property EnabledProjection = new Property(5, Boolean.class, "enabledProjection", false, "ENABLED_PROJECTION");
        public final static Property HelpUrl = new Property(6, String.class, "helpUrl", false, "HELP_URL");
        public final static Property LastModifyTime = new Property(7, String.class, "lastModifyTime", false, "LAST_MODIFY_TIME");
        public final static Property Sign = new Property(8, Boolean.class, "sign", false, "SIGN");
        public final static Property EnableCreditLevel = new Property(9, Boolean.class, "enableCreditLevel", false, "ENABLE_CREDIT_LEVEL");
        public final static Property Uuid = new Property(10, String.class, "uuid", false, "UUID");
        public final static Property EnabledAR = new Property(11, Boolean.class, "enabledAR", false, "ENABLED_AR");
        public final static Property EnabledMicroListen = new Property(12, Boolean.class, "enabledMicroListen", false, "ENABLED_MICRO_LISTEN");
    }


    public CloudSettingDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the session as well, so AbstractDao can work with the session that owns this DAO.
     */
    public CloudSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER 0/1 because SQLite has no boolean type. An entity with a
        // null settingId leaves parameter 1 unbound, and the NOT NULL key then rejects the insert.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_SETTING\" (" +
                "\"SETTING_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: settingId
                "\"AUTO_CAROUSEL\" INTEGER," + // 1: autoCarousel
                "\"ENABLED_CONCURRENCY\" INTEGER," + // 2: enabledConcurrency
                "\"ENABLED_DOWN\" INTEGER," + // 3: enabledDown
                "\"ENABLE_CHAT\" INTEGER," + // 4: enableChat
                "\"ENABLED_PROJECTION\" INTEGER," + // 5: enabledProjection
                "\"HELP_URL\" TEXT," + // 6: helpUrl
                "\"LAST_MODIFY_TIME\" TEXT," + // 7: lastModifyTime
                "\"SIGN\" INTEGER," + // 8: sign
                "\"ENABLE_CREDIT_LEVEL\" INTEGER," + // 9: enableCreditLevel
                "\"UUID\" TEXT," + // 10: uuid
                "\"ENABLED_AR\" INTEGER," + // 11: enabledAR
                "\"ENABLED_MICRO_LISTEN\" INTEGER);"); // 12: enabledMicroListen
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_SETTING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CloudSetting entity) {
        // The statement may be reused across entities, so old values are cleared first. Otherwise
        // a null field here would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String settingId = entity.getSettingId();
        // Each field follows the same pattern: a null value is skipped, so the parameter stays
        // NULL after clearBindings.
        if (settingId != null) {
            stmt.bindString(1, settingId);
        }
 
        Boolean autoCarousel = entity.getAutoCarousel();
        if (autoCarousel != null) {
            // true is written as 1 and false as 0; readEntity reverses this with a "!= 0" test.
            stmt.bindLong(2, autoCarousel ? 1L: 0L);
        }
 
        Boolean enabledConcurrency = entity.getEnabledConcurrency();
        if (enabledConcurrency != null) {
            stmt.bindLong(3, enabledConcurrency ? 1L: 0L);
        }
 
        Boolean enabledDown = entity.getEnabledDown();
        if (enabledDown != null) {
            stmt.bindLong(4, enabledDown ? 1L: 0L);
        }
 
        Boolean enableChat = entity.getEnableChat();
        if (enableChat != null) {
            stmt.bindLong(5, enableChat ? 1L: 0L);
        }
 
        Boolean enabledProjection = entity.getEnabledProjection();
        if (enabledProjection != null) {
            stmt.bindLong(6, enabledProjection ? 1L: 0L);
        }
 
        String helpUrl = entity.getHelpUrl();
        if (helpUrl != null) {
            stmt.bindString(7, helpUrl);
        }
 
        String lastModifyTime = entity.getLastModifyTime();
        if (lastModifyTime != null) {
            stmt.bindString(8, lastModifyTime);
        }
 
        Boolean sign = entity.getSign();
        if (sign != null) {
            stmt.bindLong(9, sign ? 1L: 0L);
        }
 
        Boolean enableCreditLevel = entity.getEnableCreditLevel();
        if (enableCreditLevel != null) {
            stmt.bindLong(10, enableCreditLevel ? 1L: 0L);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(11, uuid);
        }
 
        Boolean enabledAR = entity.getEnabledAR();
        if (enabledAR != null) {
            stmt.bindLong(12, enabledAR ? 1L: 0L);
        }
 
        Boolean enabledMicroListen = entity.getEnabledMicroListen();
        if (enabledMicroListen != null) {
            stmt.bindLong(13, enabledMicroListen ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's block. The offset lets the same code read a cursor
        // whose CloudSetting columns start after other columns, for example offset 5 reads column
        // 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CloudSetting readEntity(Cursor cursor, int offset) {
        // A stored 1 or any other non-zero INTEGER becomes true, 0 becomes false, and NULL stays
        // null. For example, a row with AUTO_CAROUSEL = 1 and ENABLED_AR = NULL yields
        // autoCarousel true and enabledAR null.
        CloudSetting entity = new CloudSetting(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // settingId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // autoCarousel
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // enabledConcurrency
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // enabledDown
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // enableChat
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // enabledProjection
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // helpUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastModifyTime
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // sign
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // enableCreditLevel
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // uuid
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // enabledAR
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // enabledMicroListen
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CloudSetting entity, int offset) {
        // Overwrites every persisted field of an existing instance with the row's values, using
        // the same conversions as the constructor-based reader. popularizeList is left as it was.
        entity.setSettingId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAutoCarousel(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setEnabledConcurrency(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setEnabledDown(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setEnableChat(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setEnabledProjection(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setHelpUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastModifyTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSign(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setEnableCreditLevel(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setUuid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEnabledAR(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setEnabledMicroListen(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CloudSetting entity, long rowId) {
        // The key is the caller-supplied settingId, so the SQLite rowId from the insert is ignored
        // and the entity's own key is returned unchanged.
        return entity.getSettingId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CloudSetting entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getSettingId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // CloudSetting has a setter for each persisted column, which the in-place readEntity above
        // depends on.
        return true;
    }
    
}
