/*
 * Shows a selectable contact list and turns the selection into a chat: a new private chat, a new
 * discussion, or new members for the conversation named in the intent. onCreate reads the intent
 * extras, wires the views and asks EimContactsPresenter to load contacts. The presenter answers
 * through the EimContactsView callbacks, and showContactsList builds the adapter. Selection
 * changes collect in mSelectedContacts and drive the OK button label, and OK routes the selection
 * to the presenter. The presenter then calls back navigateToPrivateChat, navigateToDiscussionChat
 * or backToChatSetting, each of which closes this screen.
 */
package com.galmetra.android.defaults.eim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.adapter.EimContactsAdapter;
import com.galmetra.android.defaults.eim.presenter.EimContactsPresenter;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.eim.view.EimContactsView;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.siderLetter.SideBar;
import com.galmetra.android.mc.comp.textview.TbcTextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements EimContactsView so the presenter can push back the contact list, progress state,
 * errors and the navigation step that follows a create or add call.
 */
public class EimContactsActivity extends BaseAppCompatActivity implements EimContactsView {
    /**
     * 消息接收者ID
     */
    private String mTargetId;
    /**
     * 聊天类型
     */
    private ConversationType mConversationType;
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * 通讯录列表
     */
    private ListView contactsListView;
    /**
     * 已加入会话的联系人ID
     */
    private List<String> mJoinedGroupContactsIdList;
    /**
     * 已选择待添加的联系人
     */
    private List<EimContacts> mSelectedContacts;
    /**
     * 联系人列表
     */
    private List<EimContacts> mEimContactsList;
    /**
     * 用户相关操作类
     */
    private EimContactsPresenter mContactsPresenter;
    /**
     * Sentinel returned by alphaIndexer when no row matches the touched letter; the side bar
     * listener then leaves the scroll position unchanged.
     */
    private static final int NOT_FIND = -1;
    /**
     * Set to this activity in initData so it can be reached without a reference; nothing in this
     * class clears it.
     */
    public static Activity instance;
    /**
     * True when the intent carried a targetId, because the presenter is always created just before
     * the check; it chooses between adding members and creating a new chat when OK is pressed.
     */
    private boolean isConversationExit;

    private SideBar mContactsSideBar;
    private EimContactsAdapter mContactsAdapter;
    private TextView mLetterTextView;
    protected Handler handler = new Handler();
    /**
     * Hides the large letter overlay; the side bar listener posts it with a delay so the overlay
     * disappears after touching stops.
     */
    protected Runnable letterThread = new Runnable() {
        @Override
        public void run() {
            mLetterTextView.setVisibility(View.GONE);
        }
    };
    /**
     * 确认按钮
     */
    private TbcTextView okBtn;
    /**
     * 进度条控件
     */
    private TbcProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eim_contacts_activity);
        // initData must run first because the components and loadData use the presenter and the
        // lists it creates; initComponents must precede loadData because showContactsList needs
        // contactsListView.
        initData();
        initComponents();
        loadData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mContext = this;
        instance = this;
        mContactsPresenter = new EimContactsPresenter(this);
        mSelectedContacts = new ArrayList<>();
        Intent intent = getIntent();
        // The conversation type arrives as an int extra and falls back to PRIVATE when the extra
        // is missing.
        mConversationType = ConversationType.setValue(intent.getIntExtra("conversationType", ConversationType.PRIVATE.getValue()));
        mTargetId = intent.getStringExtra("targetId");
        // Stays null when the caller passed no member list; showContactsList checks for null
        // before using it.
        mJoinedGroupContactsIdList = intent.getStringArrayListExtra("MEMBER_CONTACTS_LIST");
        isConversationExit = mContactsPresenter != null && mTargetId != null;
        mEimContactsList = new ArrayList<>();
    }

    /**
     * 初始化各组件
     */
    private void initComponents() {
        // 返回按钮
        initReturnBtn();
        // 添加按钮
        initOkBtn();
        // 搜索栏
        initSearchBar();
        // 通讯录侧边栏
        initSiderLetterBar();
        // 通讯录列表
        initListView();
    }

    /**
     * 初始化返回按钮
     */
    private void initReturnBtn() {
        TbcTextView returnBtn = (TbcTextView) this.findViewById(R.id.eim_contacts_rerurn_btn);
        if (returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 添加按钮
     */
    private void initOkBtn() {
        okBtn = (TbcTextView) findViewById(R.id.eim_contacts_ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With nothing selected OK just closes the screen; otherwise an existing
                // conversation gets members added and, without a target, a new chat is created.
                if (mSelectedContacts.size() != 0) {
                    if (isConversationExit) {
                        addMemberOnBase();
                    } else {
                        createNewChat();
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 搜索栏
     */
    private void initSearchBar() {
        EditText searchEt = (EditText) findViewById(R.id.tam_search_et);
        if (searchEt != null) {
            searchEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // The adapter exists only after contacts have loaded, so typing before that
                    // point is ignored.
                    if (mContactsAdapter == null) {
                        return;
                    }
                    // Filtering always starts from the full mEimContactsList, not the list
                    // currently shown, so deleting characters widens the results again.
                    mContactsAdapter.updateListView(TamUtil
                            .filterContactsData(s.toString(), mEimContactsList));
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }


    /**
     * 通讯录列表
     */
    private void initListView() {
        contactsListView = (ListView) findViewById(R.id.eim_contacts_list_view);
    }

    /**
     * 通讯录侧边栏
     */
    private void initSiderLetterBar() {
        mLetterTextView = (TextView) findViewById(R.id.eim_contact_letter_tv);
        mContactsSideBar = (SideBar) findViewById(R.id.eim_contacts_sideBar);
        mContactsSideBar.setOnTouchingLetterChangedListener(
                new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                mLetterTextView.setText(s);
                mLetterTextView.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting a new one keeps a single timer, so the
                // letter hides one second after the last letter change rather than after the
                // first.
                handler.removeCallbacks(letterThread);
                handler.postDelayed(letterThread, 1000);
                int position = alphaIndexer(s);

                if (position != NOT_FIND) {
                    // The header row added in showContactsList sits before the adapter rows, so
                    // header count is added: with one header and a match at index 3,
                    // setSelection(4) is called.
                    contactsListView.setSelection(position + contactsListView.getHeaderViewsCount());
                }
            }
        });
    }

    /**
     * 根据字母查找数据
     *
     * @param s
     * @return
     */
    private int alphaIndexer(String s) {
        if (mContactsAdapter != null) {
            List<EimContacts> currentList = mContactsAdapter.getList();
            // A null adapter list is treated as empty, so the loop runs zero times and NOT_FIND is
            // returned.
            for (int i = 0; i < (currentList != null ? currentList.size() : 0); i++) {
                // Only the pinyin is upper-cased and s is compared as passed; the index of the
                // first row in the adapter's current, possibly filtered, list whose pinyin starts
                // with s is returned.
                String py = currentList.get(i).getPinyin().toUpperCase();
                if (py.startsWith(s)) {
                    return i;
                }
            }
        }
        return NOT_FIND;
    }

    /**
     * 初始化 group 布局
     *
     * @param headView
     */
    private void initGroupLayout(View headView) {
        // 组列表布局
        RelativeLayout groupLayout = (RelativeLayout) headView
                .findViewById(R.id.eim_contact_group_item_layout);
        // The group header row opens the group list screen; this screen stays open underneath.
        if (groupLayout != null) {
            groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // 跳转到组列表
                    Intent intent = new Intent();
                    intent.setClass(mContext, EimGroupListActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /** 添加新成员 */
    private void addMemberOnBase() {
        // For a private conversation the existing members plus the new selections form a new
        // discussion; for any other type the selections are added to the discussion mTargetId.
        if (mConversationType.equals(ConversationType.PRIVATE)) {
            mContactsPresenter.setUserInfoProvider(mSelectedContacts);
            List<String> memberIdList = EimUtil.getUserIdList(mSelectedContacts);
            memberIdList.addAll(mJoinedGroupContactsIdList);
            mContactsPresenter.createDiscussionChat(memberIdList);
        } else {
            // 讨论组方式
            mContactsPresenter.addMemberToDiscussion(mTargetId, mSelectedContacts);
        }
    }

    /** 创建新的会话 */
    private void createNewChat() {
        // Exactly one selection starts a private chat and two or more start a discussion; zero
        // never reaches here because the OK handler checks the size first.
        if (mSelectedContacts.size() == 1) {
            // 如果只有一个则为私聊
            mContactsPresenter.createPrivateChat(mSelectedContacts.get(0));
        } else {
            // 否则为多人聊
            mContactsPresenter.setUserInfoProvider(mSelectedContacts);
            mContactsPresenter.createDiscussionChat(EimUtil.getUserIdList(mSelectedContacts));
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        mContactsPresenter.loadAllContacts();
    }

    @Override
    public void showContactsList(List<EimContacts> contactsList) {
        // Replaces the list the search filter reads from, so later filtering works on the loaded
        // data.
        this.mEimContactsList = contactsList;
        // 添加群布局
        View groupLayout = LayoutInflater.from(this).inflate(R.layout.eim_group_head_layout, null);
        // The header is added before setAdapter so the group entry appears above all contact rows.
        contactsListView.addHeaderView(groupLayout);
        initGroupLayout(groupLayout);
        // Flags contacts already in the conversation as joined, skipping the current user: with
        // joined ids [a, b] and current user a, only b is flagged.
        if (isConversationExit && mJoinedGroupContactsIdList != null) {
            for (EimContacts eimContacts : contactsList) {
                for (String id : mJoinedGroupContactsIdList) {
                    if (eimContacts.getUserId().equals(id)
                            && !eimContacts.getUserId().equals(MainApplication.getCurrentUserId())) {
                        eimContacts.setJoinedGroup(true);
                    }
                }
            }
        }
        mContactsAdapter = new EimContactsAdapter(contactsList, mContext);
        mContactsAdapter.setOnUserSelectedChangeListener(
                new EimContactsAdapter.OnUserSelectedChangeListener() {
            @Override
            public void onUserSelectedChanged(boolean isSelected, EimContacts eimContacts) {
                // Selections are added on check and removed on uncheck, then the OK button is
                // refreshed to reflect the new count.
                if (isSelected) {
                    mSelectedContacts.add(eimContacts);
                } else {
                    // Removing only when present keeps an uncheck of an unrecorded contact from
                    // changing the list.
                    if (mSelectedContacts.contains(eimContacts)) {
                        mSelectedContacts.remove(eimContacts);
                    }
                }
                setOkBtn(mSelectedContacts);
            }
        });
        mContactsAdapter.setOnUserClickListener(new EimContactsAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(String userId, String userName, String faceUrl) {
                Intent intent = new Intent(mContext, EimContactsInfoDetailActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("userName", userName);
                intent.putExtra("faceUrl", faceUrl);
                startActivity(intent);
            }
        });
        if (contactsListView != null) {
            contactsListView.setAdapter(mContactsAdapter);
        }
    }

    @Override
    public void showProgress() {
        // A new progress bar is built on each call and replaces the reference to any earlier one.
        mProgressBar =  new TbcProgressBar.Builder().createOn(mContext).build();
        mProgressBar.show();
    }

    @Override
    public void hideProgress() {
        // Dismisses only a bar that exists and is showing, so calling it before showProgress or
        // twice does nothing.
        if (mProgressBar != null && mProgressBar.isShowing()) {
            mProgressBar.dismiss();
        }
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        ActivityUtils.showShortToast(mContext, appErrorInfo.getCause());
    }

    @Override
    public void navigateToPrivateChat(String targetId, String targetName) {
        RongIM.getInstance().startPrivateChat(mContext, targetId, targetName);
        // Finishing after starting the private chat keeps back navigation from returning to this
        // picker.
        EimContactsActivity.this.finish();
    }

    @Override
    public void navigateToDiscussionChat(List<String> targetIds, String targetName) {
        // The discussion is created through RongIM; on success the chat setting and chat screens
        // are closed when their static instances are set, and then this one.
        RongIM.getInstance().createDiscussionChat(mContext, targetIds, targetName,
                new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String s) {
                if (EimChatSettingActivity.instance != null) {
                    EimChatSettingActivity.instance.finish();
                }
                if (EimChatActivity.instance != null) {
                    EimChatActivity.instance.finish();
                }
                EimContactsActivity.this.finish();
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppErrorInfo errorInfo = new AppErrorInfo();
                String errorCause = errorCode.getMessage();
                // When the SDK gives no message, a localized fallback formatted with the numeric
                // error code is shown instead.
                if (StringUtils.isEmpty(errorCause)) {
                    errorCause = ResourcesUtils.getString(R.string.eim_create_discussion_failed, errorCode.getValue());
                }
                errorInfo.setCause(errorCause);
                showErrorMessage(errorInfo);
            }
        });
    }

    @Override
    public void backToChatSetting(List<String> newMemberList) {
        Intent intent = new Intent(mContext, EimChatSettingActivity.class);
        // The updated member ids go back to the caller as the RESULT_OK result.
        intent.putStringArrayListExtra("MEMBER_ID_LIST", (ArrayList<String>) newMemberList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 设置完成按钮
     *
     * @param mSelectedContacts
     */
    private void setOkBtn(List<EimContacts> mSelectedContacts) {
        // With at least one selection the label is formatted with the count and the button is
        // enabled; with none it shows the plain OK text and is disabled.
        if (mSelectedContacts.size() != 0) {
            okBtn.setText(ResourcesUtils.getString(R.string.eim_select_contacts_ok,
                    mSelectedContacts.size()));
            okBtn.setEnabled(true);
        } else {
            okBtn.setText(R.string.app_ok);
            okBtn.setEnabled(false);
        }
    }

    /**
     * 返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Local flag shadowing the handler field; it defaults to true, reporting the back key as
        // consumed.
        boolean handler = true;

        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                // Back while the progress bar shows cancels loading through the presenter instead
                // of closing; a second back then finishes the screen.
                if (mProgressBar != null && mProgressBar.isShowing()) {
                    mProgressBar.dismiss();
                    mContactsPresenter.stopGetData();
                } else {
                    this.finish();
                }
        } else {
            // Every other key, and back events that are not ACTION_DOWN, go to the superclass.
            handler = super.onKeyDown(keyCode, event);
        }

        return handler;
    }
}
