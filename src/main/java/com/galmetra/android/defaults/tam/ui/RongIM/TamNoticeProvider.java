/*
 * Adds a button to the chat input's extension panel. Its icon and title come from app resources,
 * and a tap is handed to the listener given to the constructor. The provider does nothing else on
 * its own.
 */
package com.galmetra.android.defaults.tam.ui.RongIM;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.tam.util.TamExtendFuncListener;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * @explain: 公告
 */
public class TamNoticeProvider extends InputProvider.ExtendProvider {

    private TamExtendFuncListener.ManagerInProgressFunction mExtendFunctionItemClick;

    public TamNoticeProvider(RongContext context, TamExtendFuncListener.ManagerInProgressFunction extendFunctionItemClick) {
        super(context);
        mExtendFunctionItemClick = extendFunctionItemClick;
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.tam_chat_notice);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getResources().getString(R.string.tam_public_notice);
    }

    @Override
    public void onPluginClick(View view) {
        // The listener is stored exactly as given, so if null was passed in, the failure shows up
        // here on the first tap rather than at construction.
        mExtendFunctionItemClick.onNoticeClick();
    }
}
