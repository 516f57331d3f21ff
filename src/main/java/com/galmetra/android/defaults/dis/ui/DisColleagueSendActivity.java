/*
 * Lets the user write a colleague-circle post, with a 140-character remaining counter, and attach
 * images taken with the camera or picked from the album; it then uploads the images and publishes
 * the post. Images live in three lists. gridImgPathList is what the grid shows and what gets
 * uploaded, while cameraImgPathList and photoImgPathList record where each image came from.
 * DiscoverUtil fills these lists after camera or album results, and refreshList prunes them after
 * the image viewer deletes some. Publishing runs from the post button through initContentInfo to
 * upLoadImage, which chains the file upload into publishColleagueMessage and, on success, jumps to
 * DisWorkmateCircleActivity. The back key and the return button ask for confirmation only when
 * images are attached.
 */
package com.galmetra.android.defaults.dis.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.comp.TbcMenuDialog;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.dis.adapter.SendColleagueAdapter;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.constants.DisConstants;
import com.galmetra.android.defaults.dis.util.DiscoverUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.domain.PhotoWall;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class DisColleagueSendActivity extends BaseAppCompatActivity {
    /**
     * Forwarded to DisWorkmateCircleActivity in jumpIntent.
     */
    private String activityId;
    /**
     * Request codes passed to requestPermissions for the camera and album menu choices.
     */
    private static final int CAMERA_REQUESTPERMISSIONCODE = 1;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 3;
    private SendColleagueAdapter adapter;

    private EditText contentEditText;
    private TbcProgressBar mTbcProgressBar;
    /**
     * Created fresh on every post-button click and filled by initContentInfo.
     */
    PhotoWall photoWall;
    /**
     * Images shown in the grid and uploaded on publish; onActivityResult may replace it with a new
     * list object from the image viewer.
     */
    ArrayList<String> gridImgPathList = new ArrayList<String>();
    /**
     * Holds the result of TamUtil.openCamera, which DiscoverUtil.exitCamera consumes when the
     * camera returns.
     */
    List<String> cameraPicList = new ArrayList<String>();
    /**
     * Origin lists that refreshList keeps in step with gridImgPathList, so each holds only paths
     * still in the grid.
     */
    ArrayList<String> cameraImgPathList = new ArrayList<String>();
    ArrayList<String> photoImgPathList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_colleague_send);
        initComponents();
    }

    private void initComponents() {
        initReturnBtn();
        initContentEditor();
        initImgGridView();
        initPostBtn();
    }

    private void initData() {
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityId");
        photoImgPathList = intent.getStringArrayListExtra("photo_img_path_list");
        cameraImgPathList = intent.getStringArrayListExtra("camera_img_path_list");
        gridImgPathList.addAll(photoImgPathList);
        gridImgPathList.addAll(cameraImgPathList);
    }


    private void initReturnBtn() {
        TbcDrawableTextView returnBtn = (TbcDrawableTextView) findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showReturnDiolog();
            }
        });
    }

    private void initContentEditor() {
        contentEditText = (EditText) findViewById(R.id.dis_testimonials_et_content);
        contentEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {
                // Remaining count is 140 minus the current length; for example, 20 characters
                // entered shows 120 remaining.
                int leftLength = 140 - s.length();
                TextView wordCount = (TextView) findViewById(R.id.dis_testimonials_tv_word_count);
                wordCount.setText("您还可以输入" + leftLength +"字");
                
            }
        });
    }

    private void initImgGridView() {
        GridView smallImgGridView = (GridView) findViewById(R.id.dis_send_colleague_img_gridView);
        adapter = new SendColleagueAdapter(this, gridImgPathList);
        smallImgGridView.setAdapter(adapter);
        smallImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A position equal to the image count is the cell after the last image and opens
                // the add-image menu; any other position opens the viewer at that image.
                if (position == gridImgPathList.size()) {
                    initAddImageBtn();
                } else {
                    Intent intent = new Intent(DisColleagueSendActivity.this, CommonShowImageActivity.class);
                    ArrayList<String> newPathList = new ArrayList<String>();
                    for (int i = 0; i < gridImgPathList.size(); i++) {
                        String newUri = "file://" + gridImgPathList.get(i);
                        newPathList.add(newUri);
                    }
                    intent.putStringArrayListExtra("url", newPathList);
                    intent.putExtra("position", position);
                    // Lets the viewer delete images; request code 16 brings the surviving list
                    // back in onActivityResult.
                    intent.putExtra("delete_image", true);
                    startActivityForResult(intent, 16);
                }

            }
        });
    }

    private void initAddImageBtn() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed before the menu dialog is shown.
        imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        TbcMenuDialog menuDialog = new TbcMenuDialog.Builder().context(this).title(null)
        		/* 支持多个选项 */
            .items(ResourcesUtils.getString(R.string.app_menu_select_from_camera),
            		ResourcesUtils.getString(R.string.app_menu_select_from_alum)).
             itemSelectedListener(new TbcMenuDialog.ItemSelectedListener() {

                            @TargetApi(Build.VERSION_CODES.M)
                            public void itemSelected(String itemTitle, int position) {
                                // Item 0 is the camera and item 1 the album; when the matching
                                // permission is missing, only the permission request is made and
                                // nothing is opened in this call.
                                if(position == 0) {
                                    if(ActivityCompat
                                            .checkSelfPermission(DisColleagueSendActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                                        ActivityCompat.requestPermissions(DisColleagueSendActivity.this,
                                                new String[] { Manifest.permission.CAMERA }, CAMERA_REQUESTPERMISSIONCODE);
                                    } else {
                                        // Keeps the list openCamera returns so onActivityResult
                                        // can pass it to DiscoverUtil.exitCamera.
                                        cameraPicList = TamUtil.openCamera(DisColleagueSendActivity.this);
                                    }
                                } else if (position == 1) {
                                    if(ActivityCompat
                                            .checkSelfPermission(DisColleagueSendActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                                        ActivityCompat.requestPermissions(DisColleagueSendActivity.this,
                                                new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                                    } else {
                                        // The album picker receives both origin lists; the chosen
                                        // images are merged in onActivityResult through
                                        // DiscoverUtil.exitLocalAlbum.
                                        TamUtil.openSystemAlbum(DisColleagueSendActivity.this, cameraImgPathList, photoImgPathList);
                                    }
                                }
                            }
                        }).build();

        menuDialog.show();
    }

    private void initContentInfo() {
        EditText contentEditor = (EditText) findViewById(R.id.dis_testimonials_et_content);
        String content = contentEditor.getText().toString();
        if (StringUtils.isEmpty(content)) {
        }
        // Content may be empty here, because the post button has already required either text or
        // at least one image.
        photoWall.setContent(content);
        photoWall.setCreateTime(new Date().getTime());
        photoWall.setCreateBy(MainApplication.getCurrentUserId());

        upLoadImage();
    }

    public void upLoadImage() {
        // Hands the grid paths to FileUploadUtil, then flatMap turns the upload results into the
        // publish request; an upload error goes straight to onError and the publish call is never
        // made.
        Observable<List<FileUploadResult>> observable = FileUploadUtil.upLoadPhotoWallGetFileResultList(gridImgPathList, true);
        observable.flatMap(new Func1<List<FileUploadResult>, Observable<Boolean>>() {
            public Observable<Boolean> call(List<FileUploadResult> fileUploadResults) {
                List<String> storeFileIdList = new ArrayList<String>();
                Map<String,List<String>> map= new HashMap<String,List<String>>();
                // File ids are collected in upload-result order under the single key
                // storeFileIdList; with no results, as in a text-only post, the map stays empty.
                for (int i = 0; i < fileUploadResults.size(); i++) {
                    storeFileIdList.add(fileUploadResults.get(i).getStoredFileId());
                    map.put("storeFileIdList", storeFileIdList);
                }
                DiscoverService discoverService = ServiceManager.getService(DiscoverService.class);
                // The text is read from the editor when the uploads finish, not when the post
                // button was pressed.
                return discoverService.publishColleagueMessage(contentEditText.getText().toString(), map);
            }
        }).compose(RxJavaUtil.<Boolean> applySchedulers()).subscribe(new Observer<Boolean>() {
            public void onCompleted() {
                
            }

            public void onError(Throwable e) {
                // Every failure path dismisses the progress bar here; on success, jumpIntent
                // dismisses it.
                if (mTbcProgressBar != null) {
                    mTbcProgressBar.dismiss();
                }
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                ActivityUtils.showShortToast(DisColleagueSendActivity.this, appErrorInfo.getErrorCode());
            }

            public void onNext(Boolean aBoolean) {
                // A false result keeps the user on this screen with the draft intact and shows a
                // failure toast.
                if (aBoolean) {
                    jumpIntent();
                } else {
                    if (mTbcProgressBar != null) {
                        mTbcProgressBar.dismiss();
                    }
                    ActivityUtils.showShortToast(DisColleagueSendActivity.this, R.string.discover_colleague_send_failed);
                }
            }
        });
    }

    private void initPostBtn() {
        TextView PostTx = (TextView) findViewById(R.id.dis_send_colleague_publish_btn);
        PostTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoWall = new PhotoWall();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Only a post with no images and blank text is refused; either one alone is enough
                // to publish.
                if (ListUtil.isEmptyList(gridImgPathList) && !StringUtils.isNotBlank(contentEditText.getText().toString())) {
                    ActivityUtils.showShortToast(DisColleagueSendActivity.this, R.string.discover_colleague_send_null_content);
                } else {
                    // The progress bar stays up until upLoadImage's observer gets success, a false
                    // result or an error.
                    mTbcProgressBar = new TbcProgressBar.Builder().createOn(DisColleagueSendActivity.this).build();
                    mTbcProgressBar.show();
                    initContentInfo();
                }
            }

        });

    };

    private void jumpIntent() {
        if (mTbcProgressBar != null) {
            mTbcProgressBar.dismiss();
        }
        Intent intent = new Intent(DisColleagueSendActivity.this, DisWorkmateCircleActivity.class);
        intent.putExtra("activityId", activityId);
        // CLEAR_TOP finishes any activities above an existing DisWorkmateCircleActivity in the
        // task, and this activity also finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code picks the handler: camera results are merged even when data is null,
        // while album and viewer results need data.
        if (requestCode == DisConstants.CAMERA_REQUEST_CODE) {
            DiscoverUtil.exitCamera(cameraPicList, cameraImgPathList, gridImgPathList);
        } else if (requestCode == DisConstants.IMAGE_REQUEST_CODE && data != null) {
            DiscoverUtil.exitLocalAlbum(data, photoImgPathList, cameraImgPathList, gridImgPathList);
        } else if (requestCode == 16 && data !=null ) {
            // The viewer's surviving paths replace the grid list, and refreshList then prunes the
            // origin lists to match.
            gridImgPathList = data.getStringArrayListExtra("grid_img_path_list");
            refreshList();
        }
        // Always rebinds the grid so a new adapter holds the current gridImgPathList, which may
        // now be a different list object.
        initImgGridView();
    }

    private void refreshList() {
        // An empty grid empties both origin lists.
        if (ListUtil.isEmptyList(gridImgPathList)) {
            clearList();
        } else {
            // Keeps each origin path that still appears in the grid, in grid order; for example,
            // grid [a,c] with camera [a,b] and photo [c] gives camera [a] and photo [c].
            ArrayList<String> newCameraImgPathList = new ArrayList<String>();
            ArrayList<String> newPhotoImgPathList = new ArrayList<String>();
            for (int i = 0; i< gridImgPathList.size(); i++){
                for (String cameraImgPathUrl : cameraImgPathList) {
                    if (gridImgPathList.get(i).equals(cameraImgPathUrl)) {
                        newCameraImgPathList.add(cameraImgPathUrl);
                    }
                }

                for (String photoImgPathListUrl : photoImgPathList) {
                    if (gridImgPathList.get(i).equals(photoImgPathListUrl)) {
                        newPhotoImgPathList.add(photoImgPathListUrl);
                    }
                }
            }
            cameraImgPathList = newCameraImgPathList;
            photoImgPathList = newPhotoImgPathList;
        }
    }

    private void clearList() {
        cameraImgPathList.clear();
        photoImgPathList.clear();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is sent to the exit prompt and consumed; all other keys take the default
        // path.
        if (keyCode == 4) {
            showReturnDiolog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showReturnDiolog() {
        // With no images the activity finishes at once, even if text was typed; otherwise button 0
        // cancels and button 1 discards the draft and finishes.
        if (ListUtil.isEmptyList(gridImgPathList)) {
            this.finish();
        } else {
            String title = "退出此次编辑？";
            TbcDialog dialog = new TbcDialog.Builder().context(this).setContent(title).setBtnList(new String[] {"取消", "退出"})
                    .setBtnSelectListener(new TbcDialog.BtnSelectListener() {

                        @Override
                        public void itemSelected(String btnText, int position, Dialog dialog) {
                            if (position == 0) {
                                dialog.dismiss();
                            } else if (position == 1) {
                                dialog.dismiss();
                                DisColleagueSendActivity.this.finish();
                            }
                        }
                    }).build();
            dialog.show();
        }
    }
}
