/*
 * Runs a sticky background service that fetches a RongCloud token, initialises the client with the
 * returned key and connects. After connecting, it watches the connection and logs the user out
 * when another client takes over the account. Token fetching is tried up to three times, sharing
 * the getTokenLimitTimes counter across attempts. After the last failure, the client is
 * initialised with the default key and no connect is made. The connection listener is registered
 * only after a successful connect, and kick handling is posted to the handler created in
 * onStartCommand.
 */
package com.galmetra.android.defaults.ry.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.ry.constants.RyConstants;
import com.galmetra.android.defaults.ry.util.RyUtil;

import io.rong.imlib.RongIMClient;

public class RyService extends Service {

    private RyServiceBinder mRyServiceBinder = new RyServiceBinder();

    /**
     * Remaining token-fetch attempts; decremented before each request and restored to 3 by
     * resetTokenParams.
     */
    private int getTokenLimitTimes = 3;

    /**
     * Null until onStartCommand runs; KickRunnable is posted to it.
     */
    private Handler mHandler;

    private class RyServiceBinder extends Binder {
        public RyService getService() {
            return RyService.this;
        }
    }


    public RyService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mRyServiceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android calls onStartCommand on the main thread, so this handler uses the main looper.
        mHandler = new Handler();
        listenTokenGettingStatus(this);
        // START_STICKY asks the system to recreate the service if it is killed; the intent is not
        // read here.
        return Service.START_STICKY;
    }

    /**
     * 监听Token令牌状态
     */
    private void listenTokenGettingStatus(final Context context) {
        // Starting at 3, three failures take the counter 3, 2, 1, 0, then the default key is used;
        // a call made at 0 only resets it.
        if (getTokenLimitTimes > 0) {
            getTokenLimitTimes--;
            RyUtil.getRyToken(new RyUtil.GetTokenStatusListener() {
                @Override
                public void onGetTokenSuccess(final String token, String appkey) {
                    // Success restores the full budget so a later start command gets three tries
                    // again.
                    resetTokenParams();
                    RyUtil.initRongIM(context, appkey);
                    RyUtil.connect(token, context, new RyUtil.ConnectRyServiceStatusListener() {
                        @Override
                        public void onTokenValid() {

                        }

                        @Override
                        public void onConnectSuccess() {
                            listenConnectStatus(context);
                        }

                        @Override
                        public void onConnectFailed() {

                        }
                    });
                }

                @Override
                public void onGetTokenFailed(String errorCause) {
                    // Recursion continues only while attempts remain, so at most three requests
                    // follow one start.
                    if (getTokenLimitTimes > 0) {
                        listenTokenGettingStatus(context);
                    } else {
                        // The client is still set up with the default key, but no connect follows.
                        RyUtil.initRongIM(context,RyConstants.DEFAULT_KEY);
                    }
                }
            });
        } else {
            resetTokenParams();
        }
    }

    /**
     * 监听连接状态
     */
    private void listenConnectStatus(final Context context) {
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {

                // Only a kick by another client is handled; other status changes are ignored.
                if (ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.equals(connectionStatus)) {
                    // Posted so logout and the toast run on the handler's main thread rather than
                    // the listener's thread.
                    mHandler.post(new KickRunnable(context));
                }
            }
        });
    }

    /**
     * 踢下线
     */
    private class KickRunnable implements Runnable{

        private Context mContext;

        public KickRunnable(Context context) {
            mContext = context;
        }

        @Override
        public void run() {
            // Logs out before showing the tip, and the toast uses the application instance rather
            // than the service context.
            AppCommonUtil.logoutApp(mContext);
            ActivityUtils.showLongToast(MainApplication.getInstance(), R.string.kick_by_phone_tip);
        }
    }

    /**
     * 重置融云Token令牌参数
     */
    private void resetTokenParams() {
        getTokenLimitTimes = 3;
    }
}
