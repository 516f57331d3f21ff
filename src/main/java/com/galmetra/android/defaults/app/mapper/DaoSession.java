/*
 * Builds one database session that owns eleven greenDAO DAOs, one per entity class, all on the
 * SQLiteDatabase passed to the constructor. For each DAO, the constructor takes its shared
 * DaoConfig from the supplied map and makes a per-session copy. It gives that copy an identity
 * scope of the requested type, builds the DAO on it, and registers the DAO under its entity class
 * so the generic AbstractDaoSession methods can find it. clear empties those identity scopes, and
 * the getters hand out the DAOs for typed queries.
 */
package com.galmetra.android.defaults.app.mapper;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DaoConfig entries; each carries the identity scope its DAO reads,
     * and clear works through these same objects.
     */
    private final DaoConfig mobileAppDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig cloudSettingDaoConfig;
    private final DaoConfig eimContactsDaoConfig;
    private final DaoConfig contactsLogDaoConfig;
    private final DaoConfig elsCourseInfoDaoConfig;
    private final DaoConfig elsScoInfoDaoConfig;
    private final DaoConfig elsScoStudyRecordDaoConfig;
    private final DaoConfig elsCourseStudyRecordDaoConfig;
    private final DaoConfig dmScoDaoConfig;
    private final DaoConfig knowledgeInfoDaoConfig;

    /**
     * Final and set once in the constructor, so every caller of a getter on one session gets the
     * same DAO and the same identity scope.
     */
    private final MobileAppDao mobileAppDao;
    private final UserInfoDao userInfoDao;
    private final CloudSettingDao cloudSettingDao;
    private final EimContactsDao eimContactsDao;
    private final ContactsLogDao contactsLogDao;
    private final ElsCourseInfoDao elsCourseInfoDao;
    private final ElsScoInfoDao elsScoInfoDao;
    private final ElsScoStudyRecordDao elsScoStudyRecordDao;
    private final ElsCourseStudyRecordDao elsCourseStudyRecordDao;
    private final DmScoDao dmScoDao;
    private final KnowledgeInfoDao knowledgeInfoDao;

    /**
     * daoConfigMap must hold an entry for each of the eleven DAO classes used below; a missing key
     * makes get return null and the clone call throw a NullPointerException. The same type is
     * applied to every DAO.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, 
            DaoConfig>daoConfigMap) {
        super(db);

        // Cloning leaves the map's entry untouched, so the identity scope created here belongs to
        // this session only, and another session built from the same map gets its own.
        mobileAppDaoConfig = daoConfigMap.get(MobileAppDao.class).clone();
        // Must run before the DAO is constructed below, because AbstractDao reads the identity
        // scope from its config when it is created.
        mobileAppDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        cloudSettingDaoConfig = daoConfigMap.get(CloudSettingDao.class).clone();
        cloudSettingDaoConfig.initIdentityScope(type);

        eimContactsDaoConfig = daoConfigMap.get(EimContactsDao.class).clone();
        eimContactsDaoConfig.initIdentityScope(type);

        contactsLogDaoConfig = daoConfigMap.get(ContactsLogDao.class).clone();
        contactsLogDaoConfig.initIdentityScope(type);

        elsCourseInfoDaoConfig = daoConfigMap.get(ElsCourseInfoDao.class).clone();
        elsCourseInfoDaoConfig.initIdentityScope(type);

        elsScoInfoDaoConfig = daoConfigMap.get(ElsScoInfoDao.class).clone();
        elsScoInfoDaoConfig.initIdentityScope(type);

        elsScoStudyRecordDaoConfig = daoConfigMap.get(ElsScoStudyRecordDao.class).clone();
        elsScoStudyRecordDaoConfig.initIdentityScope(type);

        elsCourseStudyRecordDaoConfig = daoConfigMap.get(ElsCourseStudyRecordDao.class).clone();
        elsCourseStudyRecordDaoConfig.initIdentityScope(type);

        dmScoDaoConfig = daoConfigMap.get(DmScoDao.class).clone();
        dmScoDaoConfig.initIdentityScope(type);

        knowledgeInfoDaoConfig = daoConfigMap.get(KnowledgeInfoDao.class).clone();
        knowledgeInfoDaoConfig.initIdentityScope(type);

        // Passing this lets each DAO reach back to its session; every config used here already had
        // its scope set above.
        mobileAppDao = new MobileAppDao(mobileAppDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        cloudSettingDao = new CloudSettingDao(cloudSettingDaoConfig, this);
        eimContactsDao = new EimContactsDao(eimContactsDaoConfig, this);
        contactsLogDao = new ContactsLogDao(contactsLogDaoConfig, this);
        elsCourseInfoDao = new ElsCourseInfoDao(elsCourseInfoDaoConfig, this);
        elsScoInfoDao = new ElsScoInfoDao(elsScoInfoDaoConfig, this);
        elsScoStudyRecordDao = new ElsScoStudyRecordDao(elsScoStudyRecordDaoConfig, this);
        elsCourseStudyRecordDao = new ElsCourseStudyRecordDao(elsCourseStudyRecordDaoConfig, this);
        dmScoDao = new DmScoDao(dmScoDaoConfig, this);
        knowledgeInfoDao = new KnowledgeInfoDao(knowledgeInfoDaoConfig, this);

        // Maps the entity class to its DAO, which is how AbstractDaoSession calls such as
        // insert(entity) or load(Class, key) choose a DAO; for example, insert on a DmSco object
        // goes to dmScoDao.
        registerDao(MobileApp.class, mobileAppDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(CloudSetting.class, cloudSettingDao);
        registerDao(EimContacts.class, eimContactsDao);
        registerDao(ContactsLog.class, contactsLogDao);
        registerDao(ElsCourseInfo.class, elsCourseInfoDao);
        registerDao(ElsScoInfo.class, elsScoInfoDao);
        registerDao(ElsScoStudyRecord.class, elsScoStudyRecordDao);
        registerDao(ElsCourseStudyRecord.class, elsCourseStudyRecordDao);
        registerDao(DmSco.class, dmScoDao);
        registerDao(KnowledgeInfo.class, knowledgeInfoDao);
    }
    
    /**
     * Drops the cached entity objects held by all eleven identity scopes without touching table
     * rows, so the next load reads the row again and returns a new object rather than a cached
     * one.
     */
    public void clear() {
        mobileAppDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
        cloudSettingDaoConfig.getIdentityScope().clear();
        eimContactsDaoConfig.getIdentityScope().clear();
        contactsLogDaoConfig.getIdentityScope().clear();
        elsCourseInfoDaoConfig.getIdentityScope().clear();
        elsScoInfoDaoConfig.getIdentityScope().clear();
        elsScoStudyRecordDaoConfig.getIdentityScope().clear();
        elsCourseStudyRecordDaoConfig.getIdentityScope().clear();
        dmScoDaoConfig.getIdentityScope().clear();
        knowledgeInfoDaoConfig.getIdentityScope().clear();
    }

    /**
     * Getters do no work beyond returning the DAO built in the constructor.
     */
    public MobileAppDao getMobileAppDao() {
        return mobileAppDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public CloudSettingDao getCloudSettingDao() {
        return cloudSettingDao;
    }

    public EimContactsDao getEimContactsDao() {
        return eimContactsDao;
    }

    public ContactsLogDao getContactsLogDao() {
        return contactsLogDao;
    }

    public ElsCourseInfoDao getElsCourseInfoDao() {
        return elsCourseInfoDao;
    }

    public ElsScoInfoDao getElsScoInfoDao() {
        return elsScoInfoDao;
    }

    public ElsScoStudyRecordDao getElsScoStudyRecordDao() {
        return elsScoStudyRecordDao;
    }

    public ElsCourseStudyRecordDao getElsCourseStudyRecordDao() {
        return elsCourseStudyRecordDao;
    }

    public DmScoDao getDmScoDao() {
        return dmScoDao;
    }

    public KnowledgeInfoDao getKnowledgeInfoDao() {
        return knowledgeInfoDao;
    }
}
