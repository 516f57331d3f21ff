/*
 * Logs in through UcService and emits the returned session id after storing it on MainApplication.
 * The store happens only once the Observable is subscribed and the login emits a value.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.defaults.uc.util.AppClientInfoUtil;

import rx.Observable;
import rx.functions.Func1;

public class SessionUtil {

    public static Observable<String> getSessionId (String corpCode, String loginName, String passWord){
        // The app code is fixed here, so callers supply only the corp code and the credentials.
        String appCode = "CloudStudy";
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<String> observable = ucService.loginV2(loginName,
                passWord,
                corpCode,
                appCode,
                AppClientInfoUtil.getAppClientInfo());

        return observable.flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String sessionId) {
                // Runs for each emitted id. A login error skips this step and passes straight
                // through to the subscriber.
                MainApplication.setSessionId(sessionId);
                return Observable.just(sessionId);
            }
        });
    }
}
