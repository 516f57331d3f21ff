/*
 * Single-field editor for one profile row. It reads USER_INFO_TYPE and USER_INFO_VALUE from the
 * launching intent and shows the value for editing. On save it returns RESULT_OK with the same
 * type and the new text. The type string labels the title and hint and selects the phone or remark
 * input rules.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.mc.comp.textview.TbcTextView;

public class MeEditActicity extends BaseAppCompatActivity {

	private EditText mEditText;

	private Intent mDataIntent;
	private String mOriginalValue;

	/**
	 * Display string for the field. It is compared with the me_info_phone and me_info_remark
	 * resources to choose rules, and echoed back unchanged so the caller can match it.
	 */
	private String infoType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_edit_activity);

		initData();
		initComponents();
	}

	private void initData() {
		mDataIntent = getIntent();
		infoType = mDataIntent.getStringExtra("USER_INFO_TYPE");
	}

	private void initComponents() {
		initTitle();
		initReturnBtn();
		initSaveBtn();
		initEditText();
	}

	private void initReturnBtn() {
		TbcDrawableTextView returnBtn = (TbcDrawableTextView) this
			.findViewById(R.id.return_btn);
		if (returnBtn != null) {
			returnBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Finishing without setResult leaves the default RESULT_CANCELED, which the
					// caller ignores.
					finish();
				}
			});
		}
	}

	private void initTitle() {
		// 设置标题
		TextView titleTv = (TextView) this.findViewById(R.id.me_edit_title_tv);
		if (titleTv != null) {
			titleTv.setText(ResourcesUtils.getString(R.string.me_edit_title,
				infoType));
		}
	}

	private void initSaveBtn() {
		// 保存按钮
		TbcTextView saveBtn = (TbcTextView) this
			.findViewById(R.id.me_edit_save_btn);
		if (saveBtn != null) {
			saveBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each check shows its own toast when it fails, and the screen stays open.
					if (isValid() && !isRepeat()) {
						Intent intent = new Intent();
						intent.putExtra("USER_INFO_TYPE", infoType);
						intent.putExtra("USER_INFO_VALUE", mEditText.getText()
							.toString());

						setResult(RESULT_OK, intent);
						finish();
					}
				}
			});
		}
	}

	/**
	 * 判断是否有效
	 *
	 * @return
	 */
	private boolean isValid() {
		boolean isVaid = false;
		if (ResourcesUtils.getString(R.string.me_info_phone).equals(infoType)) {
			// A phone value must be exactly 11 characters: "12345" (5 characters) is rejected with
			// a toast. Only the length is checked, and every other type passes.
			if (mEditText.getText().toString().length() != 11) {
				ActivityUtils.showShortToast(this,
					R.string.me_edit_invalid_phone_num);
			} else {
				isVaid = true;
			}
		} else {
			isVaid = true;
		}

		return isVaid;
	}

	private boolean isRepeat() {
		boolean isRepeat = false;
		// An unchanged value is refused only when the original was non-empty. If the original was
		// empty, saving empty text passes and returns an empty value.
		if (StringUtils.isNotEmpty(mOriginalValue)
			&& mOriginalValue.equals(mEditText.getText().toString())) {
			isRepeat = true;

			ActivityUtils.showShortToast(this, ResourcesUtils.getString(
				R.string.me_edit_repeat_value, infoType));
		}
		return isRepeat;
	}

	private void initEditText() {
		mEditText = (EditText) this.findViewById(R.id.me_edit_et);

		// The original value is captured here, so isRepeat compares against what the caller passed
		// in, not against earlier saves.
		mOriginalValue = mDataIntent.getStringExtra("USER_INFO_VALUE");
		if (mEditText != null) {
			// 设置默认值
			mEditText.setText(mOriginalValue);

			// 设置Hint
			mEditText.setHint(ResourcesUtils.getString(R.string.me_edit_hint,
				infoType));

			// 如果是手机就设置电话号码输入法
			if (ResourcesUtils.getString(R.string.me_info_phone).equals(
				infoType)) {
				mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
			} else if (ResourcesUtils.getString(R.string.me_info_remark)
				.equals(infoType)) {
				// For the remark, the minimum height is 300 pixels and input is capped at 100
				// characters; setFilters replaces any filters already set on the field.
				mEditText.setMinHeight(300);
				mEditText
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						100) });
			}
		}
	}
}
