/*
 * Shows a photo wall for the activity id passed in the launching intent, and lets the user add
 * photos from the camera or the system album. The launch button opens a two-item menu that hands
 * off to TamUtil. The result comes back through onActivityResult, where TamUtil fills the shared
 * path lists. jumpIntent then opens TamPhotoWallReleaseActivity with the camera and album lists,
 * but only when the grid list is not empty. onResume empties these lists so earlier picks are not
 * carried over.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcMenuDialog;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.adapter.TamPhotoWallAdapter;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.ArrayList;
import java.util.List;

public class TamPhotoWallActivity extends BaseAppCompatActivity {
    /**
     * Read from the intent in initData and passed both to the wall adapter and to the release
     * screen.
     */
    private String activityId;
    private TamPhotoWallAdapter adapter;
    /**
     * Filled by TamUtil when a camera or album pick returns; its contents are never sent on, only
     * its emptiness decides whether the release screen opens.
     */
    ArrayList<String> gridImgPathList = new ArrayList<>();
    /**
     * Replaced by whatever TamUtil.openCamera returns, then read back by exitCamera when request
     * code 100 comes back, so it carries state between the two calls.
     */
    List<String> cameraPicList = new ArrayList<>();
    ArrayList<String> cameraImgPathList = new ArrayList<>();
    ArrayList<String> photoImgPathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_photo_wall_activity);
        initComponents();
    }

    /**
     * 页面组件
     */
    private void initComponents() {
        // initData must run before initPhotoWallListView, otherwise the adapter would be built
        // with a null activity id.
        initFinishBtn(R.id.return_btn);
        initData();
        initLaunchBtn();
        initPhotoWallListView();
    }

    /**
     * 数据
     */
    private void initData(){
        activityId = getIntent().getStringExtra("activityId");
    }

    /**
     * 拍照按钮
     */
    private void initLaunchBtn(){
        ImageView launchBtn = (ImageView)findViewById(R.id.tam_photo_wall_launch_btn);
        launchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTakePhotoDialog();
            }
        });
    }

    /**
     * 拍照的dialog
     */
    private void showTakePhotoDialog(){
        TbcMenuDialog menuDialog = new TbcMenuDialog.Builder().context(this)
                .title(null).items(ResourcesUtils.getString(R.string.app_menu_select_from_camera),
                        ResourcesUtils.getString(R.string.app_menu_select_from_alum))
                .itemSelectedListener(new TbcMenuDialog.ItemSelectedListener() {
                    @Override
                    public void itemSelected(String itemTitle, int position) {
                        // Positions follow the order passed to items: 0 is the camera entry, 1 the
                        // album entry; any other position does nothing.
                        if (position == 0) {
                            cameraPicList = TamUtil.openCamera(TamPhotoWallActivity.this);
                        } else  if (position == 1) {
                            TamUtil.openSystemAlbum(TamPhotoWallActivity.this, cameraImgPathList, photoImgPathList);
                        }
                    }
                }).build();
        menuDialog.show();
    }

    /**
     * 照片墙列表
     */
    private void initPhotoWallListView(){
        TbcListView photoWallListView = (TbcListView)findViewById(R.id.tam_photo_wall_listview);
        adapter = new TamPhotoWallAdapter(photoWallListView,this,activityId);
        photoWallListView.setAdapter(adapter);
        adapter.updateData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Code 100 is handled whatever the resultCode is, while code 200 is handled only when an
        // Intent comes back, so a 200 result without data neither updates the lists nor navigates.
        if(requestCode == 100){
            TamUtil.exitCamera(cameraPicList, cameraImgPathList, gridImgPathList);
            jumpIntent();
        }
        else if (requestCode == 200 && data != null) {
            TamUtil.exitLocalAlbum(data, photoImgPathList, cameraImgPathList, gridImgPathList);
            jumpIntent();
         }
    }

    /**
     * 判断gridImgPathList是否为空
     * 不为空跳转
     */
    private void jumpIntent(){
        if(!ListUtil.isEmptyList(gridImgPathList)){
            Intent intent = new Intent(this,TamPhotoWallReleaseActivity.class);
            intent.putExtra("activityId",activityId);
            intent.putStringArrayListExtra("camera_img_path_list",cameraImgPathList);
            intent.putStringArrayListExtra("photo_img_path_list",photoImgPathList);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing on every return to the foreground, including coming back from the release
        // screen, means each new pick starts from empty lists instead of adding to the previous
        // ones.
        clearList();
    }

    /**
     * 当页面继续界面时清空所有数据
     */
    private void clearList(){
        cameraImgPathList.clear();
        photoImgPathList.clear();
        gridImgPathList.clear();
    }
}
