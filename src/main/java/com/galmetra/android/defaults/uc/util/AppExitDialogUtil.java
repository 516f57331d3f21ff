/*
 * Shows a confirmation dialog asking whether to leave the app, with the app name inserted into the
 * title text. The buttons are listed as cancel then OK, so position 0 is cancel and position 1 is
 * OK.
 */
package com.galmetra.android.defaults.uc.util;

import android.app.Activity;
import android.app.Dialog;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

public class AppExitDialogUtil {

	/**
	 * @description 退出确认对话框
	 * @param activity
	 * @return void
	 */
	public static void showExitDialog(final Activity activity) {
		// app退出提示
		String dialogTitle = ResourcesUtils.getString(R.string.app_exit_tips,
				ResourcesUtils.getString(R.string.app_name));
		// 初始化默认对话框
		TbcDialog dialog = new TbcDialog.Builder().context(activity).setTitle(dialogTitle)
				.setBtnList(new int[] { R.string.app_cancel, R.string.app_ok }).setBtnSelectListener(new TbcDialog.BtnSelectListener() {
					@Override
					public void itemSelected(String text, int pos, Dialog dialog) {
						// Only the second button (OK) exits the app, and the dialog is dismissed
						// after either choice.
						if (pos == 1) {
							AppCommonUtil.exitApp(activity);
						}
						dialog.dismiss();
					}
				}).setShadow(true).build();
		dialog.show();
	}
}
