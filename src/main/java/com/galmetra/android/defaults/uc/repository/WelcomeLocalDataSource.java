/*
 * Static read and write helpers over the locally stored cloud setting and mobile app records.
 * Saving replaces the whole CloudSetting table, so reads treat the first loaded row as the current
 * setting. Each feature getter loads that setting fresh. The Boolean getters fall back to false,
 * and the String getters to an empty string, when the setting is absent.
 */
package com.galmetra.android.defaults.uc.repository;

import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.CloudSetting;
import com.galmetra.android.defaults.app.mapper.CloudSettingDao;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.mapper.MobileAppDao;

import java.util.List;

/**
 * 存储层
 */
public class WelcomeLocalDataSource {


    public static void saveCloudSetting(CloudSetting cloudSetting) {
        CloudSettingDao cloudSettingDao = (CloudSettingDao) DaoUtil.getDao(CloudSetting.class);
        // Deleting first keeps the table to a single row, so getCloudSetting's list.get(0) always
        // sees the latest save.
        cloudSettingDao.deleteAll();
        cloudSettingDao.insertOrReplaceInTx(cloudSetting);
    }

    public static CloudSetting getCloudSetting() {
        CloudSettingDao cloudSettingDao = (CloudSettingDao) DaoUtil.getDao(CloudSetting.class);
        List<CloudSetting> list = cloudSettingDao.loadAll();
        // A null list and an empty list both mean nothing has been saved; null is returned so the
        // getters can fall back.
        if(list==null||list.size()==0){
            return null;
        }else{
            return list.get(0);
        }
    }

    public static String getHelpUrl() {
        CloudSetting setting = getCloudSetting();
        if(setting == null){
            return "";
        }else{
            // Only a missing setting yields an empty string; a setting whose help URL is unset
            // returns that null value as is.
            return (setting.getHelpUrl());
        }
    }

    public static Boolean getEnabledEim() {

        MobileAppDao mobileAppDao = (MobileAppDao) DaoUtil.getDao(MobileApp.class);
        // EIM counts as enabled when a MobileApp row with this app code exists; no CloudSetting
        // flag is consulted.
        MobileApp eimApp = mobileAppDao.queryBuilder().where(MobileAppDao.Properties.AppCode.eq("im_information_manager")).unique();
        return eimApp!=null;
    }

    public static Boolean getEnabledOnWall() {
        CloudSetting setting = getCloudSetting();
        // The Boolean field is null-checked before unboxing, so an unset flag reads as false
        // instead of throwing; the getters below follow the same pattern.
        return setting!=null&& setting.getEnabledProjection()!=null&& setting.getEnabledProjection();
    }

    public static Boolean getEnableSign() {
        CloudSetting setting = getCloudSetting();
        return setting!=null&&setting.getSign()!=null&&setting.getSign();
    }

    public static Boolean getEnableCreditLevel() {
        CloudSetting setting = getCloudSetting();
        return setting!=null&&setting.getEnableCreditLevel()!=null&&setting.getEnableCreditLevel();
    }

    public static Boolean getEnableAR() {
        CloudSetting setting = getCloudSetting();
        return setting!=null&&setting.getEnabledAR()!=null&&setting.getEnabledAR();
    }

    public static Boolean getBannerAutoScroll() {
        CloudSetting setting = getCloudSetting();
        return setting!= null && setting.getAutoCarousel()!= null && setting.getAutoCarousel();
    }

    public static String getBeaconUuid() {
        CloudSetting setting = getCloudSetting();
        // A null UUID is mapped to an empty string, so callers always get a non-null value.
        if (setting!= null && setting.getUuid()!= null) {
            return (setting.getUuid());
        } else {
            return "";
        }
    }

    public static Boolean getEnableMicroListen() {
        // The result is false whatever the stored setting holds.
        getCloudSetting();
        return false;
    }

}
