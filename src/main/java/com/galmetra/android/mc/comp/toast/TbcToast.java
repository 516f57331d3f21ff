/*
 * Toast that keeps its Context so setView can inflate a layout, set gray message text, apply
 * duration and gravity, and show itself in one call.
 */
package com.galmetra.android.mc.comp.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class TbcToast extends Toast{
	

	private Context context;

	public TbcToast(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
	}

	public void setView(int layoutId , int msgViewId, String msg, int duration, int gravity) {
		View layout = LayoutInflater.from(context).inflate(layoutId, null);
		TextView text = (TextView) layout.findViewById(msgViewId);
		text.setText(msg);
		text.setTextColor(android.graphics.Color.GRAY);
		setDuration(duration);
		setView(layout);
		// Shifts the toast 100 pixels vertically from the gravity edge, with no horizontal offset.
		setGravity(gravity, 0, 100);
		show();
	}

}
