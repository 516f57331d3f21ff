/*
 * Builds tracking events and sends them to the ck endpoint. Each public push method starts from
 * setBaseInfo, which fills in the app, company, version and device fields. It then sets its own
 * event id and parameters and hands the object to collectEvent. collectEvent sends it through
 * CkService and returns at once, so the outcome never reaches the caller. No state is kept between
 * calls.
 */
package com.galmetra.android.defaults.ck.util;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.constants.AppConfigConstants;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.ck.api.CkService;
import com.galmetra.android.defaults.ck.constants.EventId;
import com.galmetra.android.defaults.ck.domain.EventCollection;
import com.galmetra.android.mc.util.AppInfoUtil;

import rx.Observable;
import rx.Observer;

/**
 * Ck采集工具类
 */

public class CkEventColectionUtil {

	// 事件采集
	private void collectEvent(EventCollection eventCollection) {
		// Looks up CkService from ServiceManager on every call; this class caches nothing.
		CkService service = ServiceManager.getService(CkService.class);
		Observable<String> observable = service.ck(eventCollection);
		// The request only runs once subscribe is called, so that call must stay. The observer
		// ignores the response, errors and completion, so a failed report is neither seen nor
		// retried.
		observable.compose(RxJavaUtil.applySchedulers())
				.subscribe(new Observer<String>() {

					public void onCompleted() {
					}

					public void onError(Throwable e) {
					}

					public void onNext(String s) {
					}
				});
	}

	/**
	 * Makes a new EventCollection holding the fields every report shares. Callers add the event id
	 * and parameters afterwards, so no two reports share an object.
	 */
	private EventCollection setBaseInfo(){
		EventCollection eventCollection = new EventCollection();

		eventCollection.setAppId(AppConfigConstants.APPID);
		eventCollection.setCorpCode(MainApplication.getCorpCode());
		eventCollection.setVersion(AppInfoUtil.getVersionName(MainApplication.getInstance()));
		eventCollection.setOsVersion(DeviceInfoUtil.getPhoneOsVersion());
		eventCollection.setTerminal(DeviceInfoUtil.getClientType(MainApplication.getInstance()));
		eventCollection.setDeviceInfo(DeviceInfoUtil.getDeviceInfo());

		return eventCollection;
	};



	/*----------------下面为需要上报的埋点方法（可对外调用）------------------*/


	/**
	 * 课程学习-习学首页培训通知推送
	 * @param param1 链接地址
	 */
	public void pushEntrancePushData(String param1) {
		// Every push method keeps this order: base info, then event id and parameters, then send.
		// Any field set after collectEvent would not be part of the report.
		EventCollection eventCollection = setBaseInfo();
		eventCollection.setEventId(EventId.ENTRANCE_PUSH);
		eventCollection.setParam1(param1);			// 链接地址
		collectEvent(eventCollection);
	}

	/**
	 * 课程学习-习学首页宣传图
	 * @param param1 链接地址
	 */
	public void pushEntranceBannerData(String param1) {
		EventCollection eventCollection = setBaseInfo();
		eventCollection.setEventId(EventId.ENTRANCE_BANNER);
		eventCollection.setParam1(param1);			// 链接地址
		collectEvent(eventCollection);
	}

	/**
	 * 课程学习-开始学习图标
	 * @param param1 所学习的课程名称
	 */
	public void pushEntranceStartData(String param1) {
		EventCollection eventCollection = setBaseInfo();
		eventCollection.setEventId(EventId.ENTRANCE_START);
		eventCollection.setParam1(param1);			// 所学习的课程名称
		collectEvent(eventCollection);
	}

	/**
	 * 课程学习-扫一扫
	 * @param param1 enter_from--首页扫一扫：HOME；签到：TAM_SIGN；墙上扫一扫：TAM_WALL；TAM主界面下点击扫一扫：TAM_MAIN；TMS扫一扫：TMS
	 * @param param2 涉及的具体操作（页面名称）
	 */
	public void pushEntranceScanData(String param1,String param2) {
		EventCollection eventCollection = setBaseInfo();
		// param1 is expected to be one of the ScanEnterFrom codes, such as HOME for a scan started
		// from the home page.
		eventCollection.setEventId(EventId.ENTRANCE_SCAN);
		eventCollection.setParam1(param1);          // 所在页面的前一个页面
		eventCollection.setParam2(param2);          // 涉及的具体操作
		collectEvent(eventCollection);
	}

	/**
	 * 课程学习-摇一摇
	 * @param param1 前一个页面名称
	 * @param param2 涉及的具体操作（是否扫描中途退出）
	 */
	public void pushEntranceShakeData(String param1,String param2) {
		EventCollection eventCollection = setBaseInfo();
		eventCollection.setEventId(EventId.ENTRANCE_SHAKE);
		eventCollection.setParam1(param1);          // 前一个页面
		eventCollection.setParam2(param2);          // 是否中途退出
		collectEvent(eventCollection);
	}

	/**
	 * 课程学习-看入口
	 * @param channel BUS（线上到线下）-->自主学习 ；TRANSFER（线下到线上）-->传送
	 */
	public void pushEntranceSeeData(String channel) {
		EventCollection eventCollection = setBaseInfo();
		// Only channel is set here and param1 and param2 stay empty, which tells this report apart
		// from pushSeeResultData.
		eventCollection.setEventId(EventId.ENTRANCE_SEE);
		eventCollection.setChannel(channel);          // 自主学习、传送
		collectEvent(eventCollection);
	}

	/**
	 * 课程学习-看结果
	 * @param param1 识别出的结果
	 * @param param2 学习结果 1-有学习资源 2-无学习资源
	 * @param channel BUS（线上到线下）-->自主学习 ；TRANSFER（线下到线上）-->传送
	 */
	public void pushSeeResultData(String param1,String param2,String channel) {
		EventCollection eventCollection = setBaseInfo();
		// Uses the same ENTRANCE_SEE id as the entry report; the filled param1 and param2 mark
		// this as a result.
		eventCollection.setEventId(EventId.ENTRANCE_SEE);
		eventCollection.setParam1(param1);          // 识别出的结果
		eventCollection.setParam2(param2);          // 识别结果的状态
		eventCollection.setChannel(channel);          // 自主学习、传送
		collectEvent(eventCollection);
	}

	/**
	 * 进入模块tab埋点
	 * @param moduleId   模块id
	 * @param moduleName 模块名字
	 */
	public void pushModuleEnterData(String moduleId,String moduleName){
		EventCollection eventCollection = setBaseInfo();
		eventCollection.setEventId(EventId.MODULE_ENTER);
		eventCollection.setParam1(moduleId);          	// 模块id
		eventCollection.setParam2(moduleName);          // 模块name
		collectEvent(eventCollection);
	}

	/**
	 * 我的名片
	 */
	public void pushMyCardsEnterData() {
		EventCollection eventCollection = setBaseInfo();
		// No parameters are set, so the event id and base info alone make up the report.
		eventCollection.setEventId(EventId.MY_CARDS);
		collectEvent(eventCollection);
	}
}
