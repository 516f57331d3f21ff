/*
 * Shows the signed-in user's profile and lets the user edit it, keeping edits in a local UserInfo
 * copy that is uploaded only when leaving the screen. onCreate builds the presenter, wires the
 * return button and asks the presenter for user info. The presenter answers through showInfo,
 * which fills and wires each row and keeps the copy in tmpUserInfo. Text fields are edited in
 * MeEditActicity under request code 100, and the head image goes through camera or album, then
 * crop (codes 200, 300, 500), then a presenter upload that reports back via updateHeadImgInfo.
 * Every change sets hasModified, which onBack checks before asking the presenter to upload.
 */
package com.galmetra.android.defaults.me.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcMenuDialog;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.presenter.MeDetailInfoPresenter;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.me.view.MeDetailInfoView;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;

import java.io.File;
import java.util.UUID;

public class MeDetailInfoActivity extends BaseMVPActivity<MeDetailInfoPresenter> implements
	MeDetailInfoView {

	/**
	 * Both hold this activity, so inner listeners can use the outer instance as a Context or an
	 * Activity without qualifying it.
	 */
	private Context mContext;
	private Activity mActivity;

	// 需要访问的权限
	private static final int MY_PERMISSIONS_REQUEST_CAMERA = 2;
	/**
	 * Request codes passed to ActivityCompat.requestPermissions for the camera and storage prompts
	 * raised from the head-image flow.
	 */
	private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 3;

	private MeDetailInfoPresenter mMeDetailInfoPresenter;

	/**
	 * Working copy of the profile. showInfo sets it; an edit result or an upload callback creates
	 * an empty one if it is still null; onBack sends it to the presenter. It also gates the
	 * password screen.
	 */
	private UserInfo tmpUserInfo;
	/**
	 * Path the camera is told to write to. It is kept across the round trip so the code-200 result
	 * can hand the same file to the crop screen.
	 */
	private String mPhotoFilePath;
	/**
	 * Set by any edit result or by a new head-image URL; onBack uploads tmpUserInfo only when this
	 * is true.
	 */
	private boolean hasModified = false;

	private ImageView headIv;
	private TextView wechatTv;
	private TextView qqTv;
	private TextView emailTv;
	private TextView phoneTv;
	private TextView remarkTv;
	private TextView addressTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_detail_info_activity);

		// Order matters: initData creates the presenter that loadData then calls getUserInfo on.
		initData();
		initComponents();
		loadData();
	}

	private void initData() {
		mContext = this;
		mActivity = this;
		mMeDetailInfoPresenter = new MeDetailInfoPresenter(this);

		//判断当前个人资料是否都保存
		isFillInformation();
	}

	private void initComponents() {
		TbcDrawableTextView returnBtn = (TbcDrawableTextView) this
			.findViewById(R.id.return_btn);
		if (returnBtn != null) {
			// The on-screen return button goes through onBack just like the hardware back key, so
			// pending edits are uploaded either way.
			returnBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onBack();
				}
			});
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The result arrives through showInfo, and the row click handlers are attached there, so
		// the rows don't react before the data is loaded.
		mMeDetailInfoPresenter.getUserInfo();
	}

	/**
	 * 点击修改头象
	 */
	private void onHeadClick() {
		//检测权限
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			//申请相机权限
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);

		} else {
			// Reached only when camera permission is already granted. Without it, the tap only
			// raises the permission prompt and no menu is shown. Item 0 is the camera and item 1
			// is the album.
			TbcMenuDialog.Builder builder = new TbcMenuDialog.Builder();

			TbcMenuDialog dialog = builder.context(mActivity)
				.title(ResourcesUtils.getString(R.string.me_menu_change_head_img))
				.items(ResourcesUtils.getString(R.string.app_menu_select_from_camera),
					ResourcesUtils.getString(R.string.app_menu_select_from_alum))
				.itemSelectedListener(new TbcMenuDialog.ItemSelectedListener() {

					@Override
					public void itemSelected(String itemTitle, int position) {

						//相机
						if (position == 0) {
							// A random UUID with its dashes removed gives a 32-character name,
							// plus ".png", inside the image disk cache directory, so every capture
							// gets a new file.
							String fileName = UUID.randomUUID().toString().replace("-", "") + ".png";
							File picFile = new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()), fileName);
							// Stored before openCamera so the later code-200 result can find the
							// file to crop.
							mPhotoFilePath = picFile.getPath();

							//打开相机
							MeUtil meUtil = new MeUtil();
							meUtil.openCamera(mActivity, mPhotoFilePath);
						}
						//相册
						else if (position == 1) {
							//检测权限
							if (ContextCompat.checkSelfPermission(MeDetailInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {
								//申请读取相册权限
								ActivityCompat.requestPermissions(MeDetailInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

							} else {
								//打开相册
								MeUtil meUtil = new MeUtil();
								// The album opens only once storage read permission is granted;
								// otherwise this tap only raises the prompt.
								meUtil.openSystemAlbum(mActivity);
							}
						}
					}
				}).build();

			dialog.show();
		}
	}

	/**
	 * 打开相机
	 */
	private void openCamara() {
		//目标文件相关信息
		String fileName = UUID.randomUUID().toString().replace("-", "") + ".png";
		// Uses the same naming as the menu's camera branch. It runs when the crop screen returns
		// RETURN_TYPE "CAMERA" to take a new photo.
		File picFile = new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()), fileName);
		mPhotoFilePath = picFile.getPath();

		// 打开相机
		MeUtil meUtil = new MeUtil();
		meUtil.openCamera(mActivity, mPhotoFilePath);
	}


	/**
	 * Presenter callback with the loaded profile. It fills the name, the head image and the text
	 * rows, attaches the row click handlers, and stores userInfo last as tmpUserInfo, so later
	 * edits change this same object.
	 */
	@Override
	public void showInfo(UserInfo userInfo) {
		//设置姓名
		TextView nameTv = (TextView) this.findViewById(R.id.me_detail_name_tv);
		if (nameTv != null) {
			nameTv.setText(userInfo.getUserName());
		}

		// 设置头象
		RelativeLayout headLayout = (RelativeLayout) this
			.findViewById(R.id.me_detail_head_layout);
		if (headLayout != null) {
			headLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					//修改头象
					onHeadClick();
				}
			});
		}
		showHeadImg(userInfo);

		//设置手机号码
		RelativeLayout phoneLayout = (RelativeLayout) this
			.findViewById(R.id.me_detail_phone_layout);
		// A disabled view does not perform clicks, so while the row stays disabled the listener
		// attached below never opens the editor. The email row is handled the same way.
		phoneLayout.setEnabled(false);
		// Assigned before showPhone, because showPhone writes straight into this field.
		phoneTv = (TextView) this.findViewById(R.id.me_detail_phone_tv);
		showPhone(userInfo);

		if (phoneLayout != null) {
			phoneLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The editor receives the row's content description as the info type and this
					// tag as the current value. The type comes back unchanged and onActivityResult
					// matches it against the me_info_* strings, so an edit is applied only if the
					// row's content description equals its string.
					v.setTag(phoneTv.getText());
					navigateToEditActivity(v);
				}
			});
		}

		//设置邮箱
		RelativeLayout emailLayout = (RelativeLayout) this
			.findViewById(R.id.me_detail_email_layout);
		emailLayout.setEnabled(false);
		emailTv = (TextView) this.findViewById(R.id.me_detail_email_tv);
		showEmail(userInfo);

		if (emailLayout != null) {
			emailLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.setTag(emailTv.getText());
					navigateToEditActivity(v);
				}
			});
		}

		//设置QQ
		RelativeLayout qqLayout = (RelativeLayout) this
			.findViewById(R.id.me_detail_qq_layout);
		qqTv = (TextView) this.findViewById(R.id.me_detail_qq_tv);
		showQQ(userInfo);

		if (qqLayout != null) {
			qqLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.setTag(qqTv.getText());
					navigateToEditActivity(v);
				}
			});
		}

		//设置微信
		RelativeLayout wechatLayout = (RelativeLayout) this
			.findViewById(R.id.me_detail_wechat_layout);
		wechatTv = (TextView) this.findViewById(R.id.me_detail_wechat_tv);
		showWechat(userInfo);

		if (wechatLayout != null) {
			wechatLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.setTag(wechatTv.getText());
					navigateToEditActivity(v);
				}
			});
		}

		//设置地址信息
		RelativeLayout addressLayout = (RelativeLayout) this
			.findViewById(R.id.me_detail_address_layout);
		addressTv = (TextView) this.findViewById(R.id.me_detail_address_tv);

		if (addressLayout != null) {
			// Started without a result request, so nothing from the address screen comes back to
			// onActivityResult.
			addressLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					//进入编辑页面
					navigateToAddressActivity(v);
				}
			});
		}

		//设置密码
		RelativeLayout passwordLayout = (RelativeLayout) this
			.findViewById(R.id.me_detail_password_layout);

		if (passwordLayout != null) {
			passwordLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					//进入修改密码界面
					navigateToModifyPwActivity(v);
				}
			});
		}

		//设置备注信息
		RelativeLayout remarkLayout = (RelativeLayout) this
			.findViewById(R.id.me_detail_remark_layout);
		remarkTv = (TextView) this.findViewById(R.id.me_detail_remark_tv);
		showRemark(userInfo);

		if (remarkLayout != null) {
			remarkLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.setTag(remarkTv.getText());
					navigateToEditActivity(v);
				}
			});
		}

		tmpUserInfo = userInfo;
	}

	/**
	 * 跳转到修改页
	 *
	 * @param v
	 */
	private void navigateToEditActivity(View v) {
		Intent intent = new Intent(mContext, MeEditActicity.class);
		intent.putExtra("USER_INFO_TYPE", v.getContentDescription());
		intent.putExtra("USER_INFO_VALUE", v.getTag().toString());

		// Request code 100 is shared with the password screen; onActivityResult tells the two
		// apart by the returned USER_INFO_TYPE.
		startActivityForResult(intent, 100);
	}

	/**
	 * 跳转到地址信息界面
	 *
	 * @param v
	 */
	private void navigateToAddressActivity(View v) {
		Intent intent = new Intent(mContext, MeAddressActivity.class);

		startActivity(intent);
	}

	/**
	 * 跳转到修改密码界面
	 *
	 * @param v
	 */
	private void navigateToModifyPwActivity(View v) {
		// Does nothing until showInfo has stored tmpUserInfo, because the login name passed to the
		// password screen is read from it.
		if (tmpUserInfo != null) {
			Intent intent = new Intent(mContext, MeModifyPwActivity.class);
			intent.putExtra("USER_INFO_TYPE", v.getContentDescription());
			intent.putExtra("USER_INFO_VALUE", tmpUserInfo.getLoginName());
			startActivityForResult(intent, 100);
		}
	}

	/**
	 * Uses a local file when there is no face URL but a local path exists, and otherwise loads the
	 * face URL. Either way Glide decodes a center-cropped bitmap, and the target wraps it in a
	 * circular RoundedBitmapDrawable before setting it on headIv.
	 */
	@Override
	public void showHeadImg(UserInfo userInfo) {

		headIv = (ImageView) this
			.findViewById(R.id.me_detail_head_iv);

		//假如没有图象的URL, 显示本地图象
		if (userInfo.getFaceUrl()==null && userInfo.getLocalHeadImgPath() != null) {

			Glide.with(this).load(new File(userInfo.getLocalHeadImgPath())).asBitmap().centerCrop().into(new BitmapImageViewTarget(headIv) {
				@Override
				protected void setResource(Bitmap resource) {
					RoundedBitmapDrawable circularBitmapDrawable =
						RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
					circularBitmapDrawable.setCircular(true);
					headIv.setImageDrawable(circularBitmapDrawable);
				}
			});

		} else {
			Glide.with(this).load(userInfo.getFaceUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(headIv) {
				@Override
				protected void setResource(Bitmap resource) {
					RoundedBitmapDrawable circularBitmapDrawable =
						RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
					circularBitmapDrawable.setCircular(true);
					headIv.setImageDrawable(circularBitmapDrawable);
				}
			});

		}
	}

	/**
	 * 获取服务器头象地址
	 *
	 * @param headImgLoaclPath
	 */
	private void getHeadImgServerPath(String headImgLoaclPath) {
		// Hands the cropped file to the presenter for upload; the resulting server path comes back
		// through updateHeadImgInfo.
		mMeDetailInfoPresenter.getHeadImgServerPath(headImgLoaclPath);
	}

	/**
	 * 调用服务端判断是否第一次完善资料
	 */
	private void isFirstImprovePersonalData(){
		mMeDetailInfoPresenter.isFirstImprovePersonalData();
	}

	/**
	 * These show* setters write into TextView fields that showInfo assigns, so they depend on
	 * showInfo having run first.
	 */
	@Override
	public void showPhone(UserInfo userInfo) {
		phoneTv.setText(userInfo.getMobile());
	}

	@Override
	public void showEmail(UserInfo userInfo) {
		emailTv.setText(userInfo.getEmail());
	}

	@Override
	public void showQQ(UserInfo userInfo) {
		qqTv.setText(userInfo.getQq());
	}

	@Override
	public void showWechat(UserInfo userInfo) {
		wechatTv.setText(userInfo.getWechat());
	}

	@Override
	public void showRemark(UserInfo userInfo) {
		remarkTv.setText(userInfo.getRemark());
	}

	/**
	 * Upload callback: it records the server URL on the working copy and marks it modified, so
	 * onBack sends the new face URL.
	 */
	@Override
	public void updateHeadImgInfo(String serverPath) {
		hasModified = true;
		if (tmpUserInfo == null){
			tmpUserInfo = new UserInfo();
		}
		tmpUserInfo.setFaceUrl(serverPath);
	}

	@Override
	public void showErrorMessage(AppErrorInfo appErrorInfo) {
		ActivityUtils.showLongToast(mContext, appErrorInfo.getCause());
	}

	/**
	 * View callback: it reports RESULT_OK to whoever started this screen and closes it.
	 */
	@Override
	public void returnBackAfterModify() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 判断是否完善个人资料
	 */
	private void isFillInformation() {
		// The server is asked whether this is the first completed profile only when the stored
		// user already has a face URL, a mobile and an email; if any of them is null, nothing is
		// asked.
		if (MainApplication.getUserInfo().getFaceUrl() != null && MainApplication.getUserInfo().getMobile() != null
				&& MainApplication.getUserInfo().getEmail() != null) {
			isFirstImprovePersonalData();
		}
	}

	@Override
	protected MeDetailInfoPresenter initPresenter() {
		return new MeDetailInfoPresenter(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results that are not RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {

			//相机打开裁剪
			if (requestCode == 200) {
				//跳转到裁剪页面
				MeUtil meUtil = new MeUtil();
				// Code 200: the camera has finished, so the file it was told to write at
				// mPhotoFilePath goes to the crop screen.
				meUtil.openCropActivity(mActivity, mPhotoFilePath);
			}

			//相册选择跳转到裁剪
			else if (requestCode == 300) {
				if (data != null) {
					MeUtil meUtil = new MeUtil();
					// Code 300: an album pick; the returned intent carries the chosen image on to
					// the crop screen.
					meUtil.systemAlbumJumpToCropActivity(mActivity, data);
				}
			}

			//修改头象
			else if (requestCode == 500) {
				if (data != null) {
					Bundle bundle = data.getExtras();

					// Code 500 is the crop screen's result. With no RETURN_TYPE, MODIFY_PORTRAIT
					// names the cropped local file. "SYSTEM_ALBUM" or "CAMERA" means the user
					// asked to pick again from that source.
					String localHeadImgPath = bundle.getString("MODIFY_PORTRAIT");
					String returnType = bundle.getString("RETURN_TYPE");

					//完成头象裁剪，开始调用服务端进行上传
					if (returnType == null) {
						if (localHeadImgPath != null) {
							//显示这个头象到当前界面
							UserInfo userInfo = new UserInfo();
							// This temporary object carries only the local path, so the cropped
							// image shows before the upload finishes; tmpUserInfo changes only
							// when updateHeadImgInfo receives the server path.
							userInfo.setLocalHeadImgPath(localHeadImgPath);
							showHeadImg(userInfo);

							//上传头象, 然后更新头象地址
							getHeadImgServerPath(localHeadImgPath);
						}
					}
					//跳转到相册
					else if (returnType.equals("SYSTEM_ALBUM")) {
						MeUtil meUtil = new MeUtil();
						meUtil.openSystemAlbum(mActivity);
					}
					//跳转到相机
					else if (returnType.equals("CAMERA")) {
						openCamara();
					}
				}
			}

			//修改信息
			else if (requestCode == 100) {
				if (data != null) {
					// Code 100 covers the editor and the password screen. The returned type picks
					// which field of tmpUserInfo changes. For example, a type equal to
					// me_info_email with value "x" sets the email to "x" and refreshes emailTv. A
					// type that matches nothing still sets hasModified.
					hasModified = true;
					if (tmpUserInfo == null) {
						tmpUserInfo = new UserInfo();
					}

					Bundle bundle = data.getExtras();
					String infoType = bundle.getString("USER_INFO_TYPE");
					String infoValue = bundle.getString("USER_INFO_VALUE");

					if (ResourcesUtils.getString(R.string.me_info_phone)
						.equals(infoType)) {
						tmpUserInfo.setMobile(infoValue);
						showPhone(tmpUserInfo);
					} else if (ResourcesUtils.getString(R.string.me_info_email)
						.equals(infoType)) {
						tmpUserInfo.setEmail(infoValue);
						showEmail(tmpUserInfo);
					} else if (ResourcesUtils.getString(R.string.me_info_qq)
						.equals(infoType)) {
						tmpUserInfo.setQq(infoValue);
						showQQ(tmpUserInfo);
					} else if (ResourcesUtils.getString(R.string.me_info_wechat)
						.equals(infoType)) {
						tmpUserInfo.setWechat(infoValue);
						showWechat(tmpUserInfo);
					} else if (ResourcesUtils
						.getString(R.string.me_info_password).equals(infoType)) {
						// The password has no row on this screen, so only the working copy is
						// updated.
						tmpUserInfo.setPassword(infoValue);
					} else if (ResourcesUtils.getString(R.string.me_info_remark)
						.equals(infoType)) {
						tmpUserInfo.setRemark(infoValue);
						showRemark(tmpUserInfo);
					}
				}
			}
		}
	}



    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled on ACTION_DOWN and consumed by returning true, so the default back handling
		// doesn't also run; onBack does the finish itself.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
			&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void onBack() {
		if (hasModified) {
			// The upload is only requested; finish follows right away without waiting for it.
			mMeDetailInfoPresenter.upLoadUserInfo(tmpUserInfo);
		}
		finish();
	}
}
