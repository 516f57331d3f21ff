/*
 * Shows one course's evaluation screen in one of two modes: a form with agree and disagree
 * buttons, or statistics with two percentage bars. onCreate reads the course id, name and cover
 * URL from the intent and asks the presenter whether the user has already rated the course. The
 * view methods switch between the two layouts and fill them. setStatisticsInfo turns the praise
 * and unpraise counts into rounded percentages, then a Handler owned by the activity animates both
 * progress bars toward them, one point every 15 ms.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tmc.domain.UserPraiseRecord;
import com.galmetra.android.defaults.tmc.presenter.TmcEvaluatePresenter;
import com.galmetra.android.defaults.tmc.view.TmcEvaluateView;

public class TmcEvaluateActivity extends BaseMVPActivity<TmcEvaluatePresenter>
        implements TmcEvaluateView {

    /**
     * Read from the "courseId" extra; sent to the presenter and stamped onto the record when the
     * user rates the course.
     */
    private String mCourseId;

    private String mCourseName;

    private String mCourseCoverUrl;

    private Context mContext;

    private LinearLayout mOperateLayout;

    private LinearLayout mStatisticsLayout;

    private TextView mTitleTv;

    private RadioButton mAgreeRbt;

    private RadioButton mDisagreeRbt;

    private ProgressBar mUsefulProgressBar;

    private ProgressBar mUselessProgressBar;

    /**
     * Target percentage for the useful bar, set in setStatisticsInfo before the animation starts;
     * the handler stops stepping once progress reaches it.
     */
    private int mUsefulProportionNum;

    private int mUselessProportionNum;

    private ProgressAnimHandler mHandler;

    /**
     * Message codes that let one handler run two separate animation loops, one per bar.
     */
    private final int USEFUL_PROGRESS_FLAG = 100;

    private final int USELESS_PROGRESS_FLAG = 200;

    /**
     * Value currently drawn on the useful bar; only the handler changes it, raising it by one per
     * message until it equals the target.
     */
    private int usefulProgressStart = 0;

    private int uselessProgressStart = 0;

    @Override
    protected TmcEvaluatePresenter initPresenter() {
        return new TmcEvaluatePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tmc_course_evaluate);
        // initData must run first: it builds the handler and reads mCourseId, which the presenter
        // call below needs, and initComponents must find the layouts before any view callback
        // toggles them.
        initData();
        initComponents();
        //获取某人对当前课程有无评价记录
        mPresenter.getUserIsEvaluated(mCourseId);
    }

    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        mCourseId = intent.getStringExtra("courseId");
        mCourseName = intent.getStringExtra("courseName");
        mCourseCoverUrl = intent.getStringExtra("coverImgUrl");
        mHandler = new ProgressAnimHandler();
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        mTitleTv = (TextView) findViewById(R.id.tmc_evaluate_title_tv);
        mOperateLayout = (LinearLayout) findViewById(R.id.tmc_evaluate_operate_layout);
        mStatisticsLayout = (LinearLayout) findViewById(R.id.tmc_evaluate_statistics_layout);
    }


    @Override
    public void showOperateLayout() {
        // The two layouts are shown one at a time; each method shows one and hides the other.
        mOperateLayout.setVisibility(View.VISIBLE);
        mStatisticsLayout.setVisibility(View.GONE);
    }

    @Override
    public void showStatisticsLayout() {
        mStatisticsLayout.setVisibility(View.VISIBLE);
        mOperateLayout.setVisibility(View.GONE);

    }

    @Override
    public void setStatisticsInfo(UserPraiseRecord userPraiseRecord) {
        String userEvaluateResult = userPraiseRecord.getStatus();
        mTitleTv.setText(ResourcesUtils.getString(R.string.tmc_course_evaluate_statistics));

        TextView statisticsPromptTv = (TextView) findViewById(R.id.tmc_evaluate_statistics_prompt);
        if (statisticsPromptTv != null) {
            // "USEFUL".equals also accepts a null status; any value other than "USEFUL", null
            // included, selects the useless prompt.
            if ("USEFUL".equals(userEvaluateResult)) {
                Integer praiseCount = userPraiseRecord.getPraiseCount();
                // The count is formatted minus one, so a praise count of 5 shows as 4.
                statisticsPromptTv.setText(ResourcesUtils.getString(
                        R.string.tmc_evaluate_statistics_usable_prompt,
                        (praiseCount - 1)));
            } else {
                Integer unPraiseCount = userPraiseRecord.getUnPraiseCount();
                statisticsPromptTv.setText(ResourcesUtils.getString(
                        R.string.tmc_evaluate_statistics_useless_prompt,
                        (unPraiseCount - 1)));
            }
        }

        // Both percentages are computed as doubles from this total and rounded separately. For 3
        // useful and 4 useless, 300/7 = 42.86 gives 43 and 400/7 = 57.14 gives 57. For 1 and 7
        // they are 12.5 and 87.5, which Math.round makes 13 and 88. When the total is 0 the
        // division gives NaN, which Math.round turns into 0.
        int totalEvaluateCount = userPraiseRecord.getPraiseCount() + userPraiseRecord
                .getUnPraiseCount();
        double usefulProportion =
                ((double) userPraiseRecord.getPraiseCount() / totalEvaluateCount)
                        * 100.0;
        mUsefulProportionNum = (int) Math.round(usefulProportion);
        TextView usefulNumTv = (TextView) findViewById(R.id.tmc_evaluate_statistics_usable_value);
        if (usefulNumTv != null) {
            usefulNumTv.setText(ResourcesUtils.getString(
                    R.string.tmc_evaluate_statistics_num,
                    mUsefulProportionNum));
        }
        // The bars must be looked up before showProportionAnim, because the handler writes to
        // these fields.
        mUsefulProgressBar = (ProgressBar) findViewById(R.id.tmc_evaluate_statistics_usable_seekbar);

        double uselessProportion =
                ((double) userPraiseRecord.getUnPraiseCount() / totalEvaluateCount)
                        * 100.0;
        mUselessProportionNum = (int) Math.round(uselessProportion);

        TextView uselessNumTv = (TextView) findViewById(
                R.id.tmc_evaluate_statistics_useless_value);
        if (uselessNumTv != null) {
            uselessNumTv.setText(ResourcesUtils.getString(
                    R.string.tmc_evaluate_statistics_num,
                    mUselessProportionNum));
        }
        mUselessProgressBar = (ProgressBar) findViewById(
                R.id.tmc_evaluate_statistics_useless_seekbar);
        showProportionAnim();
    }

    private void showProportionAnim() {
        // Both loops share one handler and run interleaved; each message only reposts its own
        // code.
        mHandler.sendEmptyMessage(USEFUL_PROGRESS_FLAG);
        mHandler.sendEmptyMessage(USELESS_PROGRESS_FLAG);
    }

    @Override
    public void setOperateInfo(final UserPraiseRecord userPraiseRecord) {
        mTitleTv.setText(mCourseName);

        ImageView coverIv = (ImageView) findViewById(R.id.tmc_evaluate_operate_cover_image);
        if (coverIv != null) {
            // While the cover loads, and if it fails, the course placeholder drawable is shown.
            ImageLoader.setImageView(coverIv,
                    mCourseCoverUrl, R.drawable.tmc_course_synopsis_empty, mContext);
        }
        mAgreeRbt = (RadioButton) findViewById(R.id.tmc_evaluate_operate_agree_btn);
        // Only a change to checked sends anything. The record passed in is changed in place, given
        // the course id and a status, and then handed to the presenter. When the other button is
        // unchecked, its listener gets false and ignores it.
        mAgreeRbt.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    userPraiseRecord.setCourseId(mCourseId);
                    userPraiseRecord.setStatus("USEFUL");
                    mPresenter.evaluateCourse(userPraiseRecord);
                }
            }
        });

        mDisagreeRbt = (RadioButton) findViewById(R.id.tmc_evaluate_operate_disagree_btn);
        mDisagreeRbt.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    userPraiseRecord.setCourseId(mCourseId);
                    userPraiseRecord.setStatus("USELESS");
                    mPresenter.evaluateCourse(userPraiseRecord);
                }
            }
        });

    }

    /**
     * Created in initData during onCreate, so it runs on the main thread. Each message sets its
     * bar to the current value, then raises the value and posts itself again after 15 ms until it
     * reaches the target. A target of 43 takes 44 messages, about 650 ms. When it stops,
     * removeMessages clears any pending duplicates of that code.
     */
    private class ProgressAnimHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == USEFUL_PROGRESS_FLAG) {
                mUsefulProgressBar.setProgress(usefulProgressStart);
                if (usefulProgressStart < mUsefulProportionNum) {
                    usefulProgressStart++;
                    mHandler.sendEmptyMessageDelayed(USEFUL_PROGRESS_FLAG, 15);
                } else {
                    mHandler.removeMessages(USEFUL_PROGRESS_FLAG);
                }
            } else if (msg.what == USELESS_PROGRESS_FLAG) {
                mUselessProgressBar.setProgress(uselessProgressStart);
                if (uselessProgressStart < mUselessProportionNum) {
                    uselessProgressStart++;
                    mHandler.sendEmptyMessageDelayed(USELESS_PROGRESS_FLAG, 15);
                } else {
                    mHandler.removeMessages(USELESS_PROGRESS_FLAG);
                }
            }
        }

    }
}
