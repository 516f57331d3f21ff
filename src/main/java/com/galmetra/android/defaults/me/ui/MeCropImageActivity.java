/*
 * Shows a photo from the PHOTO_PATH extra, decoded at reduced size. On confirm it crops the centre
 * square, scales it down to at most MAX_SIZE and saves it as a new JPEG in the cache. Confirm
 * returns that path under MODIFY_PORTRAIT. Retake returns the RETURN_TYPE it was given, so the
 * caller knows which source to reopen. Both buttons finish with RESULT_OK, so callers tell them
 * apart by which extra is present.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 头像/背景图裁剪：显示拍照或相册选中的图片(PHOTO_PATH)，确定后按中心正方形裁剪并保存，
 * 以 MODIFY_PORTRAIT 返回裁剪后的图片路径；重新选择时以 RETURN_TYPE(CAMERA / SYSTEM_ALBUM)返回，调用方重新拍照或选图。
 */
public class MeCropImageActivity extends BaseAppCompatActivity {

	// 裁剪后图片的最大边长
	private static final int MAX_SIZE = 640;

	/**
	 * Passed back unchanged on retake; the caller decides what it means.
	 */
	private String mReturnType;
	/**
	 * Null when the path is missing or the file does not exist; the image view is then left empty
	 * and confirm reports failure.
	 */
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_crop_image_activity);
		Intent intent = getIntent();
		mReturnType = intent.getStringExtra("RETURN_TYPE");
		mBitmap = decodeBitmap(intent.getStringExtra("PHOTO_PATH"));

		initFinishBtn(R.id.return_btn);
		ImageView imageView = (ImageView) findViewById(R.id.me_crop_image_iv);
		if (mBitmap != null) {
			imageView.setImageBitmap(mBitmap);
		}
		findViewById(R.id.me_crop_image_retake_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("RETURN_TYPE", mReturnType);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		findViewById(R.id.me_crop_image_ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String croppedPath = cropAndSave();
				if (croppedPath == null) {
					ActivityUtils.showShortToast(MeCropImageActivity.this, R.string.me_crop_image_failed);
					return;
				}
				Intent data = new Intent();
				data.putExtra("MODIFY_PORTRAIT", croppedPath);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	// 按不超过 2*MAX_SIZE 的尺寸读取图片
	private Bitmap decodeBitmap(String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// The sample size doubles while both halved sides stay at or above MAX_SIZE. For
		// 3000×2000: at 2 the sides are 1500 and 1000, which passes; at 4 they are 750 and 500,
		// where 500 fails. So the image is decoded at 1500×1000.
		while (options.outWidth / (sampleSize * 2) >= MAX_SIZE && options.outHeight / (sampleSize * 2) >= MAX_SIZE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 取图片中心的正方形，缩放到不超过 MAX_SIZE 后保存
	 * @return 裁剪后图片路径，失败为 null
	 */
	private String cropAndSave() {
		if (mBitmap == null) {
			return null;
		}
		// The side is the shorter edge, and the offsets centre it. For 1500×1000 the side is 1000
		// and the square starts at (250, 0); it is then scaled to 640×640.
		int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
		Bitmap cropped = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2,
				(mBitmap.getHeight() - side) / 2, side, side);
		// Only downscales; a side of 640 or less is saved as it is.
		if (side > MAX_SIZE) {
			cropped = Bitmap.createScaledBitmap(cropped, MAX_SIZE, MAX_SIZE, true);
		}
		// A random name gives each confirm its own file, so an earlier crop is never overwritten.
		File file = new File(getCacheDir(), "crop_" + UUID.randomUUID().toString().replaceAll("-", "") + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			LogUtil.error("保存裁剪图片失败", e);
			return null;
		} finally {
			// The stream is closed in finally so the file handle is freed on both success and
			// failure; an error while closing is dropped.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
