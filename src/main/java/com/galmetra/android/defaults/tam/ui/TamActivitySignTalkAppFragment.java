/*
 * Signs the user in to an activity with a photo and a short note. newInstance packs the photo
 * path, activity id, sign id and activity name into the arguments, and onCreate reads them back.
 * onAttach links the host activity as the ShowResultListener. Pressing the sign button runs
 * sign(), which uploads the photo, saves the sign record and posts the photo wall entry, one after
 * another. The progress bar it opens is closed by hideProgress on success or failure.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.eim.util.EimPopupActUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.PhotoWall;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.util.UserSignResult;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.button.TbcButton;

import java.util.Date;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * 拍照签到：拍照后写下签到感言并签到。照片上传后保存签到结果，照片与感言发布到活动的照片墙，
 * 然后显示签到结果。
 */
public class TamActivitySignTalkAppFragment extends BaseAppFragment {

    /**
     * newInstance and onCreate both use these argument keys, so renaming one key without the other
     * leaves that field null.
     */
    private static final String IMG_PATH = "imgPath";
    private static final String ACTIVITY_ID = "activityId";
    private static final String SIGN_ID = "signId";
    private static final String ACTIVITY_NAME = "activityName";

    private String mImgPath;
    private String mActivityId;
    private String mSignId;
    private String mActivityName;
    private EditText mContentEt;
    /**
     * sign() creates a new bar on every press, and hideProgress dismisses whichever bar is
     * current.
     */
    private TbcProgressBar mProgressBar;
    /**
     * 显示签到结果的接口
     */
    private ShowResultListener listener;

    /**
     * @param imgPath      照片路径
     * @param activityId   活动Id
     * @param signId       签到Id
     * @param activityName 活动名称
     */
    public static TamActivitySignTalkAppFragment newInstance(String imgPath, String activityId, String signId,
                                                             String activityName) {
        // The values go through the arguments Bundle rather than fields because Android keeps a
        // fragment's arguments when it recreates the fragment.
        TamActivitySignTalkAppFragment fragment = new TamActivitySignTalkAppFragment();
        Bundle args = new Bundle();
        args.putString(IMG_PATH, imgPath);
        args.putString(ACTIVITY_ID, activityId);
        args.putString(SIGN_ID, signId);
        args.putString(ACTIVITY_NAME, activityName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must come from newInstance, because without arguments getArguments()
        // returns null.
        Bundle args = getArguments();
        mImgPath = args.getString(IMG_PATH);
        mActivityId = args.getString(ACTIVITY_ID);
        mSignId = args.getString(SIGN_ID);
        mActivityName = args.getString(ACTIVITY_NAME);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting the host is the only way results reach the screen; if the host is not a
            // ShowResultListener, the cast failure is caught and logged.
            listener = (ShowResultListener) activity;
        } catch (Exception e) {
            LogUtil.error(activity.toString() + " must implement ShowResultListener", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tam_activity_sign_talk_fragment, container, false);
        view.findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                TamActivitySignTalkAppFragment.this.getActivity().finish();
            }
        });
        TextView activityNameTv = (TextView) view.findViewById(R.id.tam_activity_sign_talk_fragment_activityname);
        activityNameTv.setText(mActivityName);
        ImageView photoIv = (ImageView) view.findViewById(R.id.tam_activity_sign_talk_fragment_photo);
        ImageLoader.setImageView(photoIv, "file://" + mImgPath, R.drawable.graph_cover_default_img, this);
        mContentEt = (EditText) view.findViewById(R.id.tam_activity_sign_talk_fragment_content_et);
        TbcButton signBtn = (TbcButton) view.findViewById(R.id.tam_activity_sign_talk_fragment_sign_btn);
        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign();
            }
        });
        return view;
    }

    /**
     * 上传照片，保存签到结果，发布到照片墙
     */
    private void sign() {
        mProgressBar = new TbcProgressBar.Builder().createOn(getActivity()).build();
        mProgressBar.show();
        String text = mContentEt.getText().toString();
        // An empty or whitespace-only note is replaced with the default idea text, so the photo
        // wall never gets a blank entry.
        final String content = StringUtils.isBlank(text) ? getString(R.string.tam_default_idea) : text;
        final TamService service = ServiceManager.getService(TamService.class);

        // Each step starts only after the previous one emits, so a failed upload saves nothing and
        // a failed sign save posts no photo. Any failure goes to onError. The uploaded file's
        // stored id is used twice: for the sign record and for the photo wall entry.
        Observable<UserSignInfo> observable = FileUploadUtil.upLoadSignGetFileResult(mImgPath)
                .flatMap(new Func1<FileUploadResult, Observable<UserSignInfo>>() {
                    @Override
                    public Observable<UserSignInfo> call(final FileUploadResult fileUploadResult) {
                        UserSignInfo userSignInfo = new UserSignInfo();
                        userSignInfo.setSignId(mSignId);
                        userSignInfo.setUserId(MainApplication.getCurrentUserId());
                        userSignInfo.setActivityId(mActivityId);
                        userSignInfo.setPicStorefileid(fileUploadResult.getStoredFileId());
                        return service.saveSignResultV2(userSignInfo)
                                .flatMap(new Func1<UserSignInfo, Observable<UserSignInfo>>() {
                                    @Override
                                    public Observable<UserSignInfo> call(final UserSignInfo signed) {
                                        PhotoWall photoWall = new PhotoWall();
                                        photoWall.setActivityId(mActivityId);
                                        photoWall.setContent(content);
                                        photoWall.setStoreFileId(fileUploadResult.getStoredFileId());
                                        photoWall.setCreateBy(MainApplication.getCurrentUserId());
                                        // The creation time is epoch milliseconds from the device
                                        // clock.
                                        photoWall.setCreateTime(new Date().getTime());
                                        // The photo wall id is dropped and the earlier sign result
                                        // is passed on, so onNext gets the rank and score from
                                        // saveSignResultV2.
                                        return service.savePhotoWall(photoWall)
                                                .map(new Func1<String, UserSignInfo>() {
                                                    @Override
                                                    public UserSignInfo call(String photoWallId) {
                                                        return signed;
                                                    }
                                                });
                                    }
                                });
                    }
                });
        observable.compose(RxJavaUtil.<UserSignInfo>applySchedulers()).subscribe(new Observer<UserSignInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The progress bar is closed first, then the error's cause text is shown as a
                // short toast, and the user stays on this screen to retry.
                hideProgress();
                ActivityUtils.showShortToast(getActivity(), ThrowableUtil.throwableToAppErrorInfo(e).getCause());
            }

            @Override
            public void onNext(UserSignInfo userSignInfo) {
                hideProgress();
                //标记为签到过了
                EimPopupActUtil.hasValidSign = false;
                UserSignResult result = new UserSignResult();
                result.setActivityId(mActivityId);
                result.setActivityName(mActivityName);
                // If the save returned null, the rank and score stay unset and the result still
                // shows the activity id and name.
                if (userSignInfo != null) {
                    result.setSignRanking(userSignInfo.getUserSignRank());
                    result.setSignScore(userSignInfo.getScore());
                }
                result.setEnablePic(true);
                listener.showResult(result);
            }
        });
    }

    private void hideProgress() {
        // The null check covers calls before the first sign(), and isShowing avoids dismissing a
        // bar twice.
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
    }

    /**
     * 接口跟TamActivitySignActivity关联：签到完成后显示结果
     */
    public interface ShowResultListener {
        /**
         * Called once for each successful sign, with the result to display.
         */
        void showResult(UserSignResult userSignResult);
    }
}
