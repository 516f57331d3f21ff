package com.galmetra.android.defaults.me.constants;

/**
 * 我的模块内部功能请求链接
 */
public class MeFunctionLink {
	/**
	 * 主BODY
	 */
	public static final String MAIN_BODY = "/wx/html/front/index.do?";
	
	/**
	 * 商城BODY
	 */
	public static final String IMALL_BODY = "/imall/html/user/mobile/";
	
	/**
	 * 参数：corpCode
	 */
	public static final String PARAM_CORPCODE = "corp_code=";
	
	/**
	 * 参数：sessionId
	 */
	public static final String PARAM_SESSION = "&eln_session_id=";
	
	/**
	 * 参数：移动平台标识
	 */
	public static final String PARAM_MOBILETYPE = "&mobileType=android";
	
	/**
	 * 福利社
	 */
	public static final String fulishe = "mobileIndex.do?";
	
	/**
	 * 我的卡包
	 */
	public static final String myCards = "myCard.do?";
	
	/**
	 * 我的兑换记录
	 */
	public static final String myExchangeRecord = "exchangeRecord.do?";
	
	
	
	/**
	 * 我的收藏
	 */
	public static final String myCollection = "myCollection";
	
	/**
	 * 我的追学
	 */
	public static final String myCos = "myCos";
	
	
	/**
	 * 我的文件夹
	 */
	public static final String myPortfolio = "myPortfolio";
	
	
	/**
	 * 我的评论
	 */
	public static final String myComment = "myComment";
	
	/**
	 * 我的签到
	 */
	public static final String mySign = "mySign";
	
	/**
	 * 我的等级
	 */
	public static final String myLevel = "myLevel";
	
	/**
	 * 我的发表
	 */
	public static final String myPublish = "myPublish";
	
	/**
	 * 我的订单
	 */
	public static final String myOrder = "myOrder";
	
	
	
	
}
