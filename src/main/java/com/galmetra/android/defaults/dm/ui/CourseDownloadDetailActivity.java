/*
 * Shows one downloaded course's cover, title and its list of downloaded ElsScoInfo entries, and
 * lets the user delete all of the course's downloads. onCreate binds the views, reads the course
 * id from the intent and asks the presenter to load it. showCourseAndScoList, the
 * CourseDownloadDetailView callback, fills the header and builds the list adapter, which it also
 * registers with DownloadManager; onDestroy unregisters it. The adapter field is shared state:
 * until showCourseAndScoList runs it is null, and the delete-all button does nothing.
 */
package com.galmetra.android.defaults.dm.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.dm.adapter.CourseDownloadDetailAdapter;
import com.galmetra.android.defaults.dm.presenter.CourseDownloadDetailPresenter;
import com.galmetra.android.defaults.dm.repository.DmCourseLocalDataSource;
import com.galmetra.android.defaults.dm.util.DownloadManager;
import com.galmetra.android.defaults.dm.view.CourseDownloadDetailView;
import com.galmetra.android.defaults.els.domain.ElsCourseAndScoInfo;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;

import java.util.List;

public class CourseDownloadDetailActivity extends BaseMVPActivity<CourseDownloadDetailPresenter> implements CourseDownloadDetailView {
    /**
     * Built in showCourseAndScoList; stays null until then, which the edit button's click handler
     * checks before offering deletion.
     */
    CourseDownloadDetailAdapter adapter;
    /**
     * Intent extra key under which callers pass the course id; read in initData.
     */
    public final static String COURSEID = "courseId";
    /**
     * 头部按钮视图
     */
    private TbcDrawableTextView returnBtn;
    private ImageView courseCoverImageView;
    private TextView courseNameTextView;
    private RecyclerView mRecyclerview;
    private TextView mEditTextView;
    String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_download_detail);
        // initView must run first, because initEditTextView and showCourseAndScoList both use the
        // view fields it assigns.
        initView();
        initReturnBtn();
        initData();
        initEditTextView();
    }

    /**
     * 作用描述：初始化返回按钮
     */
    private void initReturnBtn() {
        returnBtn = (TbcDrawableTextView) this.findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initEditTextView(){
        mEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any data has arrived the tap is ignored, so the delete dialog only
                // appears once a list is shown.
                if (null != adapter) {
                    TbcDialog dialog = new TbcDialog.Builder()
                            .context(CourseDownloadDetailActivity.this)
                            .setContent(R.string.dm_delete_all_tip)
                            .setBtnList(new String[]{"取消", "确定"})
                            .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                                @Override
                                public void itemSelected(String btnText, int position, Dialog dialog) {
                                    // Button indexes follow the order of the array passed to
                                    // setBtnList, so position 1 is the second, confirming button;
                                    // position 0 only dismisses the dialog.
                                    if (position ==1){
                                       // Deletes the stored download records for this course, then
                                       // closes the page because the list it shows no longer
                                       // matches storage.
                                       DmCourseLocalDataSource.deleteDmScoSumByCourseId(courseId);
                                       CourseDownloadDetailActivity.this.finish();

                                    }
                                    // Runs for either button choice, so the dialog is dismissed
                                    // whether or not anything was deleted.
                                    dialog.dismiss();
                                }
                            }).setShadow(true).build();
                    dialog.show();

                }

            }
        });
    }

    private void initData(){
        // courseId is null if the extra is missing; the value is handed unchanged to the presenter
        // and later to the delete call.
        courseId = getIntent().getStringExtra(COURSEID);
        mPresenter.loadData(courseId);
    }

    private void initView() {
        courseCoverImageView = findViewById(R.id.course_download_detail_course_cover);
        courseNameTextView = findViewById(R.id.course_download_detail_course_name);
        mRecyclerview = findViewById(R.id.course_download_detail_recyclerview);
        mEditTextView = findViewById(R.id.course_download_detail_course_edit);
    }

    @Override
    protected CourseDownloadDetailPresenter initPresenter() {
        return new CourseDownloadDetailPresenter(this);
    }

    @Override
    public void showCourseAndScoList(ElsCourseAndScoInfo elsCourseAndScoInfo) {
        ElsCourseInfo elsCourseInfo = elsCourseAndScoInfo.getElsCourseInfo();
        List<ElsScoInfo> elsScoInfoList = elsCourseAndScoInfo.getElsScoInfoList();
        // Glide shows the default cover image until the cover path has loaded.
        Glide.with(this).load(elsCourseInfo.getCoverPath()).placeholder(R.drawable.els_cover_default_img).into(courseCoverImageView);
        courseNameTextView.setText(elsCourseInfo.getCourseTitle());
        // A fresh adapter is created on each call, and the field always points at the latest one.
        adapter = new CourseDownloadDetailAdapter(this);
        adapter.setElsScoInfoList(elsScoInfoList);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.setAdapter(adapter);
        // Registers the adapter to receive download updates; paired with removeUpdater in
        // onDestroy.
        DownloadManager.getImpl().addUpdater(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addUpdater registration made in showCourseAndScoList for the adapter
        // currently held in the field.
        DownloadManager.getImpl().removeUpdater(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the key-down of Back, finishing directly and returning true so the default
        // Back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
