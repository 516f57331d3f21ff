package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.adapter.CommonLocalGalleryAdapter;
import com.galmetra.android.defaults.tam.domain.ImageAlbum;
import com.galmetra.android.defaults.tam.util.ImageAlbumUtil;
import com.galmetra.android.mc.comp.textview.TbcTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传文件选择本地图片界面.
 */
public class TamLocalGalleryActivity extends BaseAppCompatActivity {
    private Context mContext = this;
    private String mPageName = this.getClass().getName();
    /**
     * Replaced in initGridView by the caller's camera path list. Grid clicks add to and remove
     * from it, and confirm returns it.
     */
    ArrayList<String> cameraImgPathList = new ArrayList<String>();
    /**
     * Snapshot of the camera paths passed in, used only to decide which list a re-selected path
     * goes back into.
     */
    ArrayList<String> cameraImgPathListTag = new ArrayList<String>();
    ArrayList<String> photoImgPathList = new ArrayList<String>();
    /**
     * Maps each path to its selected flag in insertion order: album images first, then any
     * incoming photo or camera paths the album lacks. The grid order is built from this order.
     */
    Map<String, Boolean> map = new LinkedHashMap<String, Boolean>();
    /**
     * Starts as the combined size of both incoming lists and is held at 9 or below by the grid
     * click handler.
     */
    int selectedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_local_gallery);
        initComponents();
    }

    private void initComponents() {
        initPreviewBtn();
        initGridView();
        initConfirmBtn();
        returnBtn();
        initCancelBtn();
    }

    private void initPreviewBtn() {
        TextView previewBtn = (TextView) findViewById(R.id.loadpic_preview_btn);
        previewBtn.setVisibility(View.VISIBLE);
        previewBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TamLocalGalleryActivity.this, CommonShowImageActivity.class);
                ArrayList<String> newPathList = new ArrayList<String>();
                // With nothing chosen there is nothing to preview, so only a hint is shown.
                if (selectedCount == 0) {
                    ActivityUtils.showLongToast(TamLocalGalleryActivity.this, R.string.tam_photo_wall_not_Preview_image_hint);
                } else {
                    if (!ListUtil.isEmptyList(photoImgPathList)) {
                        for (int i = 0; i < photoImgPathList.size(); i++) {
                            String newUri = "file://" + photoImgPathList.get(i);
                            newPathList.add(newUri);
                        }
                    }
                    if (!ListUtil.isEmptyList(cameraImgPathList)) {
                        for (int i = 0; i < cameraImgPathList.size(); i++) {
                            String newUri = "file://" + cameraImgPathList.get(i);
                            newPathList.add(newUri);
                        }
                    }
                    intent.putStringArrayListExtra("url", newPathList);
                    startActivity(intent);
                }

            }
        });
    }

    private void initCancelBtn() {
        TextView cancelBtn = (TextView) findViewById(R.id.loadpic_cancel_btn);
        cancelBtn.setVisibility(View.GONE);
    }

    private void returnBtn() {
        initFinishBtn(R.id.return_btn);
    }

    private void initConfirmBtn() {
        TbcTextView confirmButton = (TbcTextView) findViewById(R.id.loadpic_confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (selectedCount <= 0) {
                    ActivityUtils.showShortToast(TamLocalGalleryActivity.this,
                            "亲，至少的选择一张图片吧");
                } else {
                    Intent intent = new Intent();
                    //通过intent返回选中的图片路径
                    intent.putStringArrayListExtra("photo_img_path_list", photoImgPathList);
                    intent.putStringArrayListExtra("camera_img_path_list", cameraImgPathList);
                    // The caller reads both lists back under these extra keys with result code
                    // 200.
                    setResult(200, intent);
                    finish();
                }
            }

        });
    }

    private void initGridView() {
        final GridView gridView = (GridView) findViewById(R.id.load_all_pic);
        final TextView selectedPicCountTv = (TextView) findViewById(R.id.loadpic_selected_pic_count);

        List<ImageAlbum> list = ImageAlbumUtil.getAlbumList(this);
        final List<ImageAlbum> data = new ArrayList<ImageAlbum>();

        Intent intent = getIntent();
        // Both extras must be present, because their sizes are read straight away for the count.
        photoImgPathList = (ArrayList<String>) intent
                .getStringArrayListExtra("photo_img_path_list");
        cameraImgPathList = (ArrayList<String>) intent
                .getStringArrayListExtra("camera_img_path_list");
        selectedCount = photoImgPathList.size() + cameraImgPathList.size();
        selectedPicCountTv.setText("" + selectedCount);

        //读取选中状态
        if (null != list) {
            // Seeds the map with each album image and that image's own selected flag.
            for (int i = 0; i < list.size(); i++) {
                ImageAlbum album = list.get(i);
                map.put(album.getImagePath(), album.isSelected());
            }
        }
        for (int i = 0; i < photoImgPathList.size(); i++) {
            String imgPath = photoImgPathList.get(i);
            //map中含有则是true——选中；map中不含则为false-未选中
            if (map.containsKey(imgPath)) {
                // A previously chosen photo that the album also lists is marked selected. One the
                // album lacks is still added to the grid, but unselected.
                map.put(imgPath, true);
            } else {
                map.put(imgPath, false);
            }
        }
        for (int i = 0; i < cameraImgPathList.size(); i++) {
            String imgPath = cameraImgPathList.get(i);
            // Camera paths are added as selected whether or not the album lists them.
            map.put(imgPath, true);
        }
        cameraImgPathListTag.clear();
        // Taken before any clicks, so it records only the camera paths that came in with the
        // intent.
        cameraImgPathListTag.addAll(cameraImgPathList);
        //更新数据源
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            ImageAlbum imageAlbum = new ImageAlbum();
            imageAlbum.setImagePath(entry.getKey());
            imageAlbum.setSelected(entry.getValue());
            //把选中的项放在最前面
            if (imageAlbum.isSelected()) {
                // Inserting each selected entry at index 0 puts every selected item first, in
                // reverse map order. For example, a map of A (selected), B, C (selected) gives
                // data C, A, B.
                data.add(0, imageAlbum);
            } else {
                data.add(imageAlbum);
            }

        }

        final CommonLocalGalleryAdapter commonLocalGalleryAdapter = new CommonLocalGalleryAdapter(data, this);
        gridView.setAdapter(commonLocalGalleryAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                ImageAlbum album = data.get(position);
                if (album.isSelected()) {
                    // The path is removed from both lists because it is unknown which one holds
                    // it. ArrayList.remove leaves a list unchanged when the path is absent.
                    if (selectedCount > 0) {
                        selectedCount--;
                        album.setSelected(false);
                        photoImgPathList.remove(album.getImagePath());
                        cameraImgPathList.remove(album.getImagePath());
                        int visibleFirstPosi = gridView.getFirstVisiblePosition();
                        // The clicked cell is on screen, so its child index is the position minus
                        // the first visible position. For example, position 8 with first visible
                        // position 6 gives child 2. Only the icon is changed; the adapter is not
                        // notified.
                        View childView = gridView.getChildAt(position - visibleFirstPosi);
                        ImageView imageView = (ImageView) childView.findViewById
                                (R.id.comm_album_item_select_logo);
                        imageView.setImageResource(R.drawable.pic_isselected_not);

                    }
                } else {
                    // Nine is the limit: at 9 a toast is shown and nothing else changes.
                    if (selectedCount < 9) {
                        album.setSelected(true);
                        selectedCount++;
                        String path = album.getImagePath();
                        // Paths that came in as camera images go back to the camera list, and all
                        // other paths go to the photo list.
                        if (cameraImgPathListTag.contains(path)) {
                            cameraImgPathList.add(path);
                        } else {
                            photoImgPathList.add(path);
                        }

                        int visibleFirstPosi = gridView.getFirstVisiblePosition();
                        View childView = gridView.getChildAt(position - visibleFirstPosi);
                        ImageView imageView = (ImageView) childView.findViewById
                                (R.id.comm_album_item_select_logo);
                        //设置该项的选中状态icon
                        imageView.setImageResource(R.drawable.pic_isselected);
                    } else {
                        ActivityUtils.showShortToast(TamLocalGalleryActivity.this, "最多只能上传9张图片");
                    }
                }
                // Runs after both branches so the label matches selectedCount.
                selectedPicCountTv.setText("" + selectedCount);
            }
        });
    }


}
