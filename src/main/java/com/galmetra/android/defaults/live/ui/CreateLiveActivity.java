/*
 * Screen for creating a live event: the user picks a cover image, types a name, introduction and
 * password, and picks a live type. The picked image is first copied into the cache directory,
 * because the presenter's upload needs a local file path. Pressing create checks the name and
 * cover, builds a VHallActivityInfo from the form and the current user's name, and hands it to
 * CreateLivePresenter with the user id, corp code and the two app keys. On success the presenter
 * calls showCreateLiveSuccess, which records an event, returns RESULT_OK and closes the screen.
 */
package com.galmetra.android.defaults.live.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.live.constants.LiveType;
import com.galmetra.android.defaults.live.constants.UmengStatisticsEventKey;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.defaults.live.presenter.CreateLivePresenter;
import com.galmetra.android.defaults.live.util.UmengStatistics;
import com.galmetra.android.defaults.live.view.CreateLiveView;
import com.galmetra.android.mc.character.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 创建直播：填写直播信息、选择封面，上传封面后创建直播活动
 */
public class CreateLiveActivity extends BaseMVPActivity<CreateLivePresenter> implements CreateLiveView {

    // 微吼应用的AppKey和SecretKey，部署时换成机构自己的
    private static final String VHALL_APP_KEY = "YOUR_VHALL_APP_KEY";
    private static final String VHALL_SECRET_KEY = "YOUR_VHALL_SECRET_KEY";

    /**
     * Request code that onActivityResult uses to recognise the image-picker result.
     */
    private static final int REQUEST_PICK_COVER = 1;

    private ImageView mCoverImageView;
    private EditText mNameEditText;
    private EditText mIntroEditText;
    private EditText mPasswordEditText;
    private RadioGroup mLiveTypeRadioGroup;
    /**
     * Set only after a picked image has been copied; while it is null, createLive refuses to
     * submit.
     */
    private String mCoverLocalPath;

    @Override
    protected CreateLivePresenter initPresenter() {
        return new CreateLivePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the view event on every onCreate, so a recreated screen, for example after
        // rotation, counts again.
        new UmengStatistics(this).recordEvent(UmengStatisticsEventKey.VhallLiveCreatView);
        setContentView(R.layout.live_create_activity);
        initFinishBtn(R.id.return_btn);

        mCoverImageView = (ImageView) findViewById(R.id.live_create_cover_iv);
        mNameEditText = (EditText) findViewById(R.id.live_create_name_et);
        mIntroEditText = (EditText) findViewById(R.id.live_create_intro_et);
        mPasswordEditText = (EditText) findViewById(R.id.live_create_password_et);
        mLiveTypeRadioGroup = (RadioGroup) findViewById(R.id.live_create_type_rg);

        mCoverImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_COVER);
            }
        });
        findViewById(R.id.live_create_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createLive();
            }
        });
    }

    private void createLive() {
        String name = mNameEditText.getText().toString().trim();
        // The name is checked first and then the cover. The introduction and password may be left
        // empty and are sent as empty strings.
        if (StringUtils.isEmpty(name)) {
            ActivityUtils.showShortToast(this, R.string.live_create_name_empty);
            return;
        }
        if (mCoverLocalPath == null) {
            ActivityUtils.showShortToast(this, R.string.live_create_cover_empty);
            return;
        }
        VHallActivityInfo activityInfo = new VHallActivityInfo();
        activityInfo.setActivityName(name);
        activityInfo.setIntroduction(mIntroEditText.getText().toString().trim());
        activityInfo.setPassword(mPasswordEditText.getText().toString().trim());
        activityInfo.setLiveType(getLiveType());
        activityInfo.setAnchorName(MainApplication.getUserName());
        // The presenter does the upload and the creation, and its result comes back through
        // showCreateLiveSuccess.
        mPresenter.createLiveActivity(mCoverLocalPath, MainApplication.getCurrentUserId(), MainApplication.getCorpCode(),
                activityInfo, VHALL_APP_KEY, VHALL_SECRET_KEY);
    }

    private String getLiveType() {
        int checkedId = mLiveTypeRadioGroup.getCheckedRadioButtonId();
        // If no button is checked, getCheckedRadioButtonId returns -1, which matches neither case,
        // so the type falls back to LiveType.VIDEO.
        if (checkedId == R.id.live_create_type_doc_audio) {
            return LiveType.DOC_AUDIO;
        } else if (checkedId == R.id.live_create_type_doc_video) {
            return LiveType.DOC_VIDEO;
        }
        return LiveType.VIDEO;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data Uri, leaves the previous cover in place.
        if (requestCode == REQUEST_PICK_COVER && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File coverFile = copyCover(data.getData());
            if (coverFile == null) {
                ActivityUtils.showShortToast(this, R.string.live_create_cover_failed);
                return;
            }
            mCoverLocalPath = coverFile.getPath();
            // The preview is decoded at full size from the copied file.
            mCoverImageView.setImageBitmap(BitmapFactory.decodeFile(mCoverLocalPath));
        }
    }

    // 把选中的图片复制到缓存目录，上传需要本地文件
    private File copyCover(Uri uri) {
        // The file name is fixed, so each new pick overwrites the last copy and the stored path
        // stays the same.
        File coverFile = new File(getCacheDir(), "live_cover.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(coverFile)) {
            // openInputStream may return null for a provider that gives no stream; that is treated
            // as a failed copy.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1; try-with-resources closes both streams,
            // even on an IOException.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return coverFile;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void showCreateLiveSuccess(VHallActivityInfo activityInfo) {
        new UmengStatistics(this).recordEvent(UmengStatisticsEventKey.live_create);
        ActivityUtils.showShortToast(this, R.string.live_create_success);
        // RESULT_OK lets the caller know a live event was created, for example to refresh its
        // list.
        setResult(RESULT_OK);
        finish();
    }
}
