package com.galmetra.android.defaults.eim.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * @描述 沟通主界面：监听收到的消息并刷新发送人信息，失败时提示
 */
public interface EimMainView extends BaseMVPView {
}
