/*
 * Looks up a user's sign-in record for an activity and opens the screen that fits it. goToSign and
 * goToReViewSign both call getUserSign; they differ only in the fromType marker (null or
 * ACTIVITY_REVIEW), which the response callback uses to choose the destination. goToSignMonitor
 * skips the lookup and opens the management screen directly. The host activity and the title come
 * from the public constructor and are read later inside the callback, and the requested sign id is
 * kept in a field so the callback can pass it on.
 */
package com.galmetra.android.defaults.tam.util;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.qrc.ui.QrcodeMainActivity;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.ui.TamActivityNoJoinActivity;
import com.galmetra.android.defaults.tam.ui.TamActivitySignActivity;
import com.galmetra.android.defaults.tam.ui.TamSignManageActivity;
import com.galmetra.android.mc.character.StringUtils;

import rx.Observable;
import rx.Observer;

/**
 * 签到跳转逻辑类
 */
public class TamActivitySignCtrl {

    // 当前查询的签到ID
    private String pic_signId;

    /**
     * Private so instances come only from the public constructor, which supplies the activity that
     * every navigation step needs.
     */
    private TamActivitySignCtrl() {
    }

    public TamActivitySignCtrl(Activity activity, String activityName) {
        this.activity = activity;
        this.activityName = activityName;
    }

    private Activity activity;
    /**
     * The title is not part of the server result; it is copied into each UserSignResult built in
     * the callback.
     */
    private String activityName;  // 活动标题

    /**
     * 跳转至签到页面
     * @param activityId
     * @param signId
     * @param userId
     */
    public void goToSign(String activityId, String signId, String userId) {
        getUserSign(activityId, signId, userId, null);
    }

    /**
     * 浏览签到页面
     * @param activityId
     * @param signId
     * @param userId
     */
    public void goToReViewSign(String activityId, String signId, String userId) {
        getUserSign(activityId, signId, userId, "ACTIVITY_REVIEW");
    }

    /**
     * 前往签到后台管理页面
     * @param activityId
     */
    public void goToSignMonitor(String activityId) {
        Intent intent = new Intent();
        intent.setClass(activity, TamSignManageActivity.class);
        intent.putExtra("activityId", activityId);
        activity.startActivity(intent);
    }

    /**
     * 查询用户签到信息
     * @param activityId
     * @param userId
     */
    private void getUserSign(final String activityId, String signId, String userId, final String fromType) {
        // Stored before the request so onNext can read it later; a second lookup started before
        // the first one answers replaces it.
        pic_signId = signId;
        TamService tamService = ServiceManager.getService(TamService.class);
        Observable<UserSignInfo> observable = tamService.findUserSign(activityId, signId, userId);
        // Only onNext acts; completion and errors open no screen.
        observable.compose(RxJavaUtil.applySchedulers()).subscribe(new Observer<UserSignInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserSignInfo result) {
                // When no record comes back, the QR scanner opens with enter_from set to TAM_SIGN.
                if (result == null) {
                    // 未查到签到信息时进入扫码页面
                    Intent intent = new Intent();
                    intent.setClass(activity, QrcodeMainActivity.class);
                    intent.putExtra("enter_from", "TAM_SIGN");
                    activity.startActivity(intent);
                } else {
                    // The requested activity id overwrites the one in the result before copying,
                    // so UserSignResult always carries the caller's id.
                    result.setActivityId(activityId);
                    UserSignResult userSignResult = new UserSignResult();
                    userSignResult.setActivityId(result.getActivityId());
                    userSignResult.setActivityName(activityName);
                    userSignResult.setSignRanking(result.getUserSignRank());
                    userSignResult.setSignScore(result.getScore());
                    // A blank picture file id decides the route. In review mode the sign screen
                    // opens with pictures disabled. Otherwise the not-joined screen opens with the
                    // sign id, and the current activity is finished, so Back does not return to
                    // it.
                    if (StringUtils.isBlank(result.getPicStorefileid())) {
                        userSignResult.setEnablePic(false);
                        Intent intent = new Intent();
                        // 签到立即进入,浏览时展示 不满足条件页面
                        if ("ACTIVITY_REVIEW".equals(fromType)) {
                            intent.setClass(activity, TamActivitySignActivity.class);
                            intent.putExtra("UserSignResult", userSignResult);
                            activity.startActivity(intent);
                        } else {
                            intent.setClass(activity, TamActivityNoJoinActivity.class);
                            intent.putExtra("signId", pic_signId);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    } else {
                        // When a picture file id is present, both modes open the sign screen with
                        // pictures enabled.
                        userSignResult.setEnablePic(true);
                        Intent intent = new Intent();
                        intent.setClass(activity, TamActivitySignActivity.class);
                        intent.putExtra("UserSignResult", userSignResult);
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }
}
