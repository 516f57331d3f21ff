/*
 * Hands scanning to an external activity that answers the ZXing scan action. The decoded text is
 * then passed to QrcResultDispenseCenter, together with the entry point and an optional activity
 * id from the launching intent.
 */
package com.galmetra.android.defaults.qrc.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.qrc.util.QrcResultDispenseCenter;

/**
 * 扫一扫：相机取景与二维码解码交给设备上的扫码程序(ZXing 扫码 Intent)，
 * 取得结果后交 QrcResultDispenseCenter 按入口(enter_from)分发。
 * 上墙扫码(TAM_WALL)时带上活动ID(activityId)作为附加参数。
 */
public class QrcodeMainActivity extends BaseAppCompatActivity {

	public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
	public static final String SCAN_RESULT = "SCAN_RESULT";
	private static final int SCAN_REQUEST_CODE = 0x51;

	private String mEnterFrom;   // 扫描入口：HOME、TAM_SIGN、TAM_WALL...
	private String mActivityId;  // 上墙扫码时的活动ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrc_main_activity);
		initFinishBtn(R.id.return_btn);
		mEnterFrom = getIntent().getStringExtra("enter_from");
		mActivityId = getIntent().getStringExtra("activityId");
		// Only on first creation; after a recreation the pending scan result still arrives through
		// onActivityResult, so launching again would open a second scanner.
		if (savedInstanceState == null) {
			startScan();
		}
	}

	private void startScan() {
		Intent intent = new Intent(SCAN_ACTION);
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		try {
			startActivityForResult(intent, SCAN_REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			// No app on the device handles the scan action, so the user is told and the screen
			// closes.
			ActivityUtils.showShortToast(this, R.string.qrc_scanner_not_found);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != SCAN_REQUEST_CODE) {
			return;
		}
		String result = data == null ? null : data.getStringExtra(SCAN_RESULT);
		// A cancelled scan, a missing intent or a missing result closes the screen without
		// dispatching.
		if (resultCode == Activity.RESULT_OK && result != null) {
			handleDecode(result);
		} else {
			finish();
		}
	}

	/**
	 * 处理扫码结果
	 * @param result 二维码内容
	 */
	private void handleDecode(String result) {
		// A non-null activity id selects the overload that carries it as an extra argument.
		if (mActivityId != null) {
			QrcResultDispenseCenter.dispenseResult(mEnterFrom, this, result, mActivityId);
		} else {
			QrcResultDispenseCenter.dispenseResult(mEnterFrom, this, result);
		}
	}
}
