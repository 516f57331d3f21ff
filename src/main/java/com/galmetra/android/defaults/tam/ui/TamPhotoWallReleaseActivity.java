/*
 * Lets the user compose a photo-wall post from text and images, upload the images, then save the
 * post. Album and camera paths from the launching intent are merged into gridImgPathList, which
 * the grid shows and which is the set of images uploaded. Results from the camera, the album and
 * the image viewer come back through onActivityResult and rebuild the grid. Publishing builds a
 * PhotoWall, uploads the images, writes their stored ids into it, then calls savePhotoWall and
 * returns to TamPhotoWallActivity on success. The back key and the return button both go through
 * showReturnDiolog.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.adapter.TamPhotoWallReleaseAdapter;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.PhotoWall;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class TamPhotoWallReleaseActivity extends BaseAppCompatActivity {
    /**
     * Read from the launching intent, copied onto the post and passed back to
     * TamPhotoWallActivity.
     */
    private String activityId;
    private EditText contentEditText;
    private TamPhotoWallReleaseAdapter adapter;
    private TbcProgressBar mTbcProgressBar;
    /**
     * Created fresh on each publish click, filled by initContentInfo, and given its stored file
     * ids inside the upload chain.
     */
    PhotoWall photoWall;
    /**
     * Paths shown in the grid and uploaded on publish; the camera and album lists below record
     * where each path came from.
     */
    ArrayList<String> gridImgPathList = new ArrayList<>();
    /**
     * Holds the list returned by TamUtil.openCamera so the request-100 result can pass it to
     * TamUtil.exitCamera.
     */
    List<String> cameraPicList = new ArrayList<>();
    ArrayList<String> cameraImgPathList = new ArrayList<>();
    ArrayList<String> photoImgPathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化页面
     */
    private void init() {
        setContentView(com.galmetra.android.defaults.R.layout.tam_photo_wall_release);
        initComponents();
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        initData();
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
        // Album paths are added before camera paths, so the grid starts with album images. Both
        // extras must be present, since addAll needs non-null lists.
        gridImgPathList.addAll(photoImgPathList);
        gridImgPathList.addAll(cameraImgPathList);
    }

    /**
     * 初始化按钮——返回表头
     */
    private void initReturnBtn() {
        TbcDrawableTextView returnBtn = (TbcDrawableTextView) findViewById(com.galmetra.android.defaults.R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReturnDiolog();
            }
        });
    }


    /**
     * 内容输入框，显示剩余可输入字数
     */
    private void initContentEditor() {
        contentEditText = (EditText) findViewById(com.galmetra.android.defaults.R.id.tam_testimonials_et_content);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with 480 characters typed, the label reads 20 characters left.
                int leftLength = 500 - s.length();
                TextView wordCount = (TextView) findViewById(com.galmetra.android.defaults.R.id.tam_testimonials_tv_word_count);
                wordCount.setText("您还可以输入" + leftLength + "字");
            }
        });
    }

    /**
     * 初始化小图
     */
    private void initImgGridView() {
        GridView smallImgGridView = (GridView) findViewById(com.galmetra.android.defaults.R.id.tam_photo_wall_img_gridview);
        adapter = new TamPhotoWallReleaseAdapter(this, gridImgPathList);
        smallImgGridView.setAdapter(adapter);
        smallImgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A position equal to the list size lies past the last image path, so it is
                // treated as the add-image cell. With two images, positions 0 and 1 open the
                // viewer and position 2 opens the menu.
                if (position == gridImgPathList.size()) {
                    initAddImageBtn();
                } else {
                    Intent intent = new Intent(TamPhotoWallReleaseActivity.this, CommonShowImageActivity.class);
                    //转换成file uri处理
                    ArrayList<String> newPathList = new ArrayList<>();
                    for (int i = 0; i < gridImgPathList.size(); i++) {
                        String uri = "file://" + gridImgPathList.get(i);
                        newPathList.add(uri);
                    }
                    intent.putStringArrayListExtra("url", newPathList);
                    intent.putExtra("position", position);
                    intent.putExtra("delete_image", true);
                    // Request code 16 matches the onActivityResult branch that reads
                    // "grid_img_path_list" back after images are deleted in the viewer.
                    startActivityForResult(intent, 16);
                }
            }
        });
    }

    /**
     * 添加图片的选择dialog
     */
    private void initAddImageBtn() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the picker menu is shown.
        imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        TbcMenuDialog menuDialog = new TbcMenuDialog.Builder().context(this)
                .title(null).items(ResourcesUtils.getString(com.galmetra.android.defaults.R.string.app_menu_select_from_camera),
                        ResourcesUtils.getString(com.galmetra.android.defaults.R.string.app_menu_select_from_alum))
                .itemSelectedListener(new TbcMenuDialog.ItemSelectedListener() {
                    @Override
                    public void itemSelected(String itemTitle, int position) {
                        // Positions follow the item order given to the builder: 0 is the camera
                        // entry and 1 is the album entry.
                        if (position == 0) {
                            cameraPicList = TamUtil.openCamera(TamPhotoWallReleaseActivity.this);
                        } else  if (position == 1) {
                            // Both source lists are passed, so TamUtil can take into account the
                            // images already chosen.
                            TamUtil.openSystemAlbum(TamPhotoWallReleaseActivity.this, cameraImgPathList, photoImgPathList);
                        }
                    }
                }).build();
        menuDialog.show();
    }

    /**
     * 初始化按钮——发表
     */
    private void initPostBtn() {
        TextView PostTx = (TextView) findViewById(com.galmetra.android.defaults.R.id.tam_photo_wall_publish_btn);
        PostTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoWall = new PhotoWall();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Publishing needs at least one image. With none, only a toast is shown and
                // nothing is uploaded.
                if (!ListUtil.isEmptyList(gridImgPathList)) {
                    mTbcProgressBar = new TbcProgressBar.Builder()
                            .createOn(TamPhotoWallReleaseActivity.this)
                            .build();
                    mTbcProgressBar.show();
                    // The progress bar shown here is dismissed either in onError or in jumpIntent.
                    initContentInfo();
                } else {
                    ActivityUtils.showShortToast(TamPhotoWallReleaseActivity.this, com.galmetra.android.defaults.R.string.tam_photo_wall_add_image_hint);
                }
            }
        });
    }

    /**
     * 组装发表内容，然后上传图片
     */
    private void initContentInfo() {
        EditText contentEditor = (EditText) findViewById(com.galmetra.android.defaults.R.id.tam_testimonials_et_content);
        String content = contentEditor.getText().toString();
        photoWall.setActivityId(activityId);
        // Empty text is replaced by a default string resource, so the post is never sent without
        // content.
        if (StringUtils.isEmpty(content)) {
            content = getResources().getString(com.galmetra.android.defaults.R.string.tam_default_idea);
        }
        photoWall.setContent(content);
        // Creation time is in milliseconds since the epoch.
        photoWall.setCreateTime((new Date()).getTime());
        photoWall.setCreateBy(MainApplication.getCurrentUserId());
        upLoadImage();
    }

    public void upLoadImage() {
        Observable<List<FileUploadResult>> observable = FileUploadUtil.upLoadPhotoWallGetFileResultList(gridImgPathList, false);


        // The save call runs only after the upload emits its results, so the post always carries
        // the stored ids of the uploaded images.
        observable.flatMap(new Func1<List<FileUploadResult>, Observable<String>>() {
            @Override
            public Observable<String> call(List<FileUploadResult> fileUploadResults) {
                StringBuffer sBuffer = new StringBuffer();
                // Each stored id is followed by a comma, so ids a and b give "a,b,". The comma is
                // then passed to cutLastSubContent as the content to cut from the end.
                for (int i = 0; i < fileUploadResults.size(); i++) {
                    sBuffer.append(fileUploadResults.get(i).getStoredFileId());
                    sBuffer.append(",");
                }
                String imgFileId = StringUtils.cutLastSubContent(sBuffer.toString(), ",");
                photoWall.setStoreFileId(imgFileId);
                TamService service = ServiceManager.getService(TamService.class);
                return service.savePhotoWall(photoWall);
            }
        }).compose(RxJavaUtil.<String>applySchedulers()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The null check is needed because the bar is created only by the publish click.
                // After an error the user stays on this screen, and the next click builds a new
                // PhotoWall.
                if (mTbcProgressBar != null) {
                    mTbcProgressBar.dismiss();
                }
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                ActivityUtils.showShortToast(TamPhotoWallReleaseActivity.this, appErrorInfo.getCause());

            }

            @Override
            public void onNext(String s) {
                // Any emitted value counts as success. The returned string itself is not used.
                jumpIntent();
            }
        });
    }

    /**
     * 通用跳转
     */
    private void jumpIntent() {
        if (mTbcProgressBar != null) {
            mTbcProgressBar.dismiss();
        }
        Intent intent = new Intent(TamPhotoWallReleaseActivity.this, TamPhotoWallActivity.class);
        intent.putExtra("activityId", activityId);
        // CLEAR_TOP removes the activities above an existing TamPhotoWallActivity instance, and
        // finish also removes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is handled even without data. Requests 200 and 16 need a data intent, so a
        // result without one leaves the lists unchanged.
        if (requestCode == 100) {
            TamUtil.exitCamera(cameraPicList, cameraImgPathList, gridImgPathList);
        } else if (requestCode == 200 && data != null) {
            TamUtil.exitLocalAlbum(data, photoImgPathList, cameraImgPathList, gridImgPathList);
        } else if (requestCode == 16 && data != null) {
            // The viewer's list replaces the grid list as a whole. refreshList then cuts the
            // camera and album lists down to the paths that are still in it.
            gridImgPathList = data.getStringArrayListExtra("grid_img_path_list");
            refreshList();
        }
        // A new adapter is built on every result around the current gridImgPathList, which the
        // viewer branch may have swapped for a new list object.
        initImgGridView();
    }

    /**
     * 通用刷新
     */
    private void refreshList() {
        // An empty grid empties both source lists in place.
        if (ListUtil.isEmptyList(gridImgPathList)) {
            clearList();
        } else {
            ArrayList<String> newCameraImgPathList = new ArrayList<>();
            ArrayList<String> newPhotoImgPathList = new ArrayList<>();
            // Source entries are kept in grid order when they equal a grid path. Example: grid
            // [a,c], camera [a,b] and album [c] give camera [a] and album [c]. A path listed twice
            // in the grid is kept twice.
            for (int i = 0; i < gridImgPathList.size(); i++) {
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

    /**
     * 清除数组
     */
    private void clearList() {
        cameraImgPathList.clear();
        photoImgPathList.clear();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs and the same
        // confirmation as the return button is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showReturnDiolog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回键通用dialog
     */
    private void showReturnDiolog() {
        // With no images the screen closes at once, even if text has been typed.
        if (ListUtil.isEmptyList(gridImgPathList)) {
            finish();
        } else {
            String title = "退出此次编辑？";
            TbcDialog dialog = new TbcDialog.Builder().context(TamPhotoWallReleaseActivity.this)
                    .setContent(title).setBtnList(new String[]{"取消", "退出"})
                    .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                        @Override
                        public void itemSelected(String s, int i, Dialog dialog) {
                            // Button 0 only closes the dialog. Button 1 closes it and leaves the
                            // screen, dropping the draft.
                            if (i == 0) {
                                dialog.dismiss();
                            } else if (i == 1) {
                                dialog.dismiss();
                                finish();
                            }
                        }
                    }).build();
            dialog.show();
        }
    }

}
