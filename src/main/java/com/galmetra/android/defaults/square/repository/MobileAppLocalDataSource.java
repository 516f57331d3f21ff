/*
 * Caches mobile-app records in a local table through a DAO obtained from DaoUtil and answers
 * lookups by app code. Saving replaces the whole table with a filtered copy of the given list. The
 * filter drops apps of type DEFAULT whose code is not in localAppList.
 */
package com.galmetra.android.defaults.square.repository;

import com.galmetra.android.defaults.app.core.db.DaoUtil;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.mapper.MobileAppDao;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public  class MobileAppLocalDataSource {


  /**
   * These are the codes of DEFAULT-type apps that survive filtering, and a DEFAULT app with any
   * other code is not saved. The literal "ALL" is matched like any other code.
   */
  public static String[] localAppList = {"up_my_course",
      "ems_my_exam",
      "qsm_user",
      "wb_user",
      "qa_wenda",
      "im_information_center",
      "km_user",
      "els_subject_manage",
      "ems_race_manage",
      "im_information_manager",
      "tam_activity_manage",
      "els_course_center",
      "wp_oa",
      "els_my_road_map",
      "oem_user",
      "cmsinner_user",
      "af_my_approveflow",
      "ems_marking_center",
      "is_store_user",
      "vm_user",
      "ALL",
      "live_user",
      "els_mobile_my_course"};

  /**
   * 保存mobileApp 列表
   */
  public static void saveMobileAppList(List<MobileApp> mobileAppList){
    MobileAppDao mobileAppDao = DaoUtil.getDao(MobileApp.class);

    //删除所有
    mobileAppDao.deleteAll();
    //插入新的

    List<MobileApp> filterMobileApps = getFilterMobileApps(mobileAppList);

    // After the deleteAll above, a list whose apps were all filtered out leaves the table empty.
    if (ListUtil.isNotEmptyList(filterMobileApps)){
      mobileAppDao.insertOrReplaceInTx(filterMobileApps);
    }
  }

  /**
   * 过滤默认应用
   */
  public static List<MobileApp> getFilterMobileApps(List<MobileApp> mobileAppList){
    List<MobileApp> filterMobileApps = new ArrayList<MobileApp>();

    //根据条件过滤应用
    for (int i = 0; i<mobileAppList.size();i++){
      MobileApp mobileApp = mobileAppList.get(i);

      List<String> localAppArray = Arrays.asList(localAppList);

      // For example, a DEFAULT app coded "wp_oa" is kept and a DEFAULT app with an unlisted code
      // is skipped. An app of any other type, including a null type, is kept whatever its code.
      // The matching is case-sensitive.
      if ("DEFAULT".equals(mobileApp.getAppType())
          && !localAppArray.contains(mobileApp.getAppCode())){
        continue;
      }

      filterMobileApps.add(mobileApp);
    }

    return filterMobileApps;
  }

    /**
     * 获取mobileApp 列表
     */
    public static List<MobileApp> getMobileAppList() {
        MobileAppDao mobileAppDao = DaoUtil.getDao(MobileApp.class);

        return mobileAppDao.loadAll();
    }


  /**
   * 根据appCode 获取名称
   */
  public static String getMobileAppName(String code){
    List<MobileApp> mobileAppList =  DaoUtil.<MobileAppDao>getDao(MobileApp.class)
        .queryBuilder()
        .where(MobileAppDao.Properties.AppCode.eq(code))
        .list();

    String appName = "";
    // Only the first matching row is used, and with no match the empty string is returned. If the
    // row's name is empty, MobileAppUtil supplies a default name for the code.
    if (mobileAppList!=null && mobileAppList.size() !=0){
      MobileApp mobileApp = mobileAppList.get(0);
      appName = StringUtils.isNotEmpty(mobileApp.getAppName())?mobileAppList.get(0).getAppName():
          MobileAppUtil.getAppDefaultName(code);
    }

    return appName;
  }

  /**
   * 根据 app_code 列表来查询列表对象
   */
  public static List<MobileApp> getMobileListByCode(List<String> codeList){
    MobileAppDao mobileAppDao = DaoUtil.getDao(MobileApp.class);

    List<MobileApp> queryList = mobileAppDao.queryBuilder()
        .where(MobileAppDao.Properties.AppCode.in(codeList))
        .list();

    return queryList;
  }
  /**
   * 根据 app_code 来查询对象
   */
  public static MobileApp getMobileAppByAppCode(String code){
    MobileAppDao mobileAppDao = DaoUtil.getDao(MobileApp.class);

    List<MobileApp> queryList = mobileAppDao.queryBuilder()
        .where(MobileAppDao.Properties.AppCode.eq(code))
        .list();
    // Returns the first row for the code, or null when none match.
    return ListUtil.isNotEmptyList(queryList)?queryList.get(0):null;
  }



  /**
   * 通过appCode 过滤
   */
  public static List<String> getFilterAppCodes(List<String> appCodes){
    List<String> filterList = new ArrayList<String>();

    // This keeps only codes that exist in the table. Their order is that of the query result
    // rather than of appCodes, and a code stored in several rows appears once per row.
    List<MobileApp> mobileAppList = getMobileListByCode(appCodes);
    for (int i = 0; i < mobileAppList.size(); i++){
      MobileApp mobileApp = mobileAppList.get(i);
      filterList.add(mobileApp.getAppCode());

    }

    return filterList;
  }
}
