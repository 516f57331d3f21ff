/*
 * Lets the user type a notice of at most 500 characters for the activity whose id arrives in the
 * "activityId" extra, then hands the text to the presenter to publish. onCreate sets the window
 * mode, then initData creates the presenter and input manager, then initComponents binds the back
 * button, the counted edit box and the release button. A click with non-blank text hides the
 * keyboard and calls the presenter. The presenter receives this activity as its view, so the
 * progress, error and backToTamChat methods below are its way back. backToTamChat returns the
 * notice id, activity material id and content to the caller and closes the screen.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.tam.presenter.TamLaunchPublicNoticePresenter;
import com.galmetra.android.defaults.tam.view.TamLaunchPublicNoticeView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.textview.TbcTextView;

/**
 * 发布公告界面
 */
public class TamLaunchPublicNoticeActivity extends BaseAppCompatActivity implements TamLaunchPublicNoticeView {

    private Context mContext;
    /**
     * Read once from the launching intent; it is null if the extra is absent and is passed to the
     * presenter as it is.
     */
    private String mActivityId;
    private TbcProgressBar progressBar;
    private EditText contentEt;
    /**
     * Set in initData; hideSoftInput checks it for null before use.
     */
    private InputMethodManager inputManager;

    private TamLaunchPublicNoticePresenter mLaunchPublicNoticePresenter;

    /**
     * Sets both the input filter and the counter's starting text.
     */
    private final static int TEXT_MAX_LENGTH = 500; //文本最大长度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_launch_public_notice);
        // ADJUST_RESIZE makes the window resize, rather than pan, when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initData runs before initComponents, so the presenter and input manager exist before any
        // listener can fire.
        this.initData();
        this.initComponents();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mContext = this;
        mActivityId = getIntent().getStringExtra("activityId");
        mLaunchPublicNoticePresenter = new TamLaunchPublicNoticePresenter(this);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        this.initFinishBtn(R.id.return_btn);
        this.initEditText();
        this.initLaunchBtn();
    }

    /**
     * 初始化编辑框
     */
    private void initEditText() {
        // The counter view is optional: each use is null-checked, so a layout without it still
        // works.
        final TextView textCount = (TextView) this.findViewById(R.id.tam_public_notice_text_count_tv);
        if (textCount != null) {
            // The counter starts at the full limit, e.g. 500, formatted through the shared
            // word-limit string.
            textCount.setText(ResourcesUtils.getString(R.string.app_word_edit_limit, TEXT_MAX_LENGTH));
        }
        this.contentEt = (EditText) this.findViewById(R.id.tam_public_notice_content_et);
        // LengthFilter cuts typed or pasted text beyond 500 characters, so the remaining count
        // computed below stays between 0 and 500.
        InputFilter[] maxLength = {new InputFilter.LengthFilter(TEXT_MAX_LENGTH)};
        this.contentEt.setFilters(maxLength);
        this.contentEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remaining count is recomputed after every edit: 120 typed characters give
                // 380, and a full box gives 0.
                int leftLength = 500 - s.length();
                if (textCount != null) {
                    textCount.setText(ResourcesUtils.getString(R.string.app_word_edit_limit, leftLength));
                }
            }
        });
    }

    /**
     * 初始化发布按钮
     */
    private void initLaunchBtn() {
        TbcTextView launchBtn = (TbcTextView) this.findViewById(R.id.tam_launch_notice_release_btn);
        if (null != launchBtn) {
            launchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is sent exactly as typed; only text that StringUtils.isNotBlank
                    // accepts reaches the presenter.
                    String content = TamLaunchPublicNoticeActivity.this.contentEt.getText().toString();
                    if (StringUtils.isNotBlank(content)) {
                        //隐藏软键盘
                        TamLaunchPublicNoticeActivity.this.hideSoftInput();
                        //发布公告
                        TamLaunchPublicNoticeActivity.this.launchNotice(content);
                    } else {
                        // Blank input never reaches the presenter; its reminder goes through the
                        // same toast path as the presenter's errors.
                        AppErrorInfo appErrorInfo = new AppErrorInfo();
                        appErrorInfo.setCause(ResourcesUtils.getString(R.string.tam_public_notice_empty_content_remind));
                        TamLaunchPublicNoticeActivity.this.showErrorMessage(appErrorInfo);
                    }
                }
            });
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        // If the service lookup returned null, nothing is hidden; onPause calls this too, after
        // contentEt was set in onCreate.
        if (null != this.inputManager) {
            this.inputManager.hideSoftInputFromWindow(this.contentEt.getWindowToken(), 0);
        }
    }

    /**
     * 发布公告
     *
     * @param content 公告内容
     */
    private void launchNotice(String content) {
        this.mLaunchPublicNoticePresenter.launchNotice(this.mActivityId, content);
    }

    @Override
    public void showProgress() {
        // A new progress bar is built on each call and replaces the reference, so hideProgress
        // dismisses the most recent one.
        progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
        progressBar.show();
    }

    @Override
    public void hideProgress() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // Shows the cause text as a short toast.
        ActivityUtils.showShortToast(mContext, appErrorInfo.getCause());
    }

    @Override
    public void backToTamChat(String noticeId, String actMatId, String content) {
        // setResult hands this intent to the activity that started this one for a result; the
        // explicit component does not launch anything here.
        Intent intent = new Intent(mContext, EimChatActivity.class);
        intent.putExtra("materialId", noticeId);
        intent.putExtra("actMatId", actMatId);
        intent.putExtra("material_content", content);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onPause() {
        // Hiding the keyboard on pause keeps it from staying open after this screen leaves the
        // foreground.
        super.onPause();
        //隐藏键盘
        this.hideSoftInput();
    }
}
