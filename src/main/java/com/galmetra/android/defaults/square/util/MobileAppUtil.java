/*
 * Routes a tap on an app-square entry to the screen that opens it, and supplies the icon, display
 * name and H5 links for each app code. openApp branches on the entry's app type. The DEFAULT
 * branch goes through openDefaultApp, which maps a code to an activity class. For web-backed
 * screens it also adds a "title" extra and a "url" extra, built by getModelLink or
 * getRaceModelLink and then passed through LinkUtil.getFormatLink with the caller's from value.
 * Every link builder starts from the static GlobalH5UrlDefine.wxProtocol and AppEnvConstants.host,
 * so both must be set before a link is built. Light apps may wait on an asynchronous sign-on
 * request before their web view opens.
 */
package com.galmetra.android.defaults.square.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ApplicationUtil;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.ck.util.CkEventColectionUtil;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.els.ui.ElsIndexActivity;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.live.ui.VHallLiveMainActivity;
import com.galmetra.android.defaults.me.ui.MeMyCourseActivity;
import com.galmetra.android.defaults.race.ui.RaceWebViewActivity;
import com.galmetra.android.defaults.square.api.SquareService;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.square.ui.AppSquareActivity;
import com.galmetra.android.defaults.tam.ui.TamMainFragment;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tmc.ui.TmcMainActivity;
import com.galmetra.android.defaults.vm.ui.VmActivity;
import com.galmetra.android.defaults.wb.ui.WbMainWebViewActivity;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;

import rx.Observable;
import rx.Observer;

public class MobileAppUtil {
  /**
   * Matching on appType is exact and case-sensitive, and calling equals on the literal keeps a
   * null type from throwing. A null or unrecognised type falls through every branch, so nothing
   * opens. The from value reaches only the DEFAULT branch.
   */
  public static void openApp(Activity activity, MobileApp app, String from) {
    String appType = app.getAppType();
    if ("DEFAULT".equals(appType)) {
      openDefaultApp(activity, app.getAppCode(), app.getAppName(), from);
    } else if ("OTHER".equals(appType)) {
      openOtherApp(activity, app);
    } else if ("LIGHT_APP".equals(appType)) {
      openLightApp(activity, app);
    } else if ("MATERIAL".equals(appType)) {
      openMaterialApp(activity, app);
    } else if ("ALL".equals(appType)) {
      openAppSquareActivity(activity);
    }
  }

  /**
   * 打开默认应用
   */
  public static void openDefaultApp(Activity activity, String appCode, String appName, String from) {
    // Module entry is recorded before the code is matched, so every call logs it, including the
    // messaging code that returns early below.
    CkEventColectionUtil colectionUtil = new CkEventColectionUtil();
    colectionUtil.pushModuleEnterData(appCode, appName);
    Intent i = new Intent();
    // Codes here are compared ignoring case, while getModelLink compares exactly. A code that
    // differs only in letter case from its getModelLink entry therefore opens the right screen,
    // but its url carries just protocol and host.
    if ("im_information_manager".equalsIgnoreCase(appCode)) {
      // Navigation is handed to EimUtil and the method returns at once, so the Intent built above
      // is never started for this code.
      EimUtil.navigateToChatListActivity(activity);
      return;
    } else if ("tam_activity_manage".equalsIgnoreCase(appCode)) {
      i.setClass(activity, TamMainFragment.class);
    } else if ("els_course_center".equalsIgnoreCase(appCode)) {
      i.setClass(activity, TmcMainActivity.class);
    } else if ("els_my_road_map".equalsIgnoreCase(appCode)
        || "els_study_subject".equalsIgnoreCase(appCode)
        || "els_subject_manage".equalsIgnoreCase(appCode)) {
      i.setClass(activity, ElsMainActivity.class);
      i.putExtra("title", appName);
      // These three codes share ElsMainActivity. For example, els_my_road_map gives
      // <protocol><host>/wx/html/front/index.do#/myLeanRoadMap before LinkUtil formats it with
      // from.
      String url = LinkUtil.getFormatLink(getModelLink(appCode), from);
      i.putExtra("url", url);
    } else if ("up_my_course".equalsIgnoreCase(appCode)) {
      i.setClass(activity, ElsIndexActivity.class);
    } else if ("ems_race_manage".equalsIgnoreCase(appCode)) {
      i.setClass(activity, RaceWebViewActivity.class);
      i.putExtra("title", appName);
      // The race link is keyed by the app's display name, not its code; the name becomes the
      // titleName query value as it is, without encoding.
      String url = LinkUtil.getFormatLink(getRaceModelLink(appName), from);
      i.putExtra("url", url);
    } else if ("vm_user".equalsIgnoreCase(appCode)) {
      i.setClass(activity, VmActivity.class);
    } else if ("wb_user".equalsIgnoreCase(appCode)) {
      i.setClass(activity, WbMainWebViewActivity.class);
      i.putExtra("title", appName);
      String url = LinkUtil.getFormatLink(getModelLink(appCode), from);
      i.putExtra("url", url);
    } else if ("live_user".equalsIgnoreCase(appCode)) {
      i.setClass(activity, VHallLiveMainActivity.class);
    } else if ("els_mobile_my_course".equalsIgnoreCase(appCode)) {
      i.setClass(activity, MeMyCourseActivity.class);
    } else {
      // Any code not listed above, including null, opens the generic web view. For a code that
      // getModelLink does not know, the url is only protocol plus host.
      i.setClass(activity, AppWebViewActivity.class);
      i.putExtra("title", appName);
      String url = LinkUtil.getFormatLink(getModelLink(appCode), from);
      i.putExtra("url", url);
    }
    // This is the single start point for every branch except the chat list.
    activity.startActivity(i);
  }

  /**
   * Sends a broadcast with action "tabBroadcastReceiver" and the code under "tabCode". It takes
   * effect only if a receiver for that action is registered.
   */
  private static void openTabApp(Activity activity, String appCode) {
    Intent i_tab = new Intent("tabBroadcastReceiver");
    i_tab.putExtra("tabCode", appCode);
    activity.sendBroadcast(i_tab);
  }

  /**
   * 打开第三方应用
   */
  private static void openOtherApp(Activity activity, final MobileApp app) {
    // The apk id serves both as the installation check and as the launch target, so an installed
    // app opens with no prompt.
    boolean isExit = ApplicationUtil.isExistApp(app.getApkId(), activity);
    if (isExit) {
      ApplicationUtil.openApp(app.getApkId(), activity);
    } else {
      // When the app is missing, a dialog asks first; its buttons are listed in the order cancel,
      // then ok.
      TbcDialog tbcDialog = new TbcDialog.Builder().context(activity)
          .setTitle("\u63d0\u793a")
          .setContent("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u8be5\u5e94\u7528\uff0c\u662f\u5426\u4e0b\u8f7d\uff1f")
          .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
          .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
            @Override
            public void itemSelected(String content, int currPosition, Dialog dialog) {
              // Position 1 is the second button, app_ok, so only confirming downloads from
              // getApkDownloadUrl. Either button dismisses the dialog.
              if (currPosition == 1) {
                ActivityUtils.downloadFile(activity, app.getApkDownloadUrl());
              }
              dialog.dismiss();
            }
          })
          .setShadow(true)
          .build();
      tbcDialog.show();
    }
  }


  /**
   * H5应用, 打开H5应用
   */
  private static void openLightApp(Activity activity, final MobileApp app) {
    // Opening waits on the callback, which may run later, after a network reply. A null or empty
    // url opens nothing.
    getLigthUrl(app, new GetUrlComplete() {
      @Override
      public void onComplete(String redirectUrl) {
        if (StringUtils.isNotEmpty(redirectUrl)) {
          Intent intent = new Intent(activity, AppWebViewActivity.class);
          intent.putExtra("url", redirectUrl);
          intent.putExtra("title", app.getAppName());
          activity.startActivity(intent);
        }
      }
    });
  }

  /**
   * Without single sign-on, the callback runs synchronously, using the app's apk download url
   * field as the page address. With sign-on, SquareService is asked for a url by app id, and each
   * emitted value is passed on.
   */
  private static void getLigthUrl(MobileApp app, final GetUrlComplete getUrlComplete) {
    if (!app.getSingleSignOn()) {
      getUrlComplete.onComplete(app.getApkDownloadUrl());
    } else {
      SquareService squareService = ServiceManager.getService(SquareService.class);
      Observable<String> observable = squareService.singleSignUrl(app.getAppId());
      // RxJavaUtil.applySchedulers decides which threads the request and the callback run on.
      observable.compose(RxJavaUtil.applySchedulers())
          .subscribe(new Observer<String>() {
                       @Override
                       public void onCompleted() {

                       }

                       @Override
                       public void onError(Throwable e) {

                       }

                       @Override
                       public void onNext(String redirectUrl) {
                         // The callback runs once for each emitted url.
                         getUrlComplete.onComplete(redirectUrl);
                       }
                     }
          );
    }
  }

  /**
   * Callback for url resolution. The url passed in may be null or empty, so receivers check it
   * before using it.
   */
  public interface GetUrlComplete {
    void onComplete(String redirectUrl);
  }

  /**
   * 微活动应用. 打开微活动应用的网页
   */
  private static void openMaterialApp(Activity activity, MobileApp app) {
    // Source type and material id are copied from materialInfo by saveMaterialInfo. If that has
    // not run for this app, both may still be null when the link is built.
    String microType = app.getSourceType();
    String materialId = app.getMaterialId();
    String redirectUrl = TamUtil.getMircoActivityLink(microType, null, materialId, null);
    String title = app.getAppName();
    Intent intent = new Intent(activity, AppWebViewActivity.class);
    intent.putExtra("url", redirectUrl);
    intent.putExtra("title", title);
    activity.startActivity(intent);
  }

  /**
   * 跳转到应用广场的activity
   */
  private static void openAppSquareActivity(Activity activity) {
    // Opens the full app square for the "ALL" type; no extras are needed.
    Intent i = new Intent();
    i.setClass(activity, AppSquareActivity.class);
    activity.startActivity(i);
  }

  /**
   * 获得应用的默认图标
   */
  public static int getAppDefaultIcon(String appCode) {
    // Matching ignores case. "ALL" maps to the square icon, and any unknown or null code gets
    // app_default_normal. The codes listed here differ from those routed in openDefaultApp.
    if ("up_my_course".equalsIgnoreCase(appCode)) {
      return R.drawable.new_course_center;
    } else if ("ems_my_exam".equalsIgnoreCase(appCode)) {
      return R.drawable.app_ems_normal;
    } else if ("qsm_user".equalsIgnoreCase(appCode)) {
      return R.drawable.app_qsm_normal;
    } else if ("wb_user".equalsIgnoreCase(appCode)) {
      return R.drawable.app_wb_normal;
    } else if ("qa_wenda".equalsIgnoreCase(appCode)) {
      return R.drawable.app_qa_normal;
    } else if ("im_information_center".equalsIgnoreCase(appCode)) {
      return R.drawable.app_nc_normal;
    } else if ("uc_personal_manage".equalsIgnoreCase(appCode)) {
      return R.drawable.app_shp_normal;
    } else if ("km_user".equalsIgnoreCase(appCode)) {
      return R.drawable.app_km_normal;
    } else if ("els_subject_manage".equalsIgnoreCase(appCode)) {
      return R.drawable.app_els_subject_normal;
    } else if ("ems_race_manage".equalsIgnoreCase(appCode)) {
      return R.drawable.app_ems_race_normal;
    } else if ("im_information_manager".equalsIgnoreCase(appCode)) {
      return R.drawable.app_im_manager_normal;
    } else if ("tam_activity_manage".equalsIgnoreCase(appCode)) {
      return R.drawable.app_tam_activity_normal;
    } else if ("els_course_center".equalsIgnoreCase(appCode)) {
      return R.drawable.app_micro_course_center_normal;
    } else if ("wp_oa".equalsIgnoreCase(appCode)) {
      return R.drawable.app_oa_normal;
    } else if ("els_my_road_map".equalsIgnoreCase(appCode)) {
      return R.drawable.app_map_normal;
    } else if ("oem_user".equalsIgnoreCase(appCode)) {
      return R.drawable.app_oem_normal;
    } else if ("cmsinner_user".equalsIgnoreCase(appCode)) {
      return R.drawable.app_cms_normal;
    } else if ("ems_marking_center".equalsIgnoreCase(appCode)) {
      return R.drawable.app_ems_judge_normal;
    } else if ("af_my_approveflow".equalsIgnoreCase(appCode)) {
      return R.drawable.app_af_normal;
    } else if ("is_store_user".equalsIgnoreCase(appCode)) {
      return R.drawable.app_is_normal;
    } else if ("vm_user".equalsIgnoreCase(appCode)) {
      return R.drawable.app_vm_normal;
    } else if ("ALL".equalsIgnoreCase(appCode)) {
      return R.drawable.app_square_normal;
    } else if ("live_user".equalsIgnoreCase(appCode)) {
      return R.drawable.app_live_normal;
    } else if ("els_mobile_my_course".equalsIgnoreCase(appCode)) {
      return R.drawable.me_main_app_my_course;
    } else {
      return R.drawable.app_default_normal;
    }
  }

  /**
   * 拼接 http URL
   */
  public static String getModelLink(String appCode) {
    // Builds the H5 entry link for a code. Only wp_oa takes the OA path, which embeds the session
    // id read at call time as the elsSign value, so that link is tied to the current session.
    StringBuilder linkStr = new StringBuilder();
    String newAppCode;
    if ("wp_oa".equals(appCode)) {
      // OA处理
      // <wxProtocol><host>/oa/html/workflowInstanceMobile/workflowInstanceMobile.toBudgetab.do?elsSign=<sessionId>
      linkStr.append(GlobalH5UrlDefine.wxProtocol)
          .append(AppEnvConstants.host)
          .append("/oa/html/workflowInstanceMobile/workflowInstanceMobile.toBudgetab.do?elsSign=")
          .append(MainApplication.getSessionId());
      newAppCode = linkStr.toString();
    } else {
      // 其他应用处理
      // <wxProtocol><host>/wx/html/front/index.do#/<路由Code>
      linkStr.delete(0, linkStr.length());
      // Every other code starts from protocol plus host and appends an index.do#/ route.
      // els_study_subject, els_subject_manage and ems_race_manage all resolve to the same
      // mySubject route.
      linkStr.append(GlobalH5UrlDefine.wxProtocol).append(AppEnvConstants.host);
      // Comparisons here are exact and case-sensitive. An unknown code matches none of them and
      // returns only protocol plus host.
      if ("qa_wenda".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("myQa");
      } else if ("km_user".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("myKm");
      } else if ("im_information_center".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("myMsg");
      } else if ("els_my_road_map".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("myLeanRoadMap");
      } else if ("oem_user".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("myOem");
      } else if ("els_study_subject".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("mySubject");
      } else if ("cmsinner_user".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("myNews");
      } else if ("af_my_approveflow".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("myAf");
      } else if ("ems_marking_center".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("myJudge");
      } else if ("is_store_user".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("myIsStore");
      } else if ("wb_user".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("myWb");
      } else if ("qsm_user".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("myQuestionnaire");
      } else if ("up_my_course".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("myCourse");
      } else if ("ems_my_exam".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("myExam");
      } else if ("els_subject_manage".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("mySubject");
      } else if ("ems_race_manage".equals(appCode)) {
        linkStr.append("/wx/html/front").append("/index.do")
            .append("#/").append("mySubject");
      }
      newAppCode = linkStr.toString();
    }
    return newAppCode;
  }

  /**
   * Example: raceName "Spring" gives
   * <protocol><host>/race-mobile/mobile/index.do?titleName=Spring. A null name is appended as the
   * text "null", as StringBuilder does for null strings.
   */
  public static String getRaceModelLink(String raceName) {
    StringBuilder str = new StringBuilder();
    str.append(GlobalH5UrlDefine.wxProtocol).append(AppEnvConstants.host);
    str.append("/race-mobile/mobile/index.do?titleName=");
    str.append(raceName);
    return str.toString();
  }

  /**
   * Builds a link to one item inside a module. params holds up to two optional values: the first
   * is an item id, and the second is a type hint that only km_user reads. Missing values become
   * empty strings, but the array itself must not be null, because params.length is read.
   */
  public static String getModelDetailLink(String modelCode, String... params) {
    String param1 = "";
    String param2 = "";

    if (params.length > 0) {
      param1 = params[0];
    }

    if (params.length > 1) {
      param2 = params[1];
    }

    StringBuilder str = new StringBuilder();
    str.append(GlobalH5UrlDefine.wxProtocol).append(AppEnvConstants.host);
    str.append("/wx/html/front");
    // Every branch extends /wx/html/front. An unknown code returns that base path unchanged.
    if ("qa_wenda".equals(modelCode)) {
      str.append("/index.do#/myQa");
    } else if ("km_user".equals(modelCode)) {
      // The hint is matched ignoring case. ("km_user", "42", "MP4") gives
      // .../index.do#/toKnowledgeView/42/0, while ("km_user", "42") gives
      // .../km/kmView.do?knowledgeId=42.
      if ("mp4".equalsIgnoreCase(param2)) {
        str.append("/index.do#/toKnowledgeView/")
            .append(param1).append("/0");
      } else {
        str.append("/km/kmView.do?knowledgeId=").append(param1);
      }
    } else if ("im_information_center".equals(modelCode)) {
      str.append("/index.do#/myMsg");
    } else if ("els_my_road_map".equals(modelCode)) {
      str.append("/index.do#/myLeanRoadMap");
    } else if ("oem_user".equals(modelCode)) {
      str.append("/oem/objectList.do?projectId=").append(param1);
    } else if ("els_study_subject".equals(modelCode)) {
      str.append("/index.do#/subjectDetail/").append(param1);
    } else if ("cmsinner_user".equals(modelCode)) {
      str.append("/index.do#/myNews");
    } else if ("af_my_approveflow".equals(modelCode)) {
      str.append("/index.do#/myAf");
    } else if ("ems_marking_center".equals(modelCode)) {
      str.append("/index.do#/myJudge");
    } else if ("is_store_user".equals(modelCode)) {
      str.append("/index.do#/myIsStore");
    } else if ("wb_user".equals(modelCode)) {
      str.append("/index.do#/myWb");
    } else if ("qsm_user".equals(modelCode)) {
      // Example: id "9" gives .../index.do#/qsmInfo/9/ENTER.
      str.append("/index.do#/qsmInfo/")
          .append(param1).append("/")
          .append("ENTER");
    } else if ("up_my_course".equals(modelCode)) {
      // The literal "|null" always follows the id, so id "7" gives
      // .../index.do#/courseInfo/7|null.
      str.append("/index.do#/courseInfo/")
          .append(param1).append("|null");
    } else if ("ems_my_exam".equals(modelCode)) {
      str.append("/exam/myExamPaper.do?examId=").append(param1);
    } else if ("els_subject_manage".equals(modelCode)) {
      str.append("/index.do#/subjectDetail/").append(param1);
    } else if ("ems_race_manage".equals(modelCode)) {
      str.append("/index.do#/mySubject");
    }

    return str.toString();
  }

  /**
   * A name stored locally for the code takes priority. When it is empty, the built-in name from
   * getAppDefaultName is used instead.
   */
  public static String getAppName(String appCode) {
    String appName = MobileAppLocalDataSource.getMobileAppName(appCode);
    if (StringUtils.isEmpty(appName)) {
      appName = getAppDefaultName(appCode);
    }
    return appName;
  }

  /**
   * Matching is exact and case-sensitive. An unknown code yields the empty string, and
   * els_subject_manage and els_study_subject share one name.
   */
  public static String getAppDefaultName(String appCode) {
    String appName = "";
    if ("up_my_course".equals(appCode)) {
      appName = "\u8bfe\u7a0b\u4e2d\u5fc3";
    } else if ("ems_my_exam".equals(appCode)) {
      appName = "\u8003\u8bd5";
    } else if ("qsm_user".equals(appCode)) {
      appName = "\u8c03\u67e5\u4e2d\u5fc3";
    } else if ("wb_user".equals(appCode)) {
      appName = "\u5fae\u535a";
    } else if ("qa_wenda".equals(appCode)) {
      appName = "\u95ee\u7b54";
    } else if ("vm_user".equals(appCode)) {
      appName = "\u89c6\u9891\u76f4\u64ad";
    } else if ("im_information_center".equals(appCode)) {
      appName = "\u6d88\u606f\u4e2d\u5fc3";
    } else if ("uc_personal_manage".equals(appCode)) {
      appName = "\u5bfb\u6c42\u5e2e\u52a9";
    } else if ("km_user".equals(appCode)) {
      appName = "\u8d44\u6599\u4e2d\u5fc3";
    } else if ("els_subject_manage".equals(appCode)
        || "els_study_subject".equals(appCode)) {
      appName = "\u5b66\u4e60\u4e13\u9898";
    } else if ("ems_race_manage".equals(appCode)) {
      appName = "\u7ade\u8d5b";
    } else if ("im_information_manager".equals(appCode)) {
      appName = "\u6c9f\u901a";
    } else if ("tam_activity_manage".equals(appCode)) {
      appName = "\u7ebf\u4e0b\u6d3b\u52a8";
    } else if ("els_course_center".equals(appCode)) {
      appName = "\u5fae\u8bfe";
    } else if ("wp_oa".equals(appCode)) {
      appName = "\u6211\u7684OA";
    } else if ("ALL".equals(appCode)) {
      appName = "\u5168\u90e8\u5e94\u7528";
    } else if ("ems_marking_center".equals(appCode)) {
      appName = "\u8bc4\u5377\u4e2d\u5fc3";
    } else if ("els_my_road_map".equals(appCode)) {
      appName = "\u5b66\u4e60\u5730\u56fe";
    } else if ("oem_user".equals(appCode)) {
      appName = "\u6211\u7684\u8bc4\u4f30";
    } else if ("cmsinner_user".equals(appCode)) {
      appName = "\u6211\u7684\u8d44\u8baf";
    } else if ("af_my_approveflow".equals(appCode)) {
      appName = "\u5ba1\u6838\u4e2d\u5fc3";
    } else if ("is_store_user".equals(appCode)) {
      appName = "\u79ef\u5206\u5546\u57ce";
    } else if ("live_user".equals(appCode)) {
      appName = "\u6211\u7684\u76f4\u64ad";
    } else if ("els_mobile_my_course".equals(appCode)) {
      appName = "\u6211\u7684\u8bfe\u7a0b";
    }

    return appName;
  }

  /**
   * 根据appCode判断app是否存在
   */
  public static boolean appIsExistByAppCode(String appCode) {
    // Returns true when the local data source holds any record for the code.
    MobileApp app = MobileAppLocalDataSource.getMobileAppByAppCode(appCode);
    if (app != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Changes the given list in place. For each app with materialInfo, the source type and material
   * id are copied up onto the app so openMaterialApp can read them; other entries are left as they
   * are. A null list is ignored, but a null element would throw when it is read.
   */
  public static void saveMaterialInfo(List<MobileApp> resultList) {
    if (resultList != null) {
      for (int i = 0; i < resultList.size(); i++) {
        MobileApp app = resultList.get(i);
        if (app.getMaterialInfo() != null) {
          app.setSourceType(app.getMaterialInfo().getSourceType());
          app.setMaterialId(app.getMaterialInfo().getMaterialId());
        }
      }
    }
  }
}
