/*
 * Shows one member's profile and, for a group manager, lets them silence or unsilence that member.
 * It reads the ids and the manager list from the launching intent and asks the presenter for the
 * user's details. The gag status is requested only when the viewer may gag this member. The
 * TamContactInfoDetailView callbacks fill the fields and switch the gag button's label. The phone,
 * QQ, WeChat and email rows become tappable only when the member is someone else and the value is
 * non-empty. The static phoneNumber carries the number from showUserInfo to the dial step,
 * including across a runtime permission request.
 */
package com.galmetra.android.defaults.tam.ui;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.presenter.TamContactInfoDetailPresenter;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.view.TamContactInfoDetailView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.button.TbcButton;

import io.rong.imkit.RongIM;

/**
 * @Description 人员信息详情
 */

public class TamContactInfoDetailActivity extends BaseMVPActivity<TamContactInfoDetailPresenter> implements TamContactInfoDetailView {

    private TextView mTitleTextView;
    private ImageView mHeadImageView;
    private TextView mUserNameTextView;
    private TextView mOrganizeTextView;
    private TextView mPositionTextView;
    private TextView mNameTextView;
    private TextView mMobileTextView;
    private TextView mQqTextView;
    private TextView mWeixinTextView;
    private TextView mEmailTextView;
    private TextView mRemarksTextView;
    private TbcButton mToChatBtn;
    private Context mContext;
    private TextView mRightGagBtn;

    /**
     * Both come from intent extras; groupId scopes the gag calls and managerIds decides both
     * manager flags.
     */
    private String groupId;
    private String managerIds;

    /**
     * 当前登录人是否管理员
     */
    private boolean isManager;

    /**
     * 当前查看的成员是否可以被禁言
     */
    private boolean isGagable;

    /**
     * 组内其他成员是否管理员
     */
    private boolean otherIsManager;

    /**
     * True when the viewed userId equals the logged-in user; this hides the chat button and leaves
     * every contact row without an icon or click handler.
     */
    private boolean isSelf;

    /**
     * Holds the last value passed to setGagBtn and is sent back on each click, so the presenter
     * knows whether to gag or to cancel. It stays false until setGagBtn runs.
     */
    private boolean mIsGaged;//当前组内用户，是否被禁言

    private String userId;

    private String userName;

    /**
     * Request code for CALL_PHONE, matched in onRequestPermissionsResult to resume the call after
     * the user answers the permission prompt.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * Static, so it is shared by every instance of this activity. It is empty until showUserInfo
     * stores the mobile number, and callPhoneNumber dials whatever it holds.
     */
    private static String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_contact_info_detail);
        initComponents();
    }

    @Override
    protected TamContactInfoDetailPresenter initPresenter() {
        return new TamContactInfoDetailPresenter(this);
    }


    /**
     * Order matters: loadData reads userId, groupId and isGagable set by initData, and the views
     * must be bound before any presenter result is applied to them.
     */
    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        initData();
        initWidgets();
        loadData();
    }


    private void initData() {
        mContext = this;
        Intent intent = this.getIntent();
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
        // The intent must carry "userId"; if that extra is absent, equals is called on null and
        // throws.
        isSelf = userId.equals(MainApplication.getCurrentUserId());

        groupId = intent.getStringExtra("activity_group_id");
        managerIds = intent.getStringExtra("activity_charge_preson_id");
        isManager = TamUtil.isCurrentUserManager(managerIds);

        otherIsManager = TamUtil.isManager(managerIds, userId);
        // Only a manager viewing a non-manager may gag. Example: isManager=true and
        // otherIsManager=false gives true, while isManager=true and otherIsManager=true gives
        // false.
        isGagable = isManager && !otherIsManager;
    }

    private void initWidgets() {
        mTitleTextView = (TextView) findViewById(R.id.tam_contact_info_detail_title_tv);
        mHeadImageView = (ImageView) findViewById(R.id.contacts_info_head);
        mUserNameTextView = (TextView) findViewById(R.id.contacts_info_big_username);
        mOrganizeTextView = (TextView) findViewById(R.id.contacts_info_organize);
        mPositionTextView = (TextView) findViewById(R.id.contacts_info_position);
        mNameTextView = (TextView) findViewById(R.id.contacts_info_user_name);
        mMobileTextView = (TextView) findViewById(R.id.contacts_info_mobile);
        mQqTextView = (TextView) findViewById(R.id.contacts_info_qq);
        mWeixinTextView = (TextView) findViewById(R.id.contacts_info_weixin);
        mEmailTextView = (TextView) findViewById(R.id.contacts_info_email);
        mRemarksTextView = (TextView) findViewById(R.id.contacts_info_remarks);
        mToChatBtn = (TbcButton) findViewById(R.id.contact_info_to_chat_btn);
        mRightGagBtn = (TextView) findViewById(R.id.tam_contact_info_detail_right_text_btn);
        // The listener reads userId, groupId and mIsGaged at click time, so it sees values set
        // after this point.
        mRightGagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //禁言/取消禁言
                mPresenter.doGagOrCancel(userId, groupId, mIsGaged);
            }
        });
    }

    private void loadData() {
        mPresenter.loadUserInfo(userId);

        // When the viewer may not gag this member, no status is requested and setGagBtn is not
        // triggered from here, so the gag button keeps its layout state.
        if (isGagable) {
            mPresenter.loadUserGagStatus(userId, groupId);
        }
    }

    /**
     * @Description 显示用户信息
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {

        // The title, the large name and the name row all show the same userName.
        mTitleTextView.setText(userInfo.getUserName());
        ImageLoader.setHeadRoundImageView(mHeadImageView, userInfo.getFaceUrl(), this);
        mUserNameTextView.setText(userInfo.getUserName());
        mOrganizeTextView.setText(userInfo.getOrganizeName());
        mPositionTextView.setText(userInfo.getPositionName());
        mNameTextView.setText(userInfo.getUserName());

        // This listener is registered before phoneNumber is assigned at the end of this method,
        // but it reads phoneNumber only when tapped, by which time it is set.
        initMobileView(userInfo);

        initQQView(userInfo);

        initWeChatView(userInfo);

        initEmailView(userInfo);

        mRemarksTextView.setText(userInfo.getRemark());

        //绑定点击事件
        initLaunchChatBtn();

        //全局变量传值，拨打电话使用
        phoneNumber = userInfo.getMobile();
    }

    /**
     * @Description 设置禁言按钮显示内容
     * @param isGaged 是否已禁言
     */
    @Override
    public void setGagBtn(boolean isGaged) {
        // Makes the button visible, labels it "cancel gag" when the member is gagged and "gag"
        // otherwise, and records the state for the next click.
        mRightGagBtn.setVisibility(View.VISIBLE);
        mRightGagBtn.setText(isGaged ? ResourcesUtils.getString(R.string.tam_alumni_gag_cancel) : ResourcesUtils.getString(R.string.tam_alumni_gag));
        mIsGaged = isGaged;
    }

    /**
     * @Description 隐藏禁言按钮
     */
    @Override
    public void hideGagBtn() {
        mRightGagBtn.setVisibility(View.GONE);
    }

    /**
     * @Description 显示禁言提示
     */
    @Override
    public void showGagedTip() {
        ActivityUtils.showMiddleShortToast(mContext, R.string.tam_alumni_gag_tip);
    }

    /**
     * @Description 显示取消禁言提示
     */
    @Override
    public void showCancelGagTip() {
        ActivityUtils.showMiddleShortToast(mContext, R.string.tam_alumni_cancel_gag_tip);
    }

    /**
     * @Description 初始化电话显示
     */
    private void initMobileView(final UserInfo userInfo) {

        // The text is set even for self or an empty value; only the icon and click handler below
        // are gated.
        mMobileTextView.setText(userInfo.getMobile());

        //是自己或者没有信息，不进行初始化
        if (isSelf || StringUtils.isEmpty(userInfo.getMobile())) {
            return;
        }

        // The visible icon marks the row as actionable; when the guard returns early, it keeps its
        // layout visibility.
        ImageView phoneImg = (ImageView) findViewById(R.id.contacts_info_mobile_icon);
        phoneImg.setVisibility(View.VISIBLE);

        RelativeLayout phoneNumLayout = (RelativeLayout) findViewById(R.id.contacts_info_mobile_layout);
        phoneNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission is checked at tap time. If it is not granted, a request is made and
                // the call continues in onRequestPermissionsResult only if the user grants it.
                if (ContextCompat.checkSelfPermission(TamContactInfoDetailActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(TamContactInfoDetailActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                } else {
                    callPhoneNumber();
                }
            }
        });
    }

    /**
     * ACTION_CALL dials immediately rather than opening the dialer, which is why CALL_PHONE must
     * be granted first. It uses the static phoneNumber, not a parameter.
     */
    private void callPhoneNumber() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhoneNumber();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Other request codes are passed to the base class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * @Description 初始化QQ显示
     */
    private void initQQView(final UserInfo userInfo) {
        // Unlike the phone row, tapping this row copies the QQ value instead of launching an app.
        mQqTextView.setText(userInfo.getQq());

        //是自己或者没有信息，不进行初始化
        if (isSelf || StringUtils.isEmpty(userInfo.getQq())) {
            return;
        }

        ImageView qqImg = (ImageView) findViewById(R.id.contacts_info_qq_icon);
        qqImg.setVisibility(View.VISIBLE);

        RelativeLayout qqLayout = (RelativeLayout) findViewById(R.id.contacts_info_qq_layout);
        // The listener captures userInfo, so it copies the value from the UserInfo this method
        // received.
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyInfoToClipboard(userInfo.getQq());
            }
        });
    }

    /**
     * @Description 初始化微信显示
     */
    private void initWeChatView(final UserInfo userInfo) {
        // Same gating as the QQ row: the text is always shown, and copy-on-tap applies only to
        // another user with a non-empty value.
        mWeixinTextView.setText(userInfo.getWechat());

        //是自己或者没有信息，不进行初始化
        if (isSelf || StringUtils.isEmpty(userInfo.getWechat())) {
            return;
        }

        ImageView wechatImg = (ImageView) findViewById(R.id.contacts_info_weixin_icon);
        wechatImg.setVisibility(View.VISIBLE);

        RelativeLayout weixinLayout = (RelativeLayout) findViewById(R.id.contacts_info_weixin_layout);
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyInfoToClipboard(userInfo.getWechat());
            }
        });
    }

    /**
     * @Description 初始化邮件显示
     */
    private void initEmailView(final UserInfo userInfo) {
        mEmailTextView.setText(userInfo.getEmail());

        //是自己或者没有信息，不进行初始化
        if (isSelf || StringUtils.isEmpty(userInfo.getEmail())) {
            return;
        }

        ImageView emailImg = (ImageView) findViewById(R.id.contacts_info_email_icon);
        emailImg.setVisibility(View.VISIBLE);

        RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.contacts_info_email_layout);
        // Tapping opens an app chooser to compose mail to this address; sendEmail ignores blank
        // addresses.
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail(userInfo.getEmail());
            }
        });
    }

    /**
     * @Description 发起聊天
     */
    private void initLaunchChatBtn() {
        // A user cannot chat with themselves, so the button is removed for self and shown
        // otherwise.
        if (isSelf) {
            mToChatBtn.setVisibility(View.GONE);
        } else {
            mToChatBtn.setVisibility(View.VISIBLE);
            mToChatBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RongIM.getInstance().startPrivateChat(mContext, userId, userName);
                    // Finishing after the chat starts removes this screen from the back stack, so
                    // going back from the chat skips it.
                    finish();
                }
            });
        }
    }

    /**
     * @param phoneNumber 电话号码
     * @Description: 拨打电话
     */
    private void callPhone(String phoneNumber) {
        // Dials the given number directly, using the literal action string for ACTION_CALL. Blank
        // input does nothing, and unlike callPhoneNumber it does not check the permission first.
        if (!StringUtils.isBlank(phoneNumber)) {
            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
            startActivity(phoneIntent);
        }
    }

    /**
     * @param emailAdress 邮件地址
     * @Description: 发送邮件
     */
    private void sendEmail(String emailAdress) {
        if (!StringUtils.isBlank(emailAdress)) {
            Uri uri = Uri.parse("mailto:" + emailAdress);
            // ACTION_SENDTO with a mailto URI targets email apps, and createChooser always shows a
            // picker with the given prompt.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, uri), "请选择邮件类应用"));
        }
    }

    /**
     * @param info 要复制的内容
     * @Description: 复制到剪切板
     */
    private void copyInfoToClipboard(String info) {
        // Blank text is neither copied nor confirmed with a toast; otherwise the text replaces the
        // current clipboard content and a success toast is shown.
        if (!StringUtils.isBlank(info)) {
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(info); // 复制
            ActivityUtils.showShortToast(mContext, R.string.success_to_copy);
        }
    }

}
