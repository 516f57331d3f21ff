/*
 * Shows the stages of one activity, chosen by the "activityId" intent extra, as expandable groups
 * of material entries. onCreate builds the views and asks TamDesignPresenter for the list, which
 * comes back through showDesignList. Tapping a published entry opens its result page in
 * TamWebViewActivity. Tapping an unpublished entry asks for confirmation and then calls
 * publishAct; the presenter answers through backToTamChat, which returns the material to the
 * caller and finishes. For each activity id, the most recently expanded or collapsed group is
 * stored in the TamStorage singleton as a pair [group index, state]. When the list is shown again
 * that pair is applied, and only one group is kept open at a time.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.adapter.TamDesignListAdapter;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.presenter.TamDesignPresenter;
import com.galmetra.android.defaults.tam.util.TamStorage;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.view.TamDesignView;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TamDesignActivity extends BaseAppCompatActivity implements TamDesignView {

    /**
     * These are the values stored as the second element of the saved pair, and setExpandStatus
     * compares against them.
     */
    public static final int COLLAPSE = 0;
    public static final int EXPAND = 1;

    private ExpandableListView designList;
    private Context mContext;
    private String mActivityId;
    private TamDesignPresenter mDesignPresenter;
    private TbcProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_design);
        initData();
        initComponents();
        // The load is started after initComponents so that designList already exists when the
        // presenter calls showDesignList.
        loadDesignList();
    }

    private void initData() {
        mContext = this;
        mActivityId = this.getIntent().getStringExtra("activityId");
        mDesignPresenter = new TamDesignPresenter(this);
    }

    private void initComponents() {
        TbcDrawableTextView mBackText = findViewById(R.id.return_btn);
        if (mBackText != null) {
            mBackText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        designList = (ExpandableListView) findViewById(R.id.tam_design_lv);
    }

    private void loadDesignList() {
        mDesignPresenter.getDesignList(mActivityId);
    }

    @Override
    public void showDesignList(final List<ActStage> stageList) {
        // A new adapter is built on every call, so each result from the presenter replaces the
        // whole list.
        TamDesignListAdapter listAdapter = new TamDesignListAdapter(stageList, mContext, new TamDesignListAdapter.DesignItemClickListener() {
            @Override
            public void onPublishedActClick(ActMatRel actMatRel) {
                // The detail URL is built from the entry's source type, the current activity id,
                // the material and relation ids, and the material title.
                String url = TamUtil.getActionResultLink(actMatRel.getSourceType(), mActivityId, actMatRel.getMaterialId(), actMatRel.getActMatId(), actMatRel.getMaterialTitle());
                String title = actMatRel.getMaterialTitle();
                navigateToActDetail(url, title);
            }

            @Override
            public void onUnPublishedActiClick(ActMatRel actMatRel) {
                showPublishConfirmDialog(actMatRel);
            }
        });
        designList.setAdapter(listAdapter);
        // Expand state can only be applied after setAdapter, because expandGroup and collapseGroup
        // act on the adapter's groups.
        setExpandStatus(stageList);
    }

    private void setExpandStatus(final List<ActStage> stageList){
        // For an empty or null list nothing is expanded, but the expand and collapse listeners
        // below are still installed.
        if (ListUtil.isNotEmptyList(stageList)) {
            //根据记录展开相对应阶段
            Map<String, Integer[]> expandIndex = TamStorage.getInstance().getDesignStageMemoryIndex();
            // Example: a stored pair {2, 1} expands group 2, while {2, 0} collapses group 2;
            // without an entry for this activity, group 0 is expanded.
            if (expandIndex != null && expandIndex.get(mActivityId) != null) {
                //如果存在记录则展开记录
                Integer[] stateMap = expandIndex.get(mActivityId);
                int state = stateMap[1];
                if (EXPAND == state) {
                    designList.expandGroup(stateMap[0]);
                } else {
                    designList.collapseGroup(stateMap[0]);
                }
            } else {
                //默认展开第一个
                designList.expandGroup(0);
            }
        }
        //首先创建内存对象，如果内存有缓存的数据则载入对象中。然后内存对象中的数据会根据用户操作相应改变
        designList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int currentPosition) {
                // Every other group is collapsed, so at most one stage stays open at a time.
                for (int i = 0; i < stageList.size(); i++) {
                    //当前展开的列表外其他要关闭
                    if (currentPosition != i) {
                        designList.collapseGroup(i);
                    }
                }
                // Saving after the loop means that any collapse callbacks fired by the loop are
                // overwritten, and the expanded group remains the stored record.
                saveHandleIndex(currentPosition, EXPAND);
            }
        });
        designList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int currentPosition) {
                // Only one pair is kept per activity, so the last action wins: expanding group 1
                // and then collapsing it stores {1, 0}.
                saveHandleIndex(currentPosition, COLLAPSE);
            }
        });
    }

    /**
     * Read-modify-write on the shared map: fetch it, create it if absent, put this activity's
     * pair, and store the map back.
     */
    private void saveHandleIndex(int currentPosition, Integer isExpand) {
        //获取内存的对象
        Map<String, Integer[]> expandIndex = TamStorage.getInstance().getDesignStageMemoryIndex();
        //如果内存对象为空则创建一个新的Map
        if (expandIndex == null) {
            expandIndex = new HashMap<String, Integer[]>();
        }
        //记录当前列表的开关状态
        Integer[] stateMap = {currentPosition, isExpand};
        //将这个实体存如Map中
        expandIndex.put(mActivityId, stateMap);

        // The write-back is what installs a newly created map; when a map already existed, the
        // same instance is put back.
        TamStorage.getInstance().setDesignStageMemoryIndex(expandIndex);
    }


    /**
     * @Description 访问资料详情页面
     */
    private void navigateToActDetail(String url, String title) {
        Intent intent = new Intent(mContext, TamWebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        startActivity(intent);
    }

    /**
     * @Description 显示发布确认框
     */
    private void showPublishConfirmDialog(final ActMatRel actMatRel) {
        TbcDialog confirmDialog = new TbcDialog.Builder().context(mContext)
                .setTitle(R.string.tam_design_publish_confirm)
                .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String btnText, int position, Dialog dialog) {
                        // Only the second button, R.string.app_ok at index 1, publishes and
                        // dismisses the dialog; other positions do nothing in this listener.
                        if (position == 1) {
                            mDesignPresenter.publishAct(actMatRel.getActMatId(), actMatRel.getMaterialInfo());
                            dialog.dismiss();
                        }
                    }
                })
                .setShadow(true)
                .build();
        confirmDialog.show();
    }

    @Override
    public void backToTamChat(String actMatId, MaterialInfo materialInfo) {
        // The class set on the intent does not start anything. The intent only carries the
        // material and the relation id back to this activity's caller as a RESULT_OK result.
        Intent intent = new Intent();
        intent.setClass(mContext, EimChatActivity.class);
        intent.putExtra("materialInfo", materialInfo);
        intent.putExtra("actMatId", actMatId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showProgress() {
        // Each call builds a new bar and replaces the field, so hideProgress dismisses only the
        // most recently shown one.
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
        // The error's cause text is shown as a short toast.
        ActivityUtils.showShortToast(mContext, appErrorInfo.getCause());
    }

}
