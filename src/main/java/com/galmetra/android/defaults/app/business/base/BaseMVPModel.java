/*
 * MVP model base holding one RxJava subscription, which detachModel cancels only if it is set and
 * still active.
 */
package com.galmetra.android.defaults.app.business.base;

import rx.Subscription;

public abstract class BaseMVPModel {
     protected Subscription mSubscription;

    /**
     * 取消订阅
     */
     protected void detachModel() {
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
