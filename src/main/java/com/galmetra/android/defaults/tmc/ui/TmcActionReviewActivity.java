/*
 * Shows a micro-course's review list, opens unlocked items by their source type, offers to spend
 * credit on locked items once the whole course is completed, and lets the user remove the course.
 * The course name and id come from the launching intent in initData, which must run before
 * initComponents because the title and the list adapter read them. The presenter fetches the
 * available score, unlocks items and removes the course, then reports back through the view
 * callbacks. Several of those callbacks act on unlock-dialog views that showUnlockDialog stores in
 * fields. The list adapter reports load completion through ReviewHandler, which enables the delete
 * button only while the course is not fully completed.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.tmc.adapter.TmcActionReviewListAdapter;
import com.galmetra.android.defaults.tmc.adapter.TmcActionReviewListAdapter.OnScoItemClickListener;
import com.galmetra.android.defaults.tmc.constants.TmcConstants;
import com.galmetra.android.defaults.tmc.domain.TmcCourseSco;
import com.galmetra.android.defaults.tmc.presenter.TmcActionReviewPresenter;
import com.galmetra.android.defaults.tmc.util.TmcUtil;
import com.galmetra.android.defaults.tmc.view.TmcActionReviewView;
import com.galmetra.android.mc.comp.image.LoadingView;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.num.RoundTool;
import com.galmetra.android.mc.util.DensityUtils;

public class TmcActionReviewActivity extends BaseMVPActivity<TmcActionReviewPresenter> implements TmcActionReviewView{
    
    private Context mContext;
    private String mMicroCourseName;
    private String mMicroCourseId;
    /**
     * Set each time showUnlockDialog runs and null before the first one, so the presenter
     * callbacks that use it do nothing until then.
     */
    private LoadingView mUnlockDialogLoadingView;
    /**
     * Holds the score text view of the most recently shown unlock dialog, which showAvailableScore
     * writes into.
     */
    private TextView mCurrentScore;
    /**
     * Holds the OK button of the most recently shown unlock dialog; setUnlockOkBtnEnable acts on
     * it.
     */
    private Button mUnlockOkBtn;
    private TmcActionReviewListAdapter mReviewListAdapter;
    /**
     * Passed to the list adapter, which sends it a load-completed message carrying the
     * course-completed flag.
     */
    private ReviewHandler mHandler;
    
    /**
     * Kept as a field so ReviewHandler can toggle it after each list load.
     */
    private TextView mDeleteBtn;

    @Override
    protected TmcActionReviewPresenter initPresenter() {
        return new TmcActionReviewPresenter(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tmc_action_review);
        // Must come first, because initComponents passes mMicroCourseId to the adapter and shows
        // mMicroCourseName as the title.
        initData();
        initComponents();
    }

    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        // A missing extra leaves these fields null, which then reach the title, the adapter and
        // every intent built below.
        mMicroCourseName = intent.getStringExtra("courseName");
        mMicroCourseId = intent.getStringExtra("courseId");
        mHandler = new ReviewHandler();
    }
    
    private void initComponents() {
        TextView returnBtn = (TextView) findViewById(R.id.return_btn);
        if(returnBtn != null){
            returnBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                        finish();
                }
            });
        }
        TextView title_tv = (TextView) findViewById(R.id.tmc_review_title_tv);
        if(title_tv != null){
            title_tv.setText(mMicroCourseName);
        }

        mDeleteBtn = (TextView) findViewById(R.id.tmc_review_delete_btn);
        mDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    showDeleteCourseDialog();
            }
        });
        
        TbcListView review_listview = (TbcListView) findViewById(R.id.tmc_review_listview);
        if (review_listview != null) {
            // The adapter gets the list view, course id, handler and context, and loads data
            // straight away with updateData(true).
            mReviewListAdapter = new TmcActionReviewListAdapter(review_listview, mMicroCourseId, mHandler, mContext);
            review_listview.setAdapter(mReviewListAdapter);
            mReviewListAdapter.updateData(true);
            mReviewListAdapter.setOnScoItemClickListener(new OnScoItemClickListener() {
                @Override
                public void onLockedItemClick(boolean isTotalCourseAllCompleted, TmcCourseSco courseSco) {
                    if(isTotalCourseAllCompleted){
                        Double unloclCredit = courseSco.getParentUnlockCredit();
                        if(unloclCredit == null){
                            showUnlockUnAvailableDialog(UnlockUnavailableReason.SYSTEM_DESIGN); 
                        } else {
                            // The dialog is shown before the score request so that the loading
                            // view and score fields point at this dialog's views when the
                            // presenter calls back.
                            showUnlockDialog(courseSco);
                            mPresenter.getUserAvailableScore();
                        }
                    } else {
                        showUnlockUnAvailableDialog(UnlockUnavailableReason.TASK_UNCOMPLETED);
                    }
                }

                @Override
                public void onUnLockedItemClick(TmcCourseSco courseSco, String courseCoverUrl) {
                    if(courseSco.getMaterialInfo() != null){
                        String courseType = courseSco.getMaterialInfo().getSourceType();
                        if("COURSE_EVALUATE".equals(courseType)){
                            Intent intent = new Intent(mContext, TmcEvaluateActivity.class);
                            intent.putExtra("courseId", mMicroCourseId);
                            intent.putExtra("courseName", mMicroCourseName);
                            intent.putExtra("coverImgUrl", courseCoverUrl);
                            startActivity(intent);   
                        } else if ("summary".equals(courseType)) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, TmcCourseSummaryActivity.class);
                            intent.putExtra("courseId", mMicroCourseId);
                            startActivity(intent); 
                        }else if("EVALUATION".equals(courseType)
                                || "QUESTIONNAIRE".equals(courseType)
                                || "EXAM".equals(courseType)
                                || "MICRO_COURSE".equals(courseType)){
                            Intent intent = new Intent();
                            intent.setClass(mContext, TmcWebviewActivity.class); 
                            String url = TmcUtil.getTmcLink(courseType, mMicroCourseId, courseSco.getParentTaskId(), courseSco.getResourceId(), courseSco.getMaterialInfo().getMaterialId());
                            intent.putExtra("web_url", url);
                            intent.putExtra("web_title", mMicroCourseName);
                            startActivity(intent); 
                        } else if("MICRO_WEBSITE".equals(courseType)){
                            Intent intent = new Intent();
                            intent.setClass(mContext, TmcWebviewActivity.class); 
                            String url = TmcUtil.getTmcLink(courseType, mMicroCourseId, courseSco.getParentTaskId(), courseSco.getResourceId(), courseSco.getMaterialInfo().getMaterialId());
                            intent.putExtra("web_url", url);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }
    
    /**
     * Builds a full-width notice whose height is the screen width divided by 1.4; on a 1080 px
     * screen that gives 771 px.
     */
    private void showUnlockUnAvailableDialog(UnlockUnavailableReason reason) {
        final UnlockUnavailableDialog unavailableDialog = new UnlockUnavailableDialog(mContext, R.style.app_dialog_with_shadow_theme);
        // show() runs first because the dialog inflates its layout in onCreate, which only runs
        // during the first show, so findViewById would return null before it.
        unavailableDialog.show();
        
        RelativeLayout dialogLayout = (RelativeLayout) unavailableDialog.findViewById(R.id.tmc_review_unlock_unavailable_dialog_layout);
        int width = DensityUtils.getScreenWidth(mContext);
        double propotion = 1.4;
        int height = (int) Math.round(width/propotion);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        dialogLayout.setLayoutParams(params);
        
        final ImageView dialogBg = (ImageView) unavailableDialog.findViewById(R.id.tmc_review_unlock_unavailable_dialog_bg_iv);
        // The reason selects the background image and which of the two OK buttons is used.
        if(UnlockUnavailableReason.TASK_UNCOMPLETED.equals(reason)){
            dialogBg.setImageResource(R.drawable.tmc_unavailable_lock_uncompleted_dialog_bg);
        } else {
            dialogBg.setImageResource(R.drawable.tmc_unavailable_lock_sys_dialog_bg);
        }
        
        double btnWidthPropotion = 3.0;
        double btnHeightPropotion = 4.5;
        double btnPaddingPropotion = 6.0;
        // On a 1080 px screen the button is 360 px wide (1080/3) and 80 px high (360/4.5), with a
        // bottom margin of 129 px (771/6 = 128.5, rounded).
        int btnWidth = (int) Math.round(width/btnWidthPropotion);
        int btnHeigth = (int) Math.round(btnWidth/btnHeightPropotion);
        Button sysOkBtn =  (Button) unavailableDialog.findViewById(R.id.tmc_review_unlock_sys_dialog_ok_btn);
        Button unCompletedOkBtn = (Button) unavailableDialog.findViewById(R.id.tmc_review_unlock_uncompleted_dialog_ok_btn);
        // Only one OK button is made visible, but both receive a dismiss listener, so whichever is
        // shown closes the dialog.
        if(UnlockUnavailableReason.TASK_UNCOMPLETED.equals(reason)){
            sysOkBtn.setVisibility(View.GONE);
            unCompletedOkBtn.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) unCompletedOkBtn.getLayoutParams();
            btnParams.width = btnWidth;
            btnParams.height = btnHeigth;
            btnParams.bottomMargin = (int) Math.round(height/btnPaddingPropotion);
            unCompletedOkBtn.setLayoutParams(btnParams);
        } else {
            unCompletedOkBtn.setVisibility(View.GONE);
            sysOkBtn.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) sysOkBtn.getLayoutParams();
            btnParams.width = btnWidth;
            btnParams.height = btnHeigth;
            btnParams.bottomMargin = (int) Math.round(height/btnPaddingPropotion);
            sysOkBtn.setLayoutParams(btnParams);
        }
        sysOkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {   
                unavailableDialog.dismiss();
            }
        });
          
        unCompletedOkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {   
                unavailableDialog.dismiss();
            }
        });
    }

    /**
     * Shows the cost of unlocking and, once the presenter reports it, the user's current score;
     * its loading view, score text and OK button are stored in fields for those callbacks.
     */
    public void showUnlockDialog(final TmcCourseSco tmcCourseSco){
        final UnlockDialog unlockDialog = new UnlockDialog(mContext, R.style.app_dialog_with_shadow_theme);
        unlockDialog.show();
        
        ImageView headImg = (ImageView) unlockDialog.findViewById(R.id.tmc_unlock_dialog_user_head); 
        ImageLoader.setHeadRoundImageView(headImg, MainApplication.getFaceUrl(), mContext);
        
        mUnlockDialogLoadingView = (LoadingView) unlockDialog.findViewById(R.id.tmc_unlock_dialog_loading_view);
        mCurrentScore = (TextView) unlockDialog.findViewById(R.id.tmc_unlock_dialog_current_score);
        TextView unlockScore = (TextView) unlockDialog.findViewById(R.id.tmc_unlock_dialog_unlock_score);
        // The caller has already checked that the credit is non-null, so unboxing is sound here; a
        // credit of 12.5 displays as 13.
        unlockScore.setText(""+Math.round(tmcCourseSco.getParentUnlockCredit()));
        
        mUnlockOkBtn = (Button) unlockDialog.findViewById(R.id.tmc_unlock_dialog_ok_btn);
        // The OK button is also enabled from setUnlockOkBtnEnable.
        mUnlockOkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request is sent, and the unlock uses the parent's
                // credit and parent task id rather than the item's own.
                unlockDialog.dismiss();
                mPresenter.unlockCourseItem(mMicroCourseId, tmcCourseSco.getParentUnlockCredit(), tmcCourseSco.getParentTaskId());
            }
        });
        Button unlockCancelBtn = (Button) unlockDialog.findViewById(R.id.tmc_unlock_dialog_cancel_btn);
        unlockCancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockDialog.dismiss();
            }
        });
        
        View dismissBtn = unlockDialog.findViewById(R.id.tmc_unlock_dialog_dismiss_btn);
        dismissBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                unlockDialog.dismiss();
            }
        });
    }
    
    /**
     * Asks the user to confirm removing the course, sizing the dialog from the screen width the
     * same way as the unavailable notice.
     */
    public void showDeleteCourseDialog(){
        final DeleteCourseDialog deleteCourseDialog = new DeleteCourseDialog(mContext, R.style.app_dialog_with_shadow_theme);
        deleteCourseDialog.show();
        
        RelativeLayout dialogLayout = (RelativeLayout) deleteCourseDialog.findViewById(R.id.tmc_review_delete_course_dialog_layout);
        int width = DensityUtils.getScreenWidth(mContext);
        double propotion = 1.4;
        int height = (int) Math.round(width/propotion);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        dialogLayout.setLayoutParams(params);
        
        LinearLayout btnLayout = (LinearLayout) deleteCourseDialog.findViewById(R.id.tmc_delete_course_btn_layout);
        RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) btnLayout.getLayoutParams();
        double btnHeightPropotion = 12.0;
        double btnPaddingPropotion = 4.5;
        // On a 1080 px screen the button row is 1080 px wide and 90 px high (1080/12), with a
        // bottom margin of 171 px (771/4.5 ≈ 171.3).
        int btnHeigth = (int) Math.round(width/btnHeightPropotion);
        btnParams.width = width ;
        btnParams.height = btnHeigth;
        btnParams.bottomMargin = (int) Math.round(height/btnPaddingPropotion);
        btnLayout.setLayoutParams(btnParams);
        
        Button okBtn = (Button) deleteCourseDialog.findViewById(R.id.tmc_delete_course_ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCourseDialog.dismiss();
                // The presenter removes the course; afterwards it is expected to call
                // backToOptionalCourseActivity.
                mPresenter.removeSelectMicroCourse(mMicroCourseId);
            }
        });
        Button cancelBtn = (Button) deleteCourseDialog.findViewById(R.id.tmc_delete_course_cancel_btn);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCourseDialog.dismiss();
            }
        });
    }
    
    @Override
    public void backToOptionalCourseActivity() {
        Intent intent = new Intent();
        intent.setClass(this, TmcMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if(TmcCourseMultitaskAndDetailsActivity.instance != null){
            TmcCourseMultitaskAndDetailsActivity.instance.finish();
        }
        
        finish();
    }

    @Override
    public void showGetScoreLodingView() {
        if (mUnlockDialogLoadingView != null) {
            mUnlockDialogLoadingView.show();
        }
    }

    @Override
    public void hideGetScoreLodingView() {
        if (mUnlockDialogLoadingView != null) {
            mUnlockDialogLoadingView.dismiss();
        }
    }
    
    @Override
    public void setUnlockOkBtnEnable() {
        if (mUnlockOkBtn != null) {
            mUnlockOkBtn.setEnabled(true);
        }
    }

    @Override
    public void showAvailableScore(double score) {
        if (mCurrentScore != null) {
            mCurrentScore.setText(String.valueOf(RoundTool.roundDouble(score, 2, 4)));
        }
    }

    @Override
    public void updateList() {
        if(mReviewListAdapter != null){
            mReviewListAdapter.updateData(true);
        }
    }
    
    @Override
    public void showUnlockSuccessHints(String hint) {
        ActivityUtils.showMiddleShortToast(mContext, hint);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if(mReviewListAdapter != null){
            mReviewListAdapter.updateData(true);
        }
    }

    /**
     * Inflates its layout only in onCreate, so callers must call show() before looking up its
     * views.
     */
    private class UnlockDialog extends Dialog {
        Context context;
        public UnlockDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.tmc_review_unlock_dialog);
        }
    }
    
    /**
     * Inflates the unavailable-notice layout, whose two OK buttons and background the caller
     * configures after show().
     */
    private class UnlockUnavailableDialog extends Dialog {
        Context context;
        public UnlockUnavailableDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.tmc_review_unlock_unavailable_dialog);
        }
    }
    
    /**
     * Inflates the delete-confirmation layout, whose button row the caller resizes after show().
     */
    private class DeleteCourseDialog extends Dialog {
        Context context;
        public DeleteCourseDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.tmc_review_delete_course_dialog);
        }
    }
    
    /**
     * Created in onCreate and so bound to the main thread's looper, which lets it touch mDeleteBtn
     * directly.
     */
    private class ReviewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code are ignored, as is a load-completed message without a
            // data bundle.
            if(msg.what == TmcConstants.REVIEW_LOAD_COMPLETED){
                Bundle bundle = msg.getData();
                if(bundle != null){
                    boolean isTotalCourseCompleted = bundle.getBoolean(TmcConstants.REVIEW_ISTOTALCOURSEALLCOMPLETED);
                    // A fully completed course cannot be deleted; a missing flag reads as false
                    // and leaves delete enabled.
                    mDeleteBtn.setEnabled(!isTotalCourseCompleted);
                }
            }
            
        }
    }
    
    /**
     * Selects the background and OK button of the unavailable notice.
     */
    private enum UnlockUnavailableReason{
        TASK_UNCOMPLETED,
        SYSTEM_DESIGN
    }
}
