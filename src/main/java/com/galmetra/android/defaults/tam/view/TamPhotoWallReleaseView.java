/*
 * Declares no methods of its own, so it carries only the BaseMVPView contract.
 */
package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

public interface TamPhotoWallReleaseView extends BaseMVPView {
}
