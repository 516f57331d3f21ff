/*
 * Static helpers for instant messaging: resetting chat input extensions, deciding when the contact
 * cache is stale, filling in sort pinyin, loading contacts by user id, and opening conversation
 * screens. Each contact loader looks up EimService through ServiceManager and passes the current
 * user's corp code. The single-user loader sends its id directly, while the list loaders wrap
 * their ids with userIdsParam. locationCallback is static state shared between the chat screen and
 * the location screen.
 */
package com.galmetra.android.defaults.eim.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.PinYinUtil;
import com.galmetra.android.defaults.eim.api.EimService;
import com.galmetra.android.defaults.eim.constants.EimConstants;
import com.galmetra.android.defaults.eim.ui.EimContactsActivity;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;
import com.galmetra.android.mc.character.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import rx.Observable;

/**
 * @描述 eim工具：联系人加载、会话跳转、融云定位回调
 */
public class EimUtil {

	//融云定位回调：聊天界面开始定位时设置，位置界面选定位置后回调
	public static RongIM.LocationProvider.LocationCallback locationCallback;

	//全量联系人的更新间隔：一天
	private static final long CONTACTS_UPDATE_INTERVAL = 24 * 60 * 60 * 1000L;

	/**
	 * 设置普通聊天的扩展功能：重置为融云自带的扩展（位置由聊天界面的LocationProvider提供），
	 * 以免上一个微行动会话由TamUtil按用户角色添加的扩展功能留在后面的会话中。
	 */
	public static void setEimChatExtendProvider() {
		// An empty array replaces any extensions added earlier, and the same reset is applied to
		// private, discussion and group chats.
		InputProvider.ExtendProvider[] defaultProviders = new InputProvider.ExtendProvider[0];
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, defaultProviders);
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, defaultProviders);
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.GROUP, defaultProviders);
	}

	/**
	 * 取联系人的用户Id
	 */
	public static List<String> getUserIdList(List<EimContacts> contactsList) {
		List<String> userIds = new ArrayList<>();
		if (contactsList != null) {
			for (EimContacts contacts : contactsList) {
				userIds.add(contacts.getUserId());
			}
		}
		return userIds;
	}

	/**
	 * 是否需要从服务器更新全部联系人：从未更新过，或距上次更新已超过一天
	 */
	public static boolean isNeedToUpdateContacts() {
		Long lastModifyTime = ContactsLocalDataSource.getAllContactsUpdateLog(MainApplication.getCurrentUserId());
		// With the one-day interval, a log time 25 hours old gives 90,000,000 ms, which is more
		// than 86,400,000 ms, so a refresh is due; a null log means the contacts were never
		// loaded.
		return lastModifyTime == null || System.currentTimeMillis() - lastModifyTime > CONTACTS_UPDATE_INTERVAL;
	}

	/**
	 * 补全联系人的拼音：没有拼音的取姓名的拼音首字母；不以字母开头的归入"#"
	 */
	public static void fillPinYin(List<EimContacts> contactsList) {
		if (contactsList == null) {
			return;
		}
		for (EimContacts contacts : contactsList) {
			String pinyin = contacts.getPinyin();
			if (StringUtils.isBlank(pinyin)) {
				pinyin = PinYinUtil.getFirstSpell(contacts.getUserName());
			}
			// An empty pinyin maps to a space, which falls outside a–z, so that contact is
			// prefixed too. For example, "zhang" keeps 'z' and is left as is, while "3d" becomes
			// PINYIN_OTHER + "3d".
			char first = pinyin.isEmpty() ? ' ' : Character.toLowerCase(pinyin.charAt(0));
			// The startsWith check stops the prefix from being added twice when a list is filled
			// again.
			if ((first < 'a' || first > 'z') && !pinyin.startsWith(EimConstants.PINYIN_OTHER)) {
				pinyin = EimConstants.PINYIN_OTHER + pinyin;
			}
			contacts.setPinyin(pinyin);
		}
	}

	/**
	 * 根据用户Id加载联系人
	 */
	public static Observable<List<EimContacts>> loadContactsWithPinyinByUserIds(List<String> userIds) {
		EimService service = ServiceManager.getService(EimService.class);
		// The server reads the ids under the single query key "userIds".
		return service.loadContactsWithPinyinByUserIds(MainApplication.getCorpCode(), userIdsParam(userIds));
	}

	/**
	 * 根据用户Id加载联系人（同步调用）
	 */
	public static Call<List<EimContacts>> loadContactsWithPinyinByUserIdsCall(List<String> userIds) {
		// Uses the Call form of the service, so the caller gets a Call to execute instead of an
		// Observable.
		EimService service = ServiceManager.getCallService(EimService.class);
		return service.loadContactsWithPinyinByUserIdsCall(MainApplication.getCorpCode(), userIdsParam(userIds));
	}

	/**
	 * 根据用户Id加载一个联系人
	 */
	public static Observable<EimContacts> loadContactsWithPinyinByUserId(String userId) {
		EimService service = ServiceManager.getService(EimService.class);
		return service.loadUserWithPinyinById(MainApplication.getCorpCode(), userId);
	}

	private static Map<String, List<String>> userIdsParam(List<String> userIds) {
		Map<String, List<String>> params = new HashMap<>();
		params.put("userIds", userIds);
		return params;
	}

	/**
	 * 进入群聊会话（非微行动群组）
	 */
	public static void navigateToGroupChatActivity(Context context, String groupId, String groupName) {
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation")
				.appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
				.appendQueryParameter("targetId", groupId)
				.appendQueryParameter("title", groupName)
				.build();
		// The VIEW intent is resolved by whichever activity declares this rong URI in the
		// manifest.
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/**
	 * 进入沟通：通讯录，从中选人发起会话或进入群组
	 */
	public static void navigateToChatListActivity(Activity activity) {
		activity.startActivity(new Intent(activity, EimContactsActivity.class));
	}
}
