/*
 * Shows one contact's profile and lets the viewer call, copy or email that contact, or open a
 * private chat with them. onCreate reads the intent extras, wires the click handlers and then asks
 * the presenter to load the user; the presenter answers through showUserInfo, which fills the text
 * fields that the click handlers later read. Until that callback runs, mMobileTv, mQqTv, mWeixinTv
 * and mEmailTv stay null, so every handler checks them first. When the viewer is the current user,
 * each row action does nothing and the chat button is hidden.
 */
package com.galmetra.android.defaults.eim.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.presenter.EimContactsInfoDetailPresenter;
import com.galmetra.android.defaults.eim.view.EimContactsInfoDetailView;
import com.galmetra.android.mc.character.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class EimContactsInfoDetailActivity extends BaseMVPActivity<EimContactsInfoDetailPresenter>
        implements EimContactsInfoDetailView {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * recognise the CALL_PHONE answer.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * True when the shown contact is the logged-in user; it disables every contact action and
     * hides the icons.
     */
    private boolean isCurrentUser;
    /**
     * The two origin flags are set from the conversationType extra; both stay false when the extra
     * is absent or empty.
     */
    private boolean isFromPrivateChat = false;
    private boolean isFromGroupChat = false;
    private String mUserId;
    private String mUserName;
    private TextView mMobileTv;
    private TextView mQqTv;
    private TextView mWeixinTv;
    private TextView mEmailTv;
    private TextView mRemarkTv;
    private Context mContext;
    private String mFaceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eim_contacts_info_detail);
        // initData must run before initComponents, because the chat button visibility and the
        // click handlers read isCurrentUser and the origin flags it sets.
        initData();
        initComponents();
        // Loading is started only after mUserId has been read from the intent.
        mPresenter.loadData(mUserId);
    }

    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("userId");
        mUserName = intent.getStringExtra("userName");
        mFaceUrl = intent.getStringExtra("faceUrl");
        isCurrentUser = mUserId.equals(MainApplication.getCurrentUserId());
        String conversationType = intent.getStringExtra("conversationType");
        // Any non-empty conversation type other than the private type's name counts as group chat,
        // so an unknown value also sets isFromGroupChat.
        if (StringUtils.isNotEmpty(conversationType)) {
            if (conversationType.equals(Conversation.ConversationType.PRIVATE.getName())) {
                isFromPrivateChat = true;
            } else {
                isFromGroupChat = true;
            }
        }
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        TextView titleTv = (TextView) findViewById(R.id.eim_contact_info_detail_title_tv);
        if (titleTv != null) {
            titleTv.setText(mUserName);
        }
        Button toChatBtn = (Button) findViewById(R.id.contact_info_to_chat_btn);
        if (toChatBtn != null) {
            // The button is shown only when both the viewer is not the contact and the screen was
            // not opened from a private conversation.
            toChatBtn.setVisibility(isShowChatBtn() ? View.VISIBLE : View.GONE);
            toChatBtn.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    navigateToPrivateChat(mUserId, mUserName);
                }
            });
        }
        onMobileLayoutClick();
        onQQLayoutClick();
        onWeChatLayoutClick();
        onEmailLayoutClick();
    }

    /**
     * Decides whether a row's action icon is visible: only for another user's field that holds
     * non-empty text. For example, a mobile view containing an empty string gives false, so its
     * icon is set to GONE. It reads the view's current text, so it must be called after the text
     * is set.
     */
    private boolean isShowIcon(TextView textView) {
        return !isCurrentUser
                && textView != null
                && !StringUtils.isEmpty(textView.getText().toString());
    }

    private boolean isShowChatBtn() {
        return !isCurrentUser
                && !isFromPrivateChat;
    }

    private void onMobileLayoutClick() {
        RelativeLayout mobileLayout = (RelativeLayout) findViewById(R.id.contacts_info_mobile_layout);
        if (mobileLayout != null) {
            mobileLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The text view is null until showUserInfo has run, so taps before the data
                    // arrives are ignored.
                    if (!isCurrentUser && mMobileTv != null) {
                        callPhone(mMobileTv.getText().toString());
                    }
                }
            });
        }
    }

    //动态获取打电话权限
    private void callPhone(final String phoneNumber) {

        // Without CALL_PHONE the method only requests it and returns; the dial then happens in
        // onRequestPermissionsResult, not here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            // An empty number shows no dialog.
            if (StringUtils.isNotEmpty(phoneNumber)) {
                TbcDialog dialog = new TbcDialog.Builder()
                        .context(mContext)
                        .setTitle(R.string.app_dialog_title)
                        .setContent(ResourcesUtils.getString(R.string.contacts_info_call_phone_num, phoneNumber))
                        .setBtnList(new int[] {R.string.app_cancel, R.string.app_ok})
                        .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                            @Override
                            public void itemSelected(String btnText, int position, Dialog dialog) {
                                // Button positions follow setBtnList: 0 is cancel, 1 is OK. Only
                                // OK dials and dismisses; other positions are ignored here.
                                if (position == 1) {
                                    Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
                                    startActivity(phoneIntent);
                                    dialog.dismiss();
                                }
                            }
                        })
                        .setShadow(true)
                        .build();
                dialog.show();
            }
        }
    }

    //打电话功能实现
    private void callPhoneNumber() {
        // Reached only after the permission is granted; it dials whatever number mMobileTv holds
        // at that moment without the confirmation dialog used in callPhone.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + mMobileTv.getText().toString());
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // An empty result array, which can occur when the request is interrupted, is
                // treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhoneNumber();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
            }
            // The break ends the CALL_PHONE case; any other request code goes to the superclass.
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void onQQLayoutClick() {
        RelativeLayout qqLayout = (RelativeLayout) findViewById(R.id.contacts_info_qq_layout);
        if (qqLayout != null) {
            qqLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (!isCurrentUser && mQqTv != null) {
                        copyInfo(mQqTv.getText().toString(),
                                ResourcesUtils.getString(R.string.contacts_info_qq));
                    }
                }
            });
        }
    }

    private void onWeChatLayoutClick() {
        RelativeLayout weixinLayout = (RelativeLayout) findViewById(R.id.contacts_info_weixin_layout);
        if (weixinLayout != null) {
            weixinLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (!isCurrentUser && mWeixinTv != null) {
                        copyInfo(mWeixinTv.getText().toString(),
                                ResourcesUtils.getString(R.string.contacts_info_weixin));
                    }
                }
            });
        }
    }

    /**
     * Copies a non-empty value to the system clipboard and shows a toast naming the field type,
     * for example the QQ label; empty values do nothing.
     */
    private void copyInfo(String info, String infoType) {
        if (StringUtils.isNotEmpty(info)) {
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(info);
            ActivityUtils.showMiddleShortToast(mContext,
                    ResourcesUtils.getString(R.string.contacts_info_copy_success, infoType));
        }
    }

    private void onEmailLayoutClick() {
        RelativeLayout emailLayout = (RelativeLayout) findViewById(R.id.contacts_info_email_layout);
        if (emailLayout != null) {
            emailLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (!isCurrentUser && mEmailTv != null) {
                        String emailAddress = mEmailTv.getText().toString();
                        sendEmail(emailAddress);
                    }
                }
            });
        }
    }

    private void sendEmail(String emailAddress) {
        if (StringUtils.isNotEmpty(emailAddress)) {
            // The mailto URI with ACTION_SENDTO limits the chooser to apps that handle email; an
            // empty address opens nothing.
            Uri uri = Uri.parse("mailto:" + emailAddress);
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, uri), "请选择邮件类应用"));
        }
    }

    @Override protected EimContactsInfoDetailPresenter initPresenter() {
        return new EimContactsInfoDetailPresenter(this);
    }

    /**
     * Called by the presenter with the loaded user. Each field view is fetched and set only if
     * present in the layout. The four contact text views are kept in fields so the click handlers
     * can read their text later. Each icon's visibility is set right after its text, because
     * isShowIcon reads that text.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        ImageView headImg = (ImageView) findViewById(R.id.contacts_info_head);
        // The head image comes from the loaded user's URL, not from the faceUrl extra.
        ImageLoader.setHeadRoundImageView(headImg, userInfo.getFaceUrl(), mContext);
        TextView bigUserNameTv = (TextView) findViewById(R.id.contacts_info_big_username);
        if (bigUserNameTv != null) {
            bigUserNameTv.setText(userInfo.getUserName());
        }
        TextView organizeTv = (TextView) findViewById(R.id.contacts_info_organize);
        if (organizeTv != null) {
            organizeTv.setText(userInfo.getOrganizeName());
        }
        TextView positionTv = (TextView) findViewById(R.id.contacts_info_position);
        if (positionTv != null) {
            positionTv.setText(userInfo.getPositionName());
        }
        TextView userNameTv = (TextView) findViewById(R.id.contacts_info_user_name);
        if (userNameTv != null) {
            userNameTv.setText(userInfo.getUserName());
        }
        mMobileTv = (TextView) findViewById(R.id.contacts_info_mobile);
        if (mMobileTv != null) {
            mMobileTv.setText(userInfo.getMobile());
        }
        ImageView mobileIcon = (ImageView) findViewById(R.id.contacts_info_mobile_icon);
        if (mobileIcon != null) {
            mobileIcon.setVisibility(isShowIcon(mMobileTv) ? View.VISIBLE : View.GONE);
        }
        mQqTv = (TextView) findViewById(R.id.contacts_info_qq);
        if (mQqTv != null) {
            mQqTv.setText(userInfo.getQq());
        }
        ImageView qqIcon = (ImageView) findViewById(R.id.contacts_info_qq_icon);
        if (qqIcon != null) {
            qqIcon.setVisibility(isShowIcon(mQqTv) ? View.VISIBLE : View.GONE);
        }
        mWeixinTv = (TextView) findViewById(R.id.contacts_info_weixin);
        if (mWeixinTv != null) {
            mWeixinTv.setText(userInfo.getWechat());
        }
        ImageView weChatIcon = (ImageView) findViewById(R.id.contacts_info_weixin_icon);
        if (weChatIcon != null) {
            weChatIcon.setVisibility(isShowIcon(mWeixinTv) ? View.VISIBLE : View.GONE);
        }
        mEmailTv = (TextView) findViewById(R.id.contacts_info_email);
        if (mEmailTv != null) {
            mEmailTv.setText(userInfo.getEmail());
        }
        ImageView emailIcon = (ImageView) findViewById(R.id.contacts_info_email_icon);
        if (emailIcon != null) {
            emailIcon.setVisibility(isShowIcon(mEmailTv) ? View.VISIBLE : View.GONE);
        }
        mRemarkTv = (TextView) findViewById(R.id.contacts_info_remarks);
        if (mRemarkTv != null) {
            mRemarkTv.setText(userInfo.getRemark());
        }
    }

    /**
     * Saves the loaded user to local contacts only when its face URL is non-null and differs from
     * the one passed in the intent. For example, extra "a" and loaded "b" saves; loaded null does
     * not.
     */
    @Override public void updateUserInfoToLocal(UserInfo userInfo) {
        if (userInfo.getFaceUrl() != null && !userInfo.getFaceUrl().equals(mFaceUrl)) {
            mPresenter.saveUserInfoToLocalContacts(userInfo);
        }
    }

    @Override public void navigateToPrivateChat(String targetId, String targetName) {
        // Before opening the chat, closes the screen that led here, the chat screen when coming
        // from a group chat and the contacts screen otherwise, and then finishes itself.
        if (isFromGroupChat) {
            EimChatActivity.instance.finish();
        } else {
            EimContactsActivity.instance.finish();
        }
        RongIM.getInstance().startPrivateChat(mContext, targetId, targetName);
        finish();
    }
}
