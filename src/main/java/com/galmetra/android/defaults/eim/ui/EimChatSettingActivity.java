/*
 * Settings screen for one conversation, identified by the targetId and conversationType intent
 * extras. onCreate runs initData, initComponents and loadData in that order: the presenter and
 * conversation type must exist before the group-name row is shown or hidden, and loading comes
 * last because presenter results update the views created in between. The presenter drives the
 * screen through the EimChatSettingView methods that fill the member grid, title, group name and
 * the two checkboxes. Most user actions go to the presenter, but quitting a discussion calls
 * RongIM directly. Adding members and renaming open other screens for a result under request codes
 * 120 and 130, and onActivityResult forwards what comes back to the presenter.
 */
package com.galmetra.android.defaults.eim.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.adapter.EimChatSettingMemberAdapter;
import com.galmetra.android.defaults.eim.presenter.EimChatSettingPresenter;
import com.galmetra.android.defaults.eim.view.EimChatSettingView;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EimChatSettingActivity extends BaseAppCompatActivity implements EimChatSettingView {

    private Context mContext;
    private EimChatSettingPresenter mChatSettingPresenter;

    //控件相关
    private TextView titleTv;  //标题
    private GridView memberGridview;    //成员列表
    private LinearLayout groupNameLayout; //群组名字 布局
    private TextView groupNameTv;   //显示群组名字
    private CheckBox isTopCheckBox; //置顶复选框
    private CheckBox isDontDisturbCheckBox; //免打扰复选框

    private TbcProgressBar progressBar = null;
    private EimChatSettingMemberAdapter memberAdapter;

    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private String mGroupName;
    /**
     * initData points this at the current activity so other code can reach it through the class;
     * the exit handler uses EimChatActivity's matching field to close the chat screen as well.
     */
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eim_chat_setting);
        initData();
        initComponents();
        loadData();
    }

    /**
     * 初始化参数相关
     */
    private void initData() {
        mContext = this;
        instance = this;
        mChatSettingPresenter = new EimChatSettingPresenter(this);

        Intent intent = getIntent();
        mTargetId = intent.getStringExtra("targetId");
        // The int extra is mapped to a conversation type by setValue, and a missing extra falls
        // back to 1.
        mConversationType = Conversation.ConversationType.setValue(intent.getIntExtra("conversationType", 1));
    }


    private void initComponents() {
        //顶部栏相关 (返回按钮)
        initReturnBtn();
        //显示的标题
        titleTv = (TextView) findViewById(R.id.eim_chat_setting_title_tv);


        //显示成员列表
        initMemberList();

        //群组名字
        initGroupNameLayout();
        groupNameTv = (TextView) findViewById(R.id.eim_chat_setting_group_name_tv);


        //置顶复选框
        initTopCheckbox();


        //免打扰复选框
        initNoDisturbCheckbox();

        //清除记录
        initClearHistory();

        //退出群组按钮
        initExitGroupBtn();

    }

    /**
     * 初始化返回按钮
     */
    private void initReturnBtn() {
        TbcDrawableTextView returnBtn = (TbcDrawableTextView) findViewById(R.id.return_btn);
        // The return button is optional in the layout; without it, no listener is set.
        if (returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    private void initMemberList() {
        memberGridview = (GridView) findViewById(R.id.eim_chat_setting_members_gv);

        //点击头像 和 点击添加 时调用的方法
        EimChatSettingMemberAdapter.ItemClickListener itemClickListener = new EimChatSettingMemberAdapter.ItemClickListener() {
            @Override
            public void onHeadImgClick(String userId, String userName, String faceUrl) {
                //跳转到联系人详细
                Intent intent = new Intent(mContext, EimContactsInfoDetailActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("faceUrl", faceUrl);
                startActivity(intent);
            }

            @Override
            public void onAddBtnClick(List<String> joinedMemberIdList) {
                goToSelectMember(mConversationType, mTargetId, joinedMemberIdList);
            }

            @Override
            public void onRemoveMemberClick(String userId) {
                mChatSettingPresenter.removeMember(mTargetId, userId);
            }
        };

        // The adapter starts with a null list and isOwner false; updateMemberList fills it once
        // the presenter delivers the members.
        memberAdapter = new EimChatSettingMemberAdapter(null, false, mContext, itemClickListener);
        memberGridview.setAdapter(memberAdapter);
    }

    private void initGroupNameLayout() {
        groupNameLayout = (LinearLayout) findViewById(R.id.eim_chat_setting_group_name_layout);
        if (groupNameLayout != null) {
            // Private conversations hide the group-name row and every other type shows it.
            if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                hideGroupName();
            } else {
                showGroupName();
            }
        }
        groupNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至 修改群组名
                Intent intent = new Intent(mContext, EimModifyGroupNameActivity.class);
                intent.putExtra("GROUP_NAME", mGroupName);
                // Request code 130 is matched in onActivityResult; the current name is passed
                // under GROUP_NAME, the same key the result is read from.
                startActivityForResult(intent, 130);
            }
        });
    }

    private void initTopCheckbox() {
        isTopCheckBox = (CheckBox) findViewById(R.id.eim_chat_setting_top_message_checkbox);
        isTopCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box when onClick runs, so isChecked is the
                // state the user is asking for.
                mChatSettingPresenter.setConversationTop(mConversationType, mTargetId, isTopCheckBox.isChecked());
            }
        });
    }

    private void initNoDisturbCheckbox() {
        isDontDisturbCheckBox = (CheckBox) findViewById(R.id.eim_chat_setting_nodisturb_messsage_checkbox);
        isDontDisturbCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the top checkbox, isChecked already holds the new state requested by the
                // click.
                mChatSettingPresenter.setConversationNotificationState(mConversationType, mTargetId, isDontDisturbCheckBox.isChecked());
            }
        });
    }

    private void initClearHistory() {
        RelativeLayout clearHistoryLayout = (RelativeLayout) findViewById(R.id.eim_chat_setting_clear_history_layout);
        if (clearHistoryLayout != null) {
            clearHistoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TbcDialog dialog = new TbcDialog.Builder()
                            .context(mContext)
                            .setTitle(R.string.app_dialog_title)
                            .setContent(R.string.eim_chat_setting_clear_history_confirm)
                            .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                            .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                                @Override
                                public void itemSelected(String btnText, int position, Dialog dialog) {
                                    // Only the second button, app_ok, clears the history and
                                    // dismisses the dialog; the first, app_cancel, does nothing
                                    // here.
                                    if (position == 1) {
                                        mChatSettingPresenter.clearHistory(mConversationType, mTargetId);
                                        dialog.dismiss();
                                    }
                                }
                            })
                            .setShadow(true).build();
                    dialog.show();
                }
            });
        }
    }

    private void initExitGroupBtn() {
        Button exitBtn = (Button) findViewById(R.id.eim_chat_setting_exit_group_btn);
        if (exitBtn != null) {
            exitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TbcDialog tbcDialog = new TbcDialog.Builder()
                            .context(mContext)
                            .setTitle(R.string.app_dialog_title)
                            .setContent(R.string.eim_chat_setting_exit_group_confirm_tip)
                            .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                            .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                                @Override
                                public void itemSelected(String btnText, int position, Dialog dialog) {
                                    // Here the dialog is dismissed for either button before the
                                    // choice is checked.
                                    dialog.dismiss();
                                    if (position == 1) {
                                        // On success both this screen and the chat screen behind
                                        // it are closed; on error the RongIM error message is
                                        // wrapped in an AppErrorInfo and shown as a toast.
                                        RongIM.getInstance().quitDiscussion(mTargetId, new RongIMClient.OperationCallback() {
                                            @Override
                                            public void onSuccess() {
                                                finish();
                                                EimChatActivity.instance.finish();
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                AppErrorInfo appErrorInfo = new AppErrorInfo();
                                                appErrorInfo.setCause(errorCode.getMessage());
                                                showErrorMessage(appErrorInfo);
                                            }
                                        });
                                    }
                                }
                            }).build();
                    tbcDialog.show();
                }
            });
        }
    }

    private void loadData() {
        // Requests the members, group name and both checkbox states, which come back through the
        // view methods below.
        mChatSettingPresenter.getChatInfo(mConversationType, mTargetId);
    }

    /**
     * 显示标题
     */
    @Override
    public void updateTitle() {
        // Zero members, or one member in a private chat, gives the private title; anything else
        // gives the group title formatted with the count, e.g. three members in a discussion show
        // the group title with 3.
        int count = memberAdapter.getMemberList().size();
        if (count == 0 || (count == 1 && mConversationType.equals(Conversation.ConversationType.PRIVATE))) {
            titleTv.setText(ResourcesUtils.getString(R.string.eim_chat_setting_private_title));
        } else {
            titleTv.setText(ResourcesUtils.getString(R.string.eim_chat_setting_group_title, count));
        }
    }

    /**
     * 更新成员列表
     *
     * @param memberList
     */
    @Override
    public void updateMemberList(List<EimContacts> memberList, boolean isOwner) {
        memberAdapter.updateData(memberList, isOwner);
    }

    /**
     * 在 列表中移除成员
     *
     * @param removeMemberId
     */
    @Override
    public void removeMemberInList(String removeMemberId) {
        // The first entry with a matching id is removed from the list the adapter returns, and the
        // loop stops right after the removal, so iteration never continues over the changed list.
        // An empty or null list skips the search, but the adapter is still refreshed.
        List<EimContacts> contactsList = memberAdapter.getMemberList();
        if (ListUtil.isNotEmptyList(contactsList)) {
            for (EimContacts eimContacts : contactsList) {
                if (removeMemberId.equals(eimContacts.getUserId())) {
                    contactsList.remove(eimContacts);
                    break;
                }
            }
        }

        //刷新成员列表 (isOwner为null时，是否为群主的字段不刷新，其余刷新)
        memberAdapter.updateData(contactsList, null);
    }

    /**
     * 添加成员 到列表中
     *
     * @param newMemberList
     */
    @Override
    public void addMembersToList(List<EimContacts> newMemberList) {
        List<EimContacts> contactsList = memberAdapter.getMemberList();
        // A null member list is left null and the new members are dropped, yet the adapter is
        // still refreshed.
        if (contactsList != null) {
            contactsList.addAll(newMemberList);
        }

        //刷新成员列表 (isOwner为null时，是否为群主的字段不刷新，其余刷新)
        memberAdapter.updateData(contactsList, null);
    }

    @Override
    public void showGroupName() {
        groupNameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGroupName() {
        groupNameLayout.setVisibility(View.GONE);
    }

    @Override
    public void setGroupName(String groupName) {
        // The name is kept so the rename screen can be given the current name.
        mGroupName = groupName;
        groupNameTv.setText(groupName);
    }

    @Override
    public void setIsTopCheckbox(boolean isTop) {
        isTopCheckBox.setChecked(isTop);
    }

    @Override
    public void changeIsTopCheckboxState() {
        // Inverts whatever the box currently shows; e.g. a box checked by a click becomes
        // unchecked again.
        setIsTopCheckbox(!isTopCheckBox.isChecked());
    }

    @Override
    public void setDontDisturbCheckbox(boolean isDontDisturb) {
        isDontDisturbCheckBox.setChecked(isDontDisturb);
    }

    @Override
    public void changeDontDisturbCheckboxState() {
        // Inverts the do-not-disturb box in the same way as changeIsTopCheckboxState.
        setDontDisturbCheckbox(!isDontDisturbCheckBox.isChecked());
    }

    /**
     * 跳转至 选择要添加的人 页面
     *
     * @param conversationType
     * @param targetId
     * @param joinedMemberIdList 已经添加了的成员列表
     */
    private void goToSelectMember(Conversation.ConversationType conversationType, String targetId, List<String> joinedMemberIdList) {
        Intent intent = new Intent(mContext, EimContactsActivity.class);
        intent.putExtra("conversationType", conversationType.getValue());
        intent.putExtra("targetId", targetId);
        // putStringArrayListExtra needs an ArrayList, so the joined id list must really be one;
        // any other List type throws ClassCastException here.
        intent.putStringArrayListExtra("MEMBER_CONTACTS_LIST", (ArrayList<String>) joinedMemberIdList);
        startActivityForResult(intent, 120);
    }

    @Override
    public void showProgress() {
        // Each call builds a new bar and keeps only the newest one in progressBar, which is the
        // one hideProgress dismisses.
        progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
        progressBar.show();
    }

    @Override
    public void hideProgress() {
        // The null check covers a hide that comes before any show.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        ActivityUtils.showShortToast(mContext, appErrorInfo.getCause());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelled selection or rename screens change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 120) {
                if (data != null) {
                    // The selection screen returns only ids, so the presenter has to fetch the new
                    // members' details before they can be shown.
                    List<String> newmemberList = data.getStringArrayListExtra("MEMBER_ID_LIST");
                    //获得所有添加成员的信息 (头像等)
                    mChatSettingPresenter.getNewMemberUserInfo(newmemberList);
                }
            } else if (requestCode == 130) {
                if (data != null) {
                    String newGroupName = data.getStringExtra("GROUP_NAME");

                    // The rename goes through the presenter with the conversation id; the new name
                    // is not shown here directly.
                    mChatSettingPresenter.modifyGroupName(mTargetId, newGroupName);

                }
            }
        }
    }
}
