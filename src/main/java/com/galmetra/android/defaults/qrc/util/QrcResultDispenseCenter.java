/*
 * Routes a scanned QR code string to a screen chosen by its URL scheme. dispenseResult logs each
 * scan, then passes "tbc" codes to executeTbcProtocol, which reads type, materialId and activityId
 * from the query parameters and opens a native sign-in page, opens an in-app web page built from
 * the configured host and the session id, or hands on-wall chat parameters back to the caller.
 * Codes with an http or https scheme go through executeHttpProtocol to the same in-app web view,
 * and any other text is shown in a dialog. The class holds no state, and most paths close the
 * scanning activity once the next screen is started.
 */
package com.galmetra.android.defaults.qrc.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.ck.util.CkEventColectionUtil;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.qrc.model.enums.QrcodeDataType;
import com.galmetra.android.defaults.tam.ui.TamActivitySignActivity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.mc.character.StringUtils;

import java.util.Map;

/**
 * 扫码结果分发中心
 * 负责分发结果
 */
public class QrcResultDispenseCenter {

    /**
     * 分发二维码扫描结果
     *
     * @param from           扫描入口
     * @param activity
     * @param resultOrParams 结果或参数
     */
    public static void dispenseResult(String from, final Activity activity, String... resultOrParams) {
        // The array must hold at least one element, since an empty one throws here; the first
        // element is the scanned text and an optional second is forwarded as extra_param.
        String result = resultOrParams[0];
        CkEventColectionUtil ckUtil = new CkEventColectionUtil();
        // The scan is recorded with its entry point before routing, so scans that end in the
        // dialog or in a toast are logged too.
        ckUtil.pushEntranceScanData(from,result);
        String urlProtocol = QrcDecodeUrlUtil.getUrlProtocol(result);
        if ("tbc".equals(urlProtocol)) {
            Map<String, String> map = QrcDecodeUrlUtil.getUrlParams(result);
            // When the parameters cannot be parsed, nothing is opened and the scanning activity
            // stays open.
            if (null != map) {
                if (1 < resultOrParams.length) {
                    map.put("extra_param", resultOrParams[1]);
                }
                executeTbcProtocol(activity, map);
                // This runs after every tbc branch, including those that only show a toast, so the
                // scanner closes whichever type was scanned.
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if ("http".equals(urlProtocol) || "https".equals(urlProtocol)) {
            executeHttpProtocol(activity, result);
            if (activity != null) {
                activity.finish();
            }
        } else {
            // Text made only of digits, such as "123456", is replaced by a retry message, while
            // text such as "abc 1" is shown unchanged.
            if (result.matches("[0-9]+")) {
                result = "哎呀！失败了，再扫一次吧";
            }
            TbcDialog tbcDialog = new TbcDialog.Builder()
                    .context(activity)
                    .setBtnList(new int[]{R.string.ok})
                    .setContent(result)
                    .setTitle("扫描结果")
                    .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                        @Override
                        public void itemSelected(String dialogStr, int index, Dialog dialog) {
                            // The dialog has a single OK button, so index 0 is its only choice; it
                            // closes both the dialog and the scanning activity.
                            if (index == 0) {
                                dialog.dismiss();
                                activity.finish();
                            }
                        }
                    }).build();
            tbcDialog.show();
        }
    }

    /**
     * Opens the URL in TamWebViewActivity, first adding the login session id to URLs that
     * isTbcInnerUrl accepts.
     */
    private static void executeHttpProtocol(Activity activity, String url) {
        if (isTbcInnerUrl(url)) {// 本系统url需要携带sessionID
            StringBuilder urlBuilder = new StringBuilder();
            String[] urlArr = url.split("[?]");
            if (urlArr != null && urlArr.length > 1) {
                urlBuilder.append(urlArr[0]);
                urlBuilder.append("?");
                urlBuilder.append("eln_session_id=");
                urlBuilder.append(MainApplication.getSessionId());
                urlBuilder.append("&");
                urlBuilder.append(urlArr[1]);
                url = urlBuilder.toString();
            }
        }
        Intent intent = new Intent();
        intent.setClass(activity, TamWebViewActivity.class);
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Returns true when the urlType query parameter contains "tbc" anywhere, e.g. "tbc_h5"; a
     * missing or blank urlType, or URL parameters that cannot be parsed, give false.
     */
    private static boolean isTbcInnerUrl(String url) {
        boolean result = false;
        Map<String, String> map = QrcDecodeUrlUtil.getUrlParams(url);
        if (null != map) {
            String urlType = map.get("urlType");
            if (!StringUtils.isBlank(urlType) && urlType.contains("tbc")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Dispatches on the type parameter; a type matching none of the constants reaches the final
     * toast.
     */
    private static void executeTbcProtocol(Activity activity, Map<String, String> map) {
        String dataType = map.get("type");
        String materialId = map.get("materialId");
        String activityId = map.get("activityId");
        // Sign-in opens a native screen that is given only the activity id.
        if (QrcodeDataType.SIGN_IN.equals(dataType)) {
            Intent intent = new Intent();
            intent.putExtra("activityId", activityId);
            intent.setClass(activity, TamActivitySignActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (QrcodeDataType.QUICK_VOTE.equals(dataType)) {
            String wxProtocol;
            String host;
            String sessionId;
            // Each web branch builds wxProtocol + host + the trainActivity page with the session
            // id, then a hash route; e.g. activityId A and materialId M give
            // ".../trainActivity.index.do?eln_session_id=S#/quick_vote/A/M".
            wxProtocol = GlobalH5UrlDefine.wxProtocol;
            host = AppEnvConstants.host;
            sessionId = MainApplication.getSessionId();
            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", wxProtocol + host
                    + "/mobile/html/mobile/trainActivity.index.do?eln_session_id="
                    + sessionId + "#/quick_vote/" + activityId + "/"
                    + materialId);
            activity.startActivity(intent);
            activity.finish();
        } else if (QrcodeDataType.QUESTIONNAIRE.equals(dataType)) {
            String wxProtocol;
            String host;
            String sessionId;
            wxProtocol = GlobalH5UrlDefine.wxProtocol;
            host = AppEnvConstants.host;
            sessionId = MainApplication.getSessionId();
            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            // Unlike quick vote, the survey, evaluation and exam routes put the material id before
            // the activity id.
            intent.putExtra("web_url", wxProtocol + host
                    + "/mobile/html/mobile/trainActivity.index.do?eln_session_id="
                    + sessionId + "#/common/tiny_survey/" + materialId + "/"
                    + activityId);
            activity.startActivity(intent);
            activity.finish();
        } else if (QrcodeDataType.EVALUATION.equals(dataType)) {
            String wxProtocol;
            String host;
            String sessionId;
            wxProtocol = GlobalH5UrlDefine.wxProtocol;
            host = AppEnvConstants.host;
            sessionId = MainApplication.getSessionId();
            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", wxProtocol + host
                    + "/mobile/html/mobile/trainActivity.index.do?eln_session_id="
                    + sessionId + "#/common/tiny_evaluate/" + materialId + "/"
                    + activityId);
            activity.startActivity(intent);
            activity.finish();
        } else if (QrcodeDataType.EXAM.equals(dataType)) {
            String wxProtocol;
            String host;
            String sessionId;
            wxProtocol = GlobalH5UrlDefine.wxProtocol;
            host = AppEnvConstants.host;
            sessionId = MainApplication.getSessionId();
            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);

            intent.putExtra("web_url", wxProtocol + host
                    + "/mobile/html/mobile/trainActivity.index.do?eln_session_id="
                    + sessionId + "#/common/tiny_exam/" + materialId + "/"
                    + activityId);
            activity.startActivity(intent);
            activity.finish();
        } else if (QrcodeDataType.MICRO_COURSE.equals(dataType)) {
            String wxProtocol;
            String host;
            String sessionId;
            wxProtocol = GlobalH5UrlDefine.wxProtocol;
            host = AppEnvConstants.host;
            sessionId = MainApplication.getSessionId();
            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            // The micro course route carries only the material id.
            intent.putExtra("web_url", wxProtocol + host
                    + "/mobile/html/mobile/trainActivity.index.do?eln_session_id="
                    + sessionId + "#/tiny_course/" + materialId);
            activity.startActivity(intent);
            activity.finish();

        } else if (QrcodeDataType.MICRO_WEBSITE.equals(dataType)) {

        } else if (QrcodeDataType.ACTIVITY.equals(dataType)) {

            String wxProtocol;
            String host;
            String sessionId;
            wxProtocol = GlobalH5UrlDefine.wxProtocol;
            host = AppEnvConstants.host;
            sessionId = MainApplication.getSessionId();
            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            // Activity and sign-up codes both open the same activity detail route.
            intent.putExtra("web_url", wxProtocol + host
                    + "/mobile/html/mobile/trainActivity.index.do?eln_session_id="
                    + sessionId + "#/activity_detail/" + activityId);
            activity.startActivity(intent);
            activity.finish();
        } else if (QrcodeDataType.SIGN_UP.equals(dataType)) {
            String wxProtocol;
            String host;
            String sessionId;
            wxProtocol = GlobalH5UrlDefine.wxProtocol;
            host = AppEnvConstants.host;
            sessionId = MainApplication.getSessionId();
            Intent intent = new Intent();
            intent.setClass(activity, TamWebViewActivity.class);
            intent.putExtra("web_url", wxProtocol + host
                    + "/mobile/html/mobile/trainActivity.index.do?eln_session_id="
                    + sessionId + "#/activity_detail/" + activityId);
            activity.startActivity(intent);
            activity.finish();
        } else if (QrcodeDataType.ON_WALL.equals(dataType)) {
            // The on-wall id comes only from the optional second argument of dispenseResult, not
            // from the scanned URL.
            String onwallId = map.get("extra_param");
            if (StringUtils.isNotEmpty(onwallId)) {
                // The intent is not started; it only carries extras back to the calling screen
                // through setResult.
                Intent intent = new Intent(activity, EimChatActivity.class);
                String redirectUrl = map.get("redirectUrl");// 跳转url
                // This session id is the one carried in the scanned code, while corpCode and
                // userId come from the current login.
                String sessionId = "sessionId=" + (String) map.get("sessionId"); // 扫码传过来的sessionId
                String corpCode = "corpCode=" + MainApplication.getCorpCode(); // 登录corpCode
                String resourceId = "resourceId=" + onwallId;// 扫码传过来的resourceId
                String userId = "userId=" + MainApplication.getCurrentUserId();// 当前登录用户userId
                intent.putExtra("redirectUrl", redirectUrl);// 跳转url
                // The four pairs are joined as a query string, e.g.
                // "sessionId=S&corpCode=C&resourceId=R&userId=U".
                intent.putExtra("onwall_params", sessionId + "&" + corpCode + "&" + resourceId + "&" + userId);// 回传给上一页面的im请求参数
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // No result is set here, and the scanner is closed afterwards by dispenseResult,
                // not by this method.
                ActivityUtils.showShortToast(activity, R.string.to_scan_tam_on_wall);
            }
        } else {// 未知type，提示不能处理
            // Reached both when type is missing and when it is unknown, and the same message is
            // shown in both cases.
            ActivityUtils.showShortToast(activity, "type can not be null");

        }
    }
}
