/*
 * Defines the callbacks for telling the index screen about a newer app version: one for an update
 * the user must install, one for an optional update, each given the AppVersion.
 */
package com.galmetra.android.defaults.index.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.business.domain.AppVersion;

public interface IndexView extends BaseMVPView {

    /**
     * 有新版本且强制更新
     *
     * @param appVersion
     */
    void showForceUpdateDialog(AppVersion appVersion);

    /**
     * 有新版本但不强制更新
     *
     * @param appVersion
     */
    void showUnforcedUpdateDialog(AppVersion appVersion);
}
