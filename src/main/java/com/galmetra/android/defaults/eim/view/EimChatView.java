/*
 * Callbacks for the chat screen, which serves both plain and micro-action conversations, with
 * separate init methods for each part plus title, on-wall tip and activity popup updates.
 */
package com.galmetra.android.defaults.eim.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.defaults.tam.domain.ActMatRel;

import java.util.List;

/**
 * @描述 聊天界面：普通会话与微行动会话
 */
public interface EimChatView extends BaseMVPView {

	void initEimData();

	void initEimComponents();

	void initTamData(ActInfo actInfo);

	void initTamComponents();

	void loadTamData();

	void updatePrivateChatTitle(String name);

	void showOnWallSuccessTip();

	void showActivitiesPopView(List<ActMatRel> actMatRels);
}
