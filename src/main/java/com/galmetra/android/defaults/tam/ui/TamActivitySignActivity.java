/*
 * Runs the sign-in flow for one activity inside a single fragment container, with a presenter that
 * answers through the TamActivitySignView methods. Opened with a ready UserSignResult, it shows
 * the result directly; otherwise it asks the presenter to load by activityId. Presenter callbacks
 * pick the next step: the empty page, the photograph page or the result page, a jump to
 * TamTransferActivity, the not-joined page, or an error dialog. The fragments report back through
 * the two listener interfaces: the photograph step passes a photo to userSign, which opens the
 * talk step, and the talk step calls showResult. Each step replaces whatever fragment is in the
 * container. The signId field carries the sign id from the presenter callbacks to the screens
 * opened afterwards.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.presenter.TamActivitySignPresenter;
import com.galmetra.android.defaults.tam.util.UserSignResult;
import com.galmetra.android.defaults.tam.view.TamActivitySignView;

public class TamActivitySignActivity extends BaseMVPActivity<TamActivitySignPresenter>
        implements TamActivitySignView,
        TamActivitySignPhotographAppFragment.SubmitSignInfoListener,
        TamActivitySignTalkAppFragment.ShowResultListener {

    /**
     * Set only by showApplySign and gotoTransfer, and read when opening the not-joined page; it is
     * still null if that page is reached through showErrorMessage.
     */
    private String signId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_activity_sign);
        initComponents();
    }

    private void initComponents(){
        initData();
    }

    /**
     * 初始化参数
     */
    private void initData(){
        Intent intent =getIntent();
        //信息留痕通过intent传上一个界面的数据
        UserSignResult result = intent.getParcelableExtra("UserSignResult");
        if (result != null) {
            // A result passed in skips the presenter entirely and goes straight to the result
            // page.
            initTamActivitySignResultFragment(result);
        } else {
            String activityId = intent.getStringExtra("activityId");
            // loadData answers through the view methods below, which decide what the container
            // shows.
            mPresenter.loadData(activityId);
        }
    }

    @Override
    protected TamActivitySignPresenter initPresenter() {
        return new TamActivitySignPresenter(this);
    }


    /*****************************************************************************
     *
     * View所有接口方法
     *
     ****************************************************************************/

    /**
     * 打卡未知错误
     * @param appErrorInfo 错误信息
     */
    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // Unknown errors take the same path as a failed sign-info lookup, including the not-joined
        // check.
        getCurrentValidSignInfoFailed(appErrorInfo);
    }

    /**
     * 打卡未报名
     * @param appErrorInfo 错误信息
     * @param userSignInfo 后台返回的签到信息
     */
    @Override
    public void showApplySign(AppErrorInfo appErrorInfo, UserSignInfo userSignInfo) {
        // Stored before delegating, so the not-joined page opened there receives this sign id.
        signId = userSignInfo.getSignId();
        getCurrentValidSignInfoFailed(appErrorInfo);
    }

    /**
     * 跳转至TamTransferActivity
     *
     * @param launchSignInfo 活动信息
     */
    @Override
    public void gotoTransfer(LaunchSignInfo launchSignInfo) {
        signId = launchSignInfo.getSignId();
        // Passed under the key "signId_transfer"; finish() then removes this screen so back does
        // not return to it.
        Intent intent= new Intent(this, TamTransferActivity.class);
        intent.putExtra("signId_transfer",signId);
        startActivity(intent);
        finish();
    }

    @Override
    public void getCurrentValidSignInfoFailed(AppErrorInfo errorInfo) {
        // Only an exact match of the cause text with the fixed "not a member of this activity,
        // apply to join?" message opens the not-joined page, and this screen stays open underneath
        // it; any other cause falls through to a dialog.
        if(errorInfo.getCause().toString().equals("您还不是该活动的成员，确认要申请参加吗？")){
            Intent intent = new Intent(this,TamActivityNoJoinActivity.class);
            intent.putExtra("signId",signId);
            startActivity(intent);
        }else {
            // The dialog has one OK button, so position 0 is the only choice and it closes this
            // screen.
            TbcDialog dialog = new TbcDialog.Builder().context(this).setContent(errorInfo.getCause())
                    .setBtnList(new int[]{R.string.ok}).setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                        @Override
                        public void itemSelected(String btnText, int position, Dialog dialog) {
                            if (position == 0) {
                                dialog.show();
                                finish();
                            }
                        }
                    }).build();
            dialog.show();
        }
    }

    @Override
    public void showEmptySignInfoPage() {
        initTamActivitySignEmptyFragment();
    }

    @Override
    public void showPhotographSignInfoPage(LaunchSignInfo launchSignInfo) {
        initTamActivitySignPhotographFragment(launchSignInfo);
    }

    /**
     * 打卡成功后跳转到打卡成功页面
     * @param userSignInfo 后台返回的签到信息
     * @param launchSignInfo 活动信息
     */
    @Override
    public void showSignSuccessPage(UserSignInfo userSignInfo,LaunchSignInfo launchSignInfo) {
        // Rank and score come from the server's sign record, while name, id and the photo flag
        // come from the activity info; the result page reads all five.
        UserSignResult result = new UserSignResult();
        result.setSignRanking(userSignInfo.getUserSignRank());
        result.setActivityName(launchSignInfo.getActivityName());
        result.setSignScore(userSignInfo.getScore());
        result.setActivityId(launchSignInfo.getActivityId());
        result.setEnablePic(launchSignInfo.getEnablePic());
        initTamActivitySignResultFragment(result);
    }
    /*****************************************************************************
     *
     * Fragment的切换和初始化工作
     *
     ****************************************************************************/

    /**
     * 初始化拍照
     *
     * @param launchSignInfo 活动信息
     */

    private void initTamActivitySignPhotographFragment(LaunchSignInfo launchSignInfo) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TamActivitySignPhotographAppFragment fragment = TamActivitySignPhotographAppFragment
                .newInstance(launchSignInfo);
        // replace removes whatever fragment is in the container, so only one step is visible;
        // commit schedules the change rather than applying it at once.
        ft.replace(R.id.tam_activity_sign_fragment_container, fragment);
        ft.commit();
    }

    /**
     * 初始化打卡页面结果
     *
     * @param result 打卡结果
     */
    private void initTamActivitySignResultFragment(UserSignResult result) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TamActivitySignResultAppFragment fragment = TamActivitySignResultAppFragment
                .newInstance(result);
        // Used both at startup and after a sign-in.
        ft.replace(R.id.tam_activity_sign_fragment_container, fragment);
        ft.commit();
    }

    /**
     * 初始化空页面
     */
    private void initTamActivitySignEmptyFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TamActivitySignEmptyAppFragment fragment = TamActivitySignEmptyAppFragment.newInstance();
        // Shown when the presenter reports no sign info.
        ft.replace(R.id.tam_activity_sign_fragment_container, fragment);
        ft.commit();
    }

    /**
     * 初始化签到发言页面
     *
     * @param imgPath      图片路径
     * @param activityId   活动Id
     * @param signId       签到Id
     * @param activityName 活动名称
     */


    private void ininTamActivitySignTalkFragment(String imgPath, String activityId, String signId, String activityName) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TamActivitySignTalkAppFragment fragment = TamActivitySignTalkAppFragment
                .newInstance(imgPath, activityId, signId, activityName);
        // Reached only from userSign, once the photograph step has produced a picture.
        ft.replace(R.id.tam_activity_sign_fragment_container, fragment);
        ft.commit();
    }


    /*****************************************************************************
     *
     * Fragment所有接口方法
     *
     ****************************************************************************/

    @Override
    public void showResult(UserSignResult userSignResult) {
        // Called by the talk fragment when its step finishes.
        initTamActivitySignResultFragment(userSignResult);
    }


    /**
     * 用户签到
     *
     * @param photoUrl       自己的图片地址
     * @param launchSignInfo 签到信息
     */

    @Override
    public void userSign(String photoUrl, LaunchSignInfo launchSignInfo) {
        // The photo URL becomes the talk page's image path, and the other three values are taken
        // from the same LaunchSignInfo.
        ininTamActivitySignTalkFragment(photoUrl, launchSignInfo.getActivityId(),
                launchSignInfo.getSignId(), launchSignInfo.getActivityName());
    }
}
