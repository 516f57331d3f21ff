/*
 * Immutable record for one pending-activity bubble above a micro-action conversation; the
 * constructor sets all six fields once and they are only read afterwards.
 */
package com.galmetra.android.defaults.eim.domain;

/**
 * @描述 微行动会话上方的待完成活动气泡
 */
public class EimGraph {

	//标题
	private String title;
	//描述
	private String desc;
	//活动类型（SIGN_IN、QUICK_VOTE、PUBLIC_NOTICE、素材类型等）
	private String sourceType;
	//活动对应的资源Id（签到Id、投票Id、通知Id、素材Id）
	private String resourceId;
	//活动环节Id
	private String actMatId;
	//发布时间
	private Long publishTime;

	/**
	 * publishTime is a boxed Long and may be null; GraphComparator sorts a null time as 0, which
	 * puts that bubble first.
	 */
	public EimGraph(String title, String desc, String sourceType, String resourceId, String actMatId,
					Long publishTime) {
		this.title = title;
		this.desc = desc;
		this.sourceType = sourceType;
		this.resourceId = resourceId;
		this.actMatId = actMatId;
		this.publishTime = publishTime;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getSourceType() {
		return sourceType;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getActMatId() {
		return actMatId;
	}

	public Long getPublishTime() {
		return publishTime;
	}
}
