package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;

/**
 * Stand-in for RongCloud's input area providers: an extend provider is a plugin of a conversation's input area
 * (icon, title, click), added with RongIM.addInputExtensionProvider.
 */
public abstract class InputProvider {
	public InputProvider(RongContext context) {
	}

	public abstract static class ExtendProvider extends InputProvider {
		public ExtendProvider(RongContext context) {
			super(context);
		}

		public abstract Drawable obtainPluginDrawable(Context context);

		public abstract CharSequence obtainPluginTitle(Context context);

		public abstract void onPluginClick(View view);
	}
}
