/*
 * Builds an alert-style dialog whose title, message and row of buttons can each come from a string
 * or a resource id. The Builder collects those values and picks one of two window themes. The
 * constructor then inflates the layout and fills it at once, hiding each part whose inputs are
 * both absent. Button taps go through BtnSelectListener with the button text, its index and the
 * dialog. The prepared view is attached, and the window sized to a fraction of the screen width,
 * only when the dialog is created on first show.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.mc.util.DensityUtils;

public class TbcDialog extends Dialog {

	private Context mContext;
	private String mTitle;
	private int mTitleResId;
	private String mContent;
	private int mContentResId;
	private String[] mBtnTextList;
	private int[] mBtnTextResIdList;
	private BtnSelectListener mBtnSelectListener;

	/**
	 * Inflated in the constructor with no parent, so the setters below can look up and fill its
	 * children before onCreate hands it to setContentView.
	 */
	private View dialogView;

	public TbcDialog(Context context, int theme, String title,
			int titleRedId, String content, int contentResId,
			String[] btnTextList, int[] btnTextResIdList,
			BtnSelectListener btnSelectListener) {
		super(context, theme);

		mContext = context;
		mTitle = title;
		mTitleResId = titleRedId;
		mContent = content;
		mContentResId = contentResId;
		mBtnTextList = btnTextList;
		mBtnTextResIdList = btnTextResIdList;
		mBtnSelectListener = btnSelectListener;

		dialogView = LayoutInflater.from(context).inflate(
				R.layout.app_dialog, null);

		// Runs in the constructor, so every view is filled before the dialog is ever shown; the
		// fields above must already be assigned.
		initComponents();

	}

	private void initComponents() {

		setTitle(mTitle, mTitleResId);
		setContent(mContent, mContentResId);
		setButtons(mBtnTextList, mBtnTextResIdList, mBtnSelectListener);
	}

	private void setTitle(String title, int titleResId) {
		RelativeLayout titleLayout = (RelativeLayout) dialogView
				.findViewById(R.id.app_dialog_title_layout);
		TextView titleText = (TextView) dialogView
				.findViewById(R.id.app_dialog_title_tv);

		// The whole title bar is hidden only when both inputs are absent; when both are given, the
		// resource id is applied last and its text replaces the string.
		if (title == null && titleResId == 0) {

			titleLayout.setVisibility(View.GONE);
		} else {
			titleLayout.setVisibility(View.VISIBLE);
			if (title != null) {
				titleText.setText(title);
			}
			if (titleResId != 0) {
				titleText.setText(titleResId);
			}

		}
	}

	private void setContent(String content, int contentResId) {

		TextView contentTv = (TextView) dialogView
				.findViewById(R.id.app_dialog_content_tv);

		// Same rule as the title: the view is hidden when neither input is given, and a non-zero
		// resource id wins over the string.
		if (content == null && contentResId == 0) {
			contentTv.setVisibility(View.GONE);
		} else {
			contentTv.setVisibility(View.VISIBLE);
			if (content != null) {
				contentTv.setText(content);
			}
			if (contentResId != 0) {
				contentTv.setText(contentResId);
			}
		}
	}

	private void setButtons(String[] btnTextList, int[] btnTextResIdList,
			final BtnSelectListener btnSelectListener) {

		LinearLayout btnLayout = (LinearLayout) dialogView
				.findViewById(R.id.app_dialog_btn_layout);

		// Only when both arrays are null is the bar hidden; an empty array leaves it visible with
		// no buttons. If both arrays are given, the string buttons come first, then the resource
		// buttons, and each group numbers its positions from 0.
		if (btnTextList == null && btnTextResIdList == null) {
			btnLayout.setVisibility(View.GONE);
		} else {
			btnLayout.setVisibility(View.VISIBLE);
			if (btnTextList != null) {
				for (int i = 0; i < btnTextList.length; i++) {
					final String btnText = btnTextList[i];
					final int position = i;
					Button btn = new Button(mContext);
					// Width 0 with weight 1 shares the bar's width equally among the buttons, e.g.
					// three buttons each get a third of what the dividers leave.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.MATCH_PARENT);
					lp.weight = 1;
					btn.setLayoutParams(lp);
					btn.setGravity(Gravity.CENTER);
					btn.setTextColor(ResourcesUtils
							.getColor(R.color.app_dialog_btn_text_color));
					// The size is set in raw pixels, so the dimension value is applied without
					// further scaling.
					btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							ResourcesUtils.getDimen(R.dimen.mc_sp_16));
					btn.setBackgroundColor(ResourcesUtils
							.getColor(R.color.trans));
					btn.setText(btnText);

					btn.setClickable(true);
					btn.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A tap on a string button only reports the button; the dialog stays
							// open unless the listener dismisses the Dialog it receives.
							if (btnSelectListener != null) {
								btnSelectListener.itemSelected(btnText, position, TbcDialog.this);
							}
						}
					});

					btnLayout.addView(btn);
					// A 2-pixel divider follows every button except the last of this array, so n
					// buttons get n-1 dividers.
					if (i != btnTextList.length - 1) {
						View divider = new View(mContext);
						android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								2, LinearLayout.LayoutParams.MATCH_PARENT);
						divider.setLayoutParams(layoutParams);
						divider.setBackgroundColor(ResourcesUtils
								.getColor(R.color.app_dialog_divider_color));
						btnLayout.addView(divider);
					}
				}
			}

			if (btnTextResIdList != null) {
				for (int i = 0; i < btnTextResIdList.length; i++) {
					final int resId = btnTextResIdList[i];
					final int position = i;
					Button btn = new Button(mContext);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.MATCH_PARENT);
					lp.weight = 1;
					btn.setLayoutParams(lp);
					btn.setGravity(Gravity.CENTER);
					btn.setTextColor(ResourcesUtils
							.getColor(R.color.app_dialog_btn_text_color));
					btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							ResourcesUtils.getDimen(R.dimen.mc_sp_16));
					btn.setBackgroundColor(ResourcesUtils
							.getColor(R.color.trans));
					btn.setText(resId);
					btnLayout.addView(btn);
					btn.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (btnSelectListener != null) {
								// Resource-id buttons report the resolved string, then dismiss the
								// dialog after the listener returns, even when no listener is set.
								btnSelectListener.itemSelected(ResourcesUtils.getString(resId),
										position, TbcDialog.this);
							}
							TbcDialog.this.dismiss();
						}
					});
					// Dividers are placed within this group only, so no divider separates the last
					// string button from the first resource button.
					if (i != btnTextResIdList.length - 1) {
						View divider = new View(mContext);
						android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								2, LinearLayout.LayoutParams.MATCH_PARENT);
						divider.setLayoutParams(layoutParams);
						divider.setBackgroundColor(ResourcesUtils
								.getColor(R.color.app_dialog_divider_color));
						btnLayout.addView(divider);
					}
				}
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must run before setContentView, because window features can't be requested once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(dialogView);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		int screenWidth = DensityUtils.getScreenWidth(mContext);
		// dialog takes 80% of the screen width
		lp.width = (int) (screenWidth / 1.25);
		window.setAttributes(lp);

	}

	/**
	 * Collects the dialog's settings; anything left unset stays null or 0, which the dialog treats
	 * as absent, and the shadow defaults to on.
	 */
	public static final class Builder {

		private Context context;
		private String title;
		private int titleResId;
		private String content;
		private int contentResId;
		private String[] btnTextList;
		private int[] btnTextResIdList;
		private BtnSelectListener btnSelectListener;
		private boolean isShadowEnable = true;

		public Builder context(Context context) {
			this.context = context;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setTitle(int resId) {
			this.titleResId = resId;
			return this;
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		public Builder setContent(int resId) {
			this.contentResId = resId;
			return this;
		}

		public Builder setBtnList(String... btnText) {
			btnTextList = btnText;
			return this;
		}

		/**
		 * Calling setBtnList with strings and again with ids keeps both arrays, so both sets of
		 * buttons are shown.
		 */
		public Builder setBtnList(int... resIds) {
			btnTextResIdList = resIds;
			return this;
		}

		public Builder setBtnSelectListener(BtnSelectListener btnSelectListener) {
			this.btnSelectListener = btnSelectListener;
			return this;
		}

		public Builder setShadow(boolean isshadowEnable) {
			this.isShadowEnable = isshadowEnable;
			return this;
		}

		/**
		 * The context is not checked here, and build creates the dialog without showing it.
		 */
		public TbcDialog build() {
			int style;
			if (isShadowEnable) {
				style = R.style.app_dialog_with_shadow_theme;
			} else {
				style = R.style.app_dialog_no_shadow_theme;
			}
			return new TbcDialog(context, style, title, titleResId, content,
					contentResId, btnTextList, btnTextResIdList,
					btnSelectListener);
		}
	}

	public interface BtnSelectListener {
		/**
		 * position is the index within the array the button came from; dialog is passed so the
		 * listener can dismiss it.
		 */
		public void itemSelected(String btnText, int position, Dialog dialog);

	}
}
