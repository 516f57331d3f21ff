/*
 * Static helpers and shared state for the pending-activity bubbles of a micro-action chat. They
 * decide whether bubbles show at all and append new EimGraph entries without duplicates. The two
 * public static fields are shared by every caller across screens.
 */
package com.galmetra.android.defaults.eim.util;

import android.text.TextUtils;

import com.galmetra.android.defaults.eim.domain.EimGraph;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;

/**
 * @描述 微行动会话的待完成活动气泡
 */
public class EimPopupActUtil {

	//刚刚完成的活动环节Id：回到会话时从气泡中移除
	public static String finishedMaterialId = "";

	//是否还有有效的签到：签到已结束或已签到时为false，气泡中不再显示签到
	public static boolean hasValidSign = true;

	/**
	 * 是否显示气泡：只有进行中的微行动显示
	 *
	 * @param activityId    微行动Id
	 * @param activityState 微行动状态
	 */
	public static boolean isNeedShowPopupGragh(String activityId, String activityState) {
		// Only a non-empty activity id together with the exact state IN_PROGRESS shows bubbles; a
		// null state returns false.
		return StringUtils.isNotEmpty(activityId) && "IN_PROGRESS".equals(activityState);
	}

	/**
	 * 新发布的活动加入气泡列表（同一活动只加一次）
	 *
	 * @param graphs      气泡列表
	 * @param resourceId  活动的资源Id；签到消息只带签到Id（作为actMatId传入），此时以其为资源Id
	 * @param publishTime 发布时间
	 */
	public static void createPopupGraph(List<EimGraph> graphs, String title, String desc, String sourceType,
										String actMatId, String resourceId, long publishTime) {
		// A null list is ignored, not created.
		if (graphs == null) {
			return;
		}
		// An empty resourceId falls back to actMatId, so a sign-in with actMatId "S1" and no
		// resourceId is stored with resourceId "S1".
		String id = StringUtils.isEmpty(resourceId) ? actMatId : resourceId;
		// An entry counts as a duplicate only when sourceType, actMatId and the resolved id all
		// match; TextUtils.equals treats two nulls as equal.
		for (EimGraph graph : graphs) {
			if (TextUtils.equals(graph.getSourceType(), sourceType) && TextUtils.equals(graph.getActMatId(), actMatId)
					&& TextUtils.equals(graph.getResourceId(), id)) {
				return;
			}
		}
		graphs.add(new EimGraph(title, desc, sourceType, id, actMatId, publishTime));
	}
}
