/*
 * Static helpers for the training-activity feature: they build web page links that carry the
 * current session id, decide which screen to open for an activity based on its status, register
 * chat input extensions, and handle picked images and list filtering. The link builders share one
 * prefix made from the protocol, the host and MainApplication.getSessionId(), then add a route
 * chosen by the activity type code. Opening a screen always ends in an Intent started from a
 * Context. openCamera with exitCamera, and openSystemAlbum with exitLocalAlbum, are meant to be
 * used in pairs, around startActivityForResult with request codes 100 and 200.
 */
package com.galmetra.android.defaults.tam.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.PinYinUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.eim.domain.EimGroup;
import com.galmetra.android.defaults.eim.util.PinyinComparator;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.ui.RongIM.TamActReviewProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamDesignProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamNoticeProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamOnWallProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamSignProvider;
import com.galmetra.android.defaults.tam.ui.RongIM.TamVoteProvider;
import com.galmetra.android.defaults.tam.ui.TamActionReviewActivity;
import com.galmetra.android.defaults.tam.ui.TamActivityDetailActivity;
import com.galmetra.android.defaults.tam.ui.TamContactInfoDetailActivity;
import com.galmetra.android.defaults.tam.ui.TamLocalGalleryActivity;
import com.galmetra.android.defaults.tam.ui.TamScoreBoardActivity;
import com.galmetra.android.defaults.tam.ui.TamWebViewActivity;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;

/**
 * Holds only static members; the private constructor stops instances from being made.
 */
public class TamUtil {
    private TamUtil() {
    }

    /**
     * 微行为类型
     *
     * @return Map
     */
    public static Map<String, String> getMicroActionsName() {
        // A new map is built on each call, so callers may change it freely, and the labels follow
        // the current locale. The keys are the same type codes that the link and icon methods
        // below compare against.
        Map<String, String> actionName = new HashMap<>();
        actionName.put("SIGN_IN", ResourcesUtils.getString(R.string.sign_in));
        actionName.put("QUICK_VOTE", ResourcesUtils.getString(R.string.quick_vote));
        actionName.put("MICRO_COURSE", ResourcesUtils.getString(R.string.micro_course));
        actionName.put("QUESTIONNAIRE", ResourcesUtils.getString(R.string.questionnaire));
        actionName.put("MICRO_WEBSITE", ResourcesUtils.getString(R.string.micro_website));
        actionName.put("EVALUATION", ResourcesUtils.getString(R.string.evaluation));
        actionName.put("EXAM", ResourcesUtils.getString(R.string.exam));
        actionName.put("PUBLIC_NOTICE", ResourcesUtils.getString(R.string.public_notice));
        return actionName;
    }

    /**
     * 快速投票类型
     *
     * @return Map
     */
    public static Map<String, String> getQuickVoteTypeName() {
        // Maps each quick-vote format code to its localized label, in a fresh map on every call.
        Map<String, String> actionName = new HashMap<>();
        actionName.put("TRUE_OR_FALSE", ResourcesUtils.getString(R.string.tam_vote_true_or_false));
        actionName.put("SINGLE_3_SELECT_1", ResourcesUtils.getString(R.string.tam_vote_single_3_select_1));
        actionName.put("SINGLE_4_SELECT_1", ResourcesUtils.getString(R.string.tam_vote_single_4_select_1));
        actionName.put("MULTIPLE_ITEMS_5", ResourcesUtils.getString(R.string.tam_vote_multiple_items_5));
        actionName.put("MULTIPLE_ITEMS_6", ResourcesUtils.getString(R.string.tam_vote_multiple_items_6));
        actionName.put("MULTIPLE_ITEMS_7", ResourcesUtils.getString(R.string.tam_vote_multiple_items_7));
        return actionName;
    }

    /**
     * 获取行为的链接
     *
     * @param activityType 行为类型
     * @param params       参数
     * @return url
     */
    public static String getMircoActivityLink(String activityType, String... params) {
        // params[0] is required: calling with no extra arguments throws
        // ArrayIndexOutOfBoundsException. The optional second and third values default to empty
        // strings.
        String activityId = params[0];
        String materialId = "";
        String actMatId = "";
        if (params.length > 1)
            materialId = params[1];
        if (params.length > 2)
            actMatId = params[2];

        // The session id goes into the query part before '#', and the route after '#' is read by
        // the web page. getLinkWithCurrentSession relies on this order when it swaps the session
        // later.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(GlobalH5UrlDefine.wxProtocol);
        urlBuilder.append(AppEnvConstants.host);
        urlBuilder.append("/mobile/html/mobile/trainActivity.index.do?eln_session_id=");
        urlBuilder.append(MainApplication.getSessionId());
        urlBuilder.append("#");
        // Constant-first equals means a null activityType does not throw here; it falls through to
        // the /activity_detail route, as any unknown code does.
        if ("QUICK_VOTE".equals(activityType)) {
            urlBuilder.append("/quick_vote");
        } else if ("EVALUATION".equals(activityType)) {
            urlBuilder.append("/common");
            urlBuilder.append("/tiny_evaluate");
        } else if ("EXAM".equals(activityType)) {
            urlBuilder.append("/common");
            urlBuilder.append("/tiny_exam");
        } else if ("MICRO_COURSE".equals(activityType)) {
            urlBuilder.append("/tiny_course");
        } else if ("MICRO_WEBSITE".equals(activityType)) {
            urlBuilder.append("/website/micro_website");
        } else if ("QUESTIONNAIRE".equals(activityType)) {
            urlBuilder.append("/common");
            urlBuilder.append("/tiny_survey");
        } else if ("MICRO_SITE_SET".equals(activityType)) {
            urlBuilder.append("/website/micro_site_set");
        } else if ("PUBLIC_NOTICE".equals(activityType)) {
            urlBuilder.append("/notice");
        } else {
            urlBuilder.append("/activity_detail");
        }
        // A blank materialId adds no path segment. activityId and actMatId are always added, even
        // when empty. For example, ("QUICK_VOTE", "a1") gives
        // ".../trainActivity.index.do?eln_session_id=S#/quick_vote/a1/".
        if (!StringUtils.isBlank(materialId))
            urlBuilder.append("/" + materialId);
        urlBuilder.append("/" + activityId);
        urlBuilder.append("/" + actMatId);
        return urlBuilder.toString();
    }

    /**
     *  获取行为管理页面的链接
     */
    public static String getActionManageLink(String activityType,String activityId) {

        // Uses the same prefix as getMircoActivityLink but picks list-page routes.
        // activityType.equals is called on the argument, so a null type throws
        // NullPointerException.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(GlobalH5UrlDefine.wxProtocol);
        urlBuilder.append(AppEnvConstants.host);
        urlBuilder.append("/mobile/html/mobile/trainActivity.index.do?eln_session_id=");
        urlBuilder.append(MainApplication.getSessionId());
        urlBuilder.append("#");
        if (activityType.equals("QUICK_VOTE")) {
            urlBuilder.append("/quick_vote_list");
        } else if (activityType.equals("EVALUATION")) {
            urlBuilder.append("/tiny_material_list/tiny_evaluate");
        } else if (activityType.equals("EXAM")) {
            urlBuilder.append("/tiny_material_list/tiny_exam");
        } else if (activityType.equals("MICRO_COURSE")) {
            // For MICRO_COURSE and MICRO_WEBSITE nothing is added, so the result ends in "#/"
            // followed by the activity id.
            urlBuilder.append("");
        } else if (activityType.equals("MICRO_WEBSITE")) {
            urlBuilder.append("");
        } else if (activityType.equals("QUESTIONNAIRE")) {
            urlBuilder.append("/tiny_material_list/tiny_survey");
        } else {
            urlBuilder.append("/activity_detail");
        }
        urlBuilder.append("/" + activityId);
        return urlBuilder.toString();
    }

    /**
     * Builds a result-page link. The segments follow the route in the order material, activity,
     * act-material. All of them are added even when null or empty, and a null value becomes the
     * text "null". A null activityType throws NullPointerException.
     */
    public static String getActionResultLink(String activityType, String activityId, String materialId, String actMatId, String materialName) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(GlobalH5UrlDefine.wxProtocol);
        urlBuilder.append(AppEnvConstants.host);
        urlBuilder.append("/mobile/html/mobile/trainActivity.index.do?eln_session_id=");
        urlBuilder.append(MainApplication.getSessionId());
        urlBuilder.append("#");
        if (activityType.equals("QUICK_VOTE")) {
            urlBuilder.append("/tiny_material_result/quick_vote");
        } else if (activityType.equals("EVALUATION")) {
            urlBuilder.append("/tiny_material_result/tiny_evaluate");
        } else if (activityType.equals("EXAM")) {
            urlBuilder.append("/tiny_material_result/tiny_exam");
        } else if (activityType.equals("MICRO_COURSE")) {
            urlBuilder.append("/tiny_course");
        } else if (activityType.equals("MICRO_WEBSITE")) {
            urlBuilder.append("website/micro_website");
        } else if (activityType.equals("QUESTIONNAIRE")) {
            urlBuilder.append("/tiny_material_result/tiny_survey");
        } else {
            urlBuilder.append("/activity_detail");
        }
        urlBuilder.append("/" + materialId);
        urlBuilder.append("/" + activityId);
        urlBuilder.append("/" + actMatId);
        // Only questionnaire, exam and evaluation results take the material name as a last
        // segment. For example, EXAM with ids m, a, x and name N ends in
        // "#/tiny_material_result/tiny_exam/m/a/x/N".
        if (activityType.equals("QUESTIONNAIRE")||activityType.equals("EXAM")||activityType.equals("EVALUATION")) {
            urlBuilder.append("/" + materialName);
        }

        return urlBuilder.toString();
    }

    /**
     * 使用当前的SessionId拼接链接
     *
     * @return url
     */
    public static String getLinkWithCurrentSession(String url) {
        // Blank or null urls, and urls without the session key, are returned unchanged.
        if (!StringUtils.isBlank(url)) {
            String sessionKey = "eln_session_id=";
            if (url.contains(sessionKey)) {
                // The old session is the text from just after "eln_session_id=" up to the first
                // '#'. The url must have a '#' after the key, or substring throws
                // StringIndexOutOfBoundsException.
                int startIndex = url.indexOf(sessionKey) + sessionKey.length();
                int endIndex = url.indexOf("#");
                String session = url.substring(startIndex, endIndex);
                // String.replace swaps every occurrence of the old session text in the url, not
                // only the one in the query.
                url = url.replace(session, MainApplication.getSessionId());
            }
        }
        return url;
    }

    /**
     * 是否为管理员
     *
     * @return boolean
     */
    public static boolean isManager(String managerIds, String userId) {
        // managerIds is a comma-separated list compared by exact string equality. Nothing is
        // trimmed, so with "u1, u2" the user "u2" does not match, because the stored item is "
        // u2". A blank list or a blank user id gives false.
        boolean result = false;
        if (!StringUtils.isBlank(managerIds) && !StringUtils.isBlank(userId)) {
            String[] managerIdList = managerIds.split(",");
            for (int i = 0; i < managerIdList.length; i++) {
                if (userId.equals(managerIdList[i])) {
                    return true;
                }
            }

        } else {
            return false;
        }
        return result;
    }

    /**
     * 是否为管理员
     *
     * @return boolean
     */
    public static boolean isCurrentUserManager(String managerIds) {
        // Checks the id returned by MainApplication.getCurrentUserId() against the list.
        return isManager(managerIds, MainApplication.getCurrentUserId());
    }

    /**
     * 获取签到的有效时长
     *
     * @param signInfo 签到数据
     * @return 时间(分钟)
     */
    public static int getSignEffectiveTime(LaunchSignInfo signInfo) {

        // Both times are treated as milliseconds and divided down to whole minutes, with the
        // remainder dropped. Math.abs makes the order of start and end not matter. For example,
        // 150,000 ms gives 2.
        long endTime = signInfo.getEndTime();
        long startTime = signInfo.getStartTime();
        int effectiveTime = (int) (Math.abs(endTime - startTime) / 1000 / 60);
        return effectiveTime;
    }

    /**
     * 求两个时间差 并格式化为:00:00:00
     */
    public static String getUseTime(Date start, Date end) {
        String s;
        // If either date is null, or end is before start, the result is "00:00:00".
        if (start != null && end != null) {
            long time = (end.getTime() - start.getTime());
            if(time < 0){
                s = "00:00:00";
            }else if(time>=0&&time<60*60*1000){
                s = "00:"+getTime(time);
            }else{
                // Whole hours come from integer division and are padded to two digits below 10;
                // from 100 hours up they print unpadded. For example, 3,725,000 ms gives hh = 1,
                // and mm:ss formats as "02:05", so the result is "01:02:05".
                Long hh = (time)/(60*60*1000);
                if(hh<10){
                    s = "0"+hh+":"+getTime(time);
                }else{
                    s = hh+":"+getTime(time);
                }
            }
        } else {
            s = "00:00:00";
        }
        return s;
    }
    /**
     * 求两个时间差 并格式化为:00:00:00
     */
    public static String getUseTime(long start, long end) {
        // The same formatting as the Date overload, applied to raw millisecond values. There is no
        // null case here.
        String s;
        long time = (end - start);
        if(time < 0){
            s = "00:00:00";
        }else if(time>=0&&time<60*60*1000){
            s = "00:"+getTime(time);
        }else{
            Long hh = (time)/(60*60*1000);
            if(hh<10){
                s = "0"+hh+":"+getTime(time);
            }else{
                s = hh+":"+getTime(time);
            }
        }
        return s;
    }

    /**
     * Formats only minutes and seconds of the duration, treated as an instant, so whole hours are
     * dropped. The caller adds the hour part. For example, 125,000 ms gives "02:05".
     */
    private static String getTime(long time){
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * 根据类型设置活动图标
     */
    public static void setActionIconByType(String sourceType, ImageView icon) {
        // Type codes that are not listed, and null, leave the ImageView's current image as it is.
        // MICRO_SITE_SET uses the same drawable as MICRO_WEBSITE.
        if ("SIGN_IN".equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_sign);
        } else if ("QUICK_VOTE".equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_vote);
        } else if ("MICRO_COURSE".equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_tiny_course);
        } else if ("QUESTIONNAIRE".equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_survey);
        } else if ("MICRO_WEBSITE".equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_website);
        } else if ("EVALUATION".equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_evaluate);
        } else if ("EXAM".equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_exam);
        } else if ("MICRO_SITE_SET".equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_website);
        } else if ("PUBLIC_NOTICE".equals(sourceType)) {
            icon.setImageResource(R.drawable.tam_action_public_notice);
        }
    }

    /**
     * 根据状态开启活动
     */
    public static void openActivityByState(ActInfo activityInfo, Activity activity) {
        // Routes on the status string. Enrollment-phase statuses open the detail screen, running
        // or finished ones open the group chat, and CLOSE opens the review screen. Any other
        // status, including null, starts nothing.
        String activityStatus = activityInfo.getStatus();

        if ("ENROLL".equals(activityStatus) || "APPROVAL".equals(activityStatus)
                || "NOTPASS".equals(activityStatus) || "ENROLL_FINISHED".equals(activityStatus)) {
            Intent intent = new Intent(activity, TamActivityDetailActivity.class);
            intent.putExtra("activityId", activityInfo.getActivityId());
            activity.startActivity(intent);
        } else if ("NOT_START".equals(activityStatus) || "STOP".equals(activityStatus)) {
            // getMircoSet returns a Boolean, so it is checked for null before unboxing. When it is
            // set, a not-started or stopped activity opens the web page built from the
            // MICRO_SITE_SET route instead of the detail screen.
            if (activityInfo.getMircoSet()!=null&&activityInfo.getMircoSet()) {
                String url = TamUtil.getMircoActivityLink("MICRO_SITE_SET", activityInfo.getActivityId(), activityInfo.getMaterialId(), activityInfo.getActMatId());
                Intent intent = new Intent(activity, TamWebViewActivity.class);
                intent.putExtra("web_url", url);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, TamActivityDetailActivity.class);
                intent.putExtra("activityId", activityInfo.getActivityId());
                activity.startActivity(intent);
            }
        } else if ("IN_PROGRESS".equals(activityStatus) || "FINISHED".equals(activityStatus)) {
            String activityId = activityInfo.getActivityId();
            String activityName = activityInfo.getActivityName();
            String managerIds = activityInfo.getChargePersonid();
            String groupId = activityInfo.getGroupId();
            // The same null-as-false rule for the micro-site flag, passed on as a primitive to the
            // chat screen.
            boolean hasMicroSet = activityInfo.getMircoSet() != null && activityInfo.getMircoSet();
            navigateToChatActivity(activity, groupId, activityId, activityName, managerIds, activityStatus, hasMicroSet);
        } else if ("CLOSE".equals(activityStatus)) {
            Intent intent = new Intent(activity, TamActionReviewActivity.class);
            intent.putExtra("activityId", activityInfo.getActivityId());
            intent.putExtra("activity_charge_preson_id", activityInfo.getChargePersonid());
            intent.putExtra("activityState", activityInfo.getStatus());
            intent.putExtra("activityName", activityInfo.getActivityName());
            // The raw Boolean is passed through here, so the receiver can get null under
            // "mircoSet".
            intent.putExtra("mircoSet", activityInfo.getMircoSet());
            intent.putExtra("normalChatEnable", true);//是否可以普通聊天
            activity.startActivity(intent);
        }
    }

    public static void navigateToChatActivity(Context context, String groupId, String activityId, String activityName, String managerIds, String activityState, boolean hasMicroSet) {
        Uri uri = Uri
                .parse("rong://" + context.getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                .appendQueryParameter("targetId", groupId)
                //活动名称
                .appendQueryParameter("title", activityName)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        //活动ID
        intent.putExtra("activityId", activityId);
        //负责人id
        intent.putExtra("activity_charge_preson_id", managerIds);
        //活动状态
        intent.putExtra("activityState", activityState);
        // These extra keys, including "activity_charge_preson_id" and "mircoSet", are the same
        // ones the CLOSE branch of openActivityByState puts in, so receivers read both intents the
        // same way.
        intent.putExtra("mircoSet", hasMicroSet);
        context.startActivity(intent);
    }

    /**
     * Registers group-chat input extensions for the manager's normal functions. Each provider gets
     * the same click listener, created against RongContext.getInstance().
     */
    public static void setTamChatManagerNormalExtendProvider(final TamExtendFuncListener.ManagerNormalFunction extendFunctionItemClick) {
        InputProvider.ExtendProvider[] provider = new InputProvider.ExtendProvider[]{
                new TamDesignProvider(RongContext.getInstance(), extendFunctionItemClick)
        };
        RongIM.addInputExtensionProvider(Conversation.ConversationType.GROUP, provider);
        // The on-wall extension is added only when the locally stored flag is true. It is added in
        // a second addInputExtensionProvider call after the design provider.
        Boolean enabledOnWall = WelcomeLocalDataSource.getEnabledOnWall();
        if (enabledOnWall) {
            InputProvider.ExtendProvider[] onWallProvider = new InputProvider.ExtendProvider[]{
                    new TamOnWallProvider(RongContext.getInstance(), extendFunctionItemClick)
            };
            RongIM.addInputExtensionProvider(Conversation.ConversationType.GROUP, onWallProvider);
        }
    }


    /**
     * Registers the sign-in, vote and notice extensions in that array order for group chats while
     * an activity is in progress. All three share one listener.
     */
    public static void setTamChatManagerInProgressExtendProvider(final TamExtendFuncListener.ManagerInProgressFunction extendFunctionItemClick) {
        InputProvider.ExtendProvider[] provider = new InputProvider.ExtendProvider[]{
                new TamSignProvider(RongContext.getInstance(), extendFunctionItemClick),
                new TamVoteProvider(RongContext.getInstance(), extendFunctionItemClick),
                new TamNoticeProvider(RongContext.getInstance(), extendFunctionItemClick)
        };
        RongIM.addInputExtensionProvider(Conversation.ConversationType.GROUP, provider);
    }

    /**
     * Registers the single review extension for students in group chats.
     */
    public static void setTamChatStudentExtendProvider(final TamExtendFuncListener.StudentFunction extendFunctionItemClick) {
        InputProvider.ExtendProvider[] provider = new InputProvider.ExtendProvider[]{
                new TamActReviewProvider(RongContext.getInstance(), extendFunctionItemClick)
        };
        RongIM.addInputExtensionProvider(Conversation.ConversationType.GROUP, provider);
    }

    public static List<String> openCamera(Activity activity) {

        // The returned list holds just one path: the file the camera is asked to write to. The
        // caller must keep it and pass it to exitCamera when result code 100 comes back.
        List<String> cameraPicList = new ArrayList<>();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = QaAndWbCommunal.generateFile();
        cameraPicList.clear();
        cameraPicList.add(file.getPath());
        //下面这句指定调用相机拍照后的照片存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // Request code 100 is what the caller's onActivityResult must match to know the capture
        // finished.
        activity.startActivityForResult(intent, 100);
        return cameraPicList;
    }

    public static void exitCamera(List<String> cameraPicList, ArrayList<String> cameraImgPathList, ArrayList<String> gridImgPathList) {
        // Only paths whose file now exists on disk are copied, so a path whose file was never
        // written is skipped. Each target list gets a path only if it does not already contain it,
        // which keeps repeated calls from adding duplicates.
        for (int i = 0; i < cameraPicList.size(); i++) {
            File file = new File(cameraPicList.get(i));
            if (file.exists()) {
                if (!cameraImgPathList.contains(cameraPicList.get(i)))
                    cameraImgPathList.add(cameraPicList.get(i));
                if (!gridImgPathList.contains(cameraPicList.get(i)))
                    gridImgPathList.add(cameraPicList.get(i));
            }
        }
    }

    public static void openSystemAlbum(Activity activity, ArrayList<String> cameraImgPathList, ArrayList<String> photoImgPathList) {
        Intent intent = new Intent();
        // The current selections go to the gallery screen under the same keys that exitLocalAlbum
        // reads back. Request code 200 marks the result.
        intent.putStringArrayListExtra("camera_img_path_list", cameraImgPathList);
        intent.putStringArrayListExtra("photo_img_path_list", photoImgPathList);
        intent.setClass(activity, TamLocalGalleryActivity.class);
        activity.startActivityForResult(intent, 200);
    }

    /**
     * @param data 处理数据返回
     * @param list 依次为本地相册数据、相机数据、表格展示数据
     */
    public static void exitLocalAlbum(Intent data, ArrayList<String>... list) {
        // Reads back the gallery's lists under the keys set in openSystemAlbum. A missing extra
        // gives null, and addAll(null) then throws NullPointerException.
        ArrayList<String> photoDataList = data.getStringArrayListExtra("photo_img_path_list");
        ArrayList<String> cameraDataList = data.getStringArrayListExtra("camera_img_path_list");
        // list[0] is the album list and list[1] the camera list. Each is replaced whole by the
        // returned data when it is not null.
        if (list[0] != null) {
            list[0].clear();
            list[0].addAll(photoDataList);
        }
        if (list[1] != null) {
            list[1].clear();
            list[1].addAll(cameraDataList);
        }
        // list[2] is rebuilt with camera paths first, then album paths, for display. At least
        // three lists must be passed and list[2] must not be null. A null list[0] or list[1] also
        // throws here, at addAll.
        list[2].clear();
        list[2].addAll(list[1]);
        list[2].addAll(list[0]);
    }

    /**
     * 打开联系人详情
     */
    public static void openContactsInfoActivity(Context context, String userId,String userName, String managerIds, String groupId) {
        // The manager-id and group-id extras use the same key names as the chat intents, so the
        // contact screen can check manager rights for that group.
        Intent intent = new Intent(context, TamContactInfoDetailActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("activity_charge_preson_id", managerIds);
        intent.putExtra("activity_group_id", groupId);
        context.startActivity(intent);
    }

    /**
     * 过滤通讯录的数据
     *
     * @param filterStr ：输入过滤的数据
     */
    public static List<EimContacts> filterContactsData(String filterStr, List<EimContacts> contactsList) {
        List<EimContacts> filterDateList = new ArrayList<>();

        // With an empty or null filter, the caller's own list is returned, and it is then sorted
        // in place, so the caller's order changes.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = contactsList;
        } else {
            filterDateList.clear();
            for (EimContacts contacts : contactsList) {
                String name = contacts.getUserName();
                // A contact matches when the filter appears, ignoring case, in the user name or in
                // the string PinYinUtil.getFirstSpell returns for that name. A null user name
                // throws NullPointerException.
                if (name.toUpperCase().contains(filterStr.toUpperCase()) || PinYinUtil.getFirstSpell(name).toUpperCase()
                        .contains(filterStr.toUpperCase())) {
                    filterDateList.add(contacts);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, new PinyinComparator());
        return filterDateList;
    }

    /**
     * 过滤群组的数据
     *
     * @param filterStr ：输入过滤的数据
     */
    public static List<EimGroup> filterGroupData(String filterStr, List<EimGroup> groupList) {
        List<EimGroup> filterDateList = new ArrayList<>();

        // Works like filterContactsData but on group names, and the result is not sorted. An empty
        // filter returns the caller's list itself.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = groupList;
        } else {
            filterDateList.clear();
            for (EimGroup group : groupList) {
                String name = group.getGroupName();
                if (name.toUpperCase().contains(filterStr.toUpperCase()) || PinYinUtil.getFirstSpell(name).toUpperCase().contains
                        (filterStr.toUpperCase())) {
                    filterDateList.add(group);
                }
            }
        }
        return filterDateList;
    }

    public static void navigateToScoreBoard(String activityId, Context context) {
        // Only the activity id is passed to the score board screen.
        Intent intent = new Intent(context, TamScoreBoardActivity.class);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    public static void getActInfoAndNavigateToChat(final String activityId, final String groupId, final Context context) {
        // Fetches the activity through the TamService from ServiceManager, then opens the group
        // chat with the fetched name, managers, status and micro-site flag. The caller's
        // activityId and groupId are used as given.
        TamService tamService = ServiceManager.getService(TamService.class);
        Observable<ActInfo> observable = tamService.findActivityInfoForSendMessage(activityId);
        observable.compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<ActInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed, so a failed fetch shows nothing and opens nothing.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ActInfo actInfo) {
                        // A null result opens nothing. Boolean.TRUE.equals treats a null
                        // micro-site flag as false.
                        if (actInfo != null) {
                            TamUtil.navigateToChatActivity(context, groupId, activityId, actInfo.getActivityName(), actInfo.getChargePersonid(), actInfo.getStatus(), Boolean.TRUE.equals(actInfo.getMircoSet()));
                        }
                    }
                });
    }
}
