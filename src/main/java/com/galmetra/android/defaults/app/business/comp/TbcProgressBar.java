/*
 * Shows a progress dialog with an optional message, created through its Builder with the no-shadow
 * dialog theme. The constructor inflates the layout and sets the message at once, and onCreate
 * attaches the view.
 */
package com.galmetra.android.defaults.app.business.comp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.mc.character.StringUtils;

public class TbcProgressBar extends Dialog {

	private String mMessage;
	private View progressView;
	
	public TbcProgressBar(Context context, int theme, String message) {
		super(context, theme);
		progressView = LayoutInflater.from(context).inflate(
				R.layout.app_progress_bar, null);
		mMessage = message;
		initComponents();
	}

	private void initComponents() {
		setMessage(mMessage);
	}
	
	private void setMessage(String message) {
		TextView messageTv = (TextView) progressView.findViewById(R.id.app_progress_bar_title);
		// A null or empty message hides the label, so the text row takes no space.
		if (StringUtils.isEmpty(message)) {
			messageTv.setVisibility(View.GONE);
		} else {
			messageTv.setVisibility(View.VISIBLE);
			messageTv.setText(message);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(progressView);
	}
	
	public static final class Builder {
		
		private Context context;
		private String message;
		
		public Builder createOn(Context context) {
			this.context = context;
			return this;
		}
		
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
		
		/**
		 * The theme is fixed here, whereas TbcDialog's Builder can pick a shadowed one.
		 */
		public TbcProgressBar build() {
			return new TbcProgressBar(context, R.style.app_dialog_no_shadow_theme, message);
		}
	}
	
}
