/*
 * Adds a button to the chat input's extension panel. Its icon and title come from app resources,
 * and a tap is forwarded to the onWallClick method of the listener given to the constructor. The
 * provider adds no behaviour beyond that delegation.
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
 * @explain: 上墙
 */
public class TamOnWallProvider extends InputProvider.ExtendProvider {

    private TamExtendFuncListener.ManagerNormalFunction mExtendFunctionItemClick;


    public TamOnWallProvider(RongContext context, TamExtendFuncListener.ManagerNormalFunction extendFunctionItemClick) {
        super(context);
        mExtendFunctionItemClick = extendFunctionItemClick;
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.tam_chat_onwall);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getResources().getString(R.string.tam_on_wall);
    }

    @Override
    public void onPluginClick(View view) {
        // Only onWallClick is called here; the listener's other callback, onDesignClick, is never
        // triggered by this provider.
        mExtendFunctionItemClick.onWallClick();
    }
}
