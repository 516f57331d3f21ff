/*
 * Sends one play record to the server in the background and does not report the outcome to the
 * caller.
 */
package com.galmetra.android.defaults.qtk.service;

import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.qtk.api.QtkService;
import com.galmetra.android.defaults.qtk.domain.UserPlayRecord;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * 播放记录上报：在后台把播放记录保存到服务器
 */
public class QtkUserPlayRecordService {

    public static void saveUserPlayRecord(UserPlayRecord userPlayRecord) {
        QtkService qtkService = ServiceManager.getService(QtkService.class);
        // Subscribed on the io scheduler with no observeOn, so the callbacks also run off the main
        // thread. The Subscription is not kept, so the upload cannot be cancelled.
        qtkService.saveOrUpdateUserPlayRecord(userPlayRecord)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and nothing retries.
                        LogUtil.error("QtkUserPlayRecordService", "保存播放记录失败", e);
                    }

                    @Override
                    public void onNext(String result) {
                    }
                });
    }
}
