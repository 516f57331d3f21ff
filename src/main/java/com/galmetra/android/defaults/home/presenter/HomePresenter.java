/*
 * Drives the home screen's view from its model. Each section has a request method that forwards to
 * mModel, sometimes after showing a progress indicator. It also has handler methods that turn a
 * result or an error into calls on mView. mView is attached in the constructor, so it exists
 * before any handler runs. The presenter keeps no fields of its own, and the sections do not
 * depend on each other; most success handlers show their section when the list has items and hide
 * it when the list is null or empty.
 */
package com.galmetra.android.defaults.home.presenter;

import com.galmetra.android.defaults.app.business.base.BaseMVPPresenter;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.defaults.home.domain.DailySignInfo;
import com.galmetra.android.defaults.home.domain.PopularizeInfo;
import com.galmetra.android.defaults.home.domain.RankList;
import com.galmetra.android.defaults.home.domain.StudyTask;
import com.galmetra.android.defaults.home.domain.ToDoTaskInfo;
import com.galmetra.android.defaults.home.model.HomeModel;
import com.galmetra.android.defaults.home.util.HomeUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.home.view.HomeView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.util.TmcUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BaseMVPPresenter<HomeView, HomeModel> {
	
	
	public HomePresenter(HomeView view){
		super.attachView(view);
	}
	
	@Override
	protected HomeModel initModel() {
		// The model is given this presenter, which pairs it with the Success and Failed handlers
		// below.
		return new HomeModel(this);
	}
	
	/******************************获取签到信息************************************************/
	/**
	 * 获取当前周的签到信息  
	 */
	public void getDailySignInfo() {
		mModel.getDailySignInfo();
		
	}

	/**
	 * Turns this week's records into day numbers and disables the button only when today's number
	 * from HomeUtil is among them. For example, with signed days [1, 2] and today 2 the button is
	 * disabled, and with today 3 it is enabled. A null or empty list leaves signing allowed.
	 */
	public void getDailySignInfoSuccess(List<DailySignInfo> signInfoList) {
		if(ListUtil.isNotEmptyList(signInfoList)){
			List<Integer> signInNum = HomeUtil.getSignDaysNumByWeekInfo(signInfoList);
			
			int todayNum = HomeUtil.getCurrentDayOfWeek();
			
			if(signInNum.contains(todayNum)){ //当天已经签到 则禁用签到按钮
				mView.setSignBtnDisable();  
			}else{//没签到则允许签到
				mView.setSignBtnEnable();
			}
		}else{
			mView.setSignBtnEnable(); //默认允许签到
		}
	}

	/**
	 * Only reports the error; the sign button keeps whatever state it already had.
	 */
	public void getDailySignInfoFailed(AppErrorInfo errorInfo) {
		mView.showErrorMessage(errorInfo);
	}
	
	/**
	 * 签到
	 */
	public void goToSign(){
		// The progress indicator shown here is hidden by both signSuccess and signFailed, so every
		// outcome has to come back through one of them.
		mView.showProgress();
		mModel.goToSign();
	}

	/**
	 *签到结果回调
	 */
	public void signSuccess(String rewardScore) {
		mView.hideProgress();
		mView.showSignSuccessToast(rewardScore);
		// Disabling the button matches what getDailySignInfoSuccess would decide on the next load,
		// since today now has a sign-in.
		mView.setSignBtnDisable();
	}

	/**
	 *签到失败回调
	 */
	public void signFailed(AppErrorInfo errorInfo) {
		mView.hideProgress();
		mView.showErrorMessage(errorInfo);
	}
	
	/******************************每日精选 相关操作************************************************/
	
	/**
	 * 获取每日精选数据
	 */
	public void getDailyHeadlineList() {
		mModel.getDailyHeadlineList();
	}
	/**
	 * 每日精选数据回调
	 */
	public void getDailyHeadlineListSuccess(List<DailyHeadline> dhList) {
		if(ListUtil.isNotEmptyList(dhList)){
			mView.showDailyHeadlineLayout();
			mView.showHeadlineList(dhList);
		}else{
			mView.hideDailyHeadlineLayout();
		}
	}
	/**
	 * 每日精选数据回调 获取失败
	 */
	public void getDailyHeadlineListFailed(AppErrorInfo appErrorInfo) {
		mView.showErrorMessage(appErrorInfo);
		// The section is hidden whether the list came back empty or could not be loaded.
		mView.hideDailyHeadlineLayout();
	}
	
	
	/**********************************获取首页Banner信息************************************************/
	/**
	 * 获取首页拓展条信息面板
	 */
	public void getBannerInfo() {
		mModel.getExtenstionInfo();
	}
	/**
	 * 获取首页Banner条信息回调失败
	 */
	public void getBannerInfoFailed(AppErrorInfo errorInfo) {
		mView.showErrorMessage(errorInfo);
	}
	/**
	 * 获取首页Banner条信息回调成功
	 */
	public void getBannerInfoSuccess(List<PopularizeInfo> popularizeInfoList) {
		// An empty or null banner list makes no view call, and failure only reports the error, so
		// a board shown earlier stays as it was.
		if(ListUtil.isNotEmptyList(popularizeInfoList)){
			mView.showBannerBoard(popularizeInfoList);
		}
	}
	
	/*********************签到设置 AR功能 开关情况**************************************************/
	/**
	 * 获取签到设置
	 */
	public void getSignSettingStatus() {
		mModel.getSignSettingStatus();
	}
	/**
	 * 获取签到设置 回调
	 */
	public void getSignSettingStatusSuccess(boolean signSwitch) {
		// The flag alone decides whether the sign function is opened or closed; there is no
		// failure handler for this setting.
		if(signSwitch){
			mView.openSignFunction();
		}else{
			mView.closeSignFunction();
		}
		
	}

	/**
	 * 获取 AR开关设定信息
	 */
	public void getARSettingStatus(){
		mModel.getARSettingStatus();
	}
	public void getARSettingStatusSuccess(boolean signSwitch) {
		if(signSwitch){
			mView.openARFunction();
		}else{
			mView.closeARFunction();
		}
	}
	
	/*******************************首页常用模块信息**************************************************/
	/**
	 * 获取常用模块列表
	 */
	public void getCommonModelList() {
		mModel.getCommonModelList();
	}
	/**
	 * 获取常用模块列表回调
	 */
	public void getCommonModelListSuccess(List<MobileApp> commModelList) {
		mView.showCommModel(commModelList);
	}
	/**
	 * 获取常用模块列表回调 失败
	 */
	public void getCommonModelListFailed(AppErrorInfo errorInfo) {
		mView.showErrorMessage(errorInfo);
		// After reporting the error the view still gets a call, with null as the module list.
		mView.showCommModel(null);
	}
	
	/*****************************获取首页代办信息***************************************************/
	/**
	 * 获取首页待办信息
	 */
	public void getTodayTaskList() {
		mModel.getTodayTaskList();
	}
	
	/**
	 * 获取首页待办信息成功
	 */
	public void getTodayTaskListSuccess(ToDoTaskInfo toDoTaskInfo) {
		// The layout is shown only when the result is non-null and its open task list has items;
		// the unfinished count is read from the same result.
		if(toDoTaskInfo!=null){
			List<StudyTask> taskList = toDoTaskInfo.getOpenCommon();
			if(ListUtil.isNotEmptyList(taskList)){	
				mView.showTodayTaskLayout();
				mView.showUncompleteTaskCount(toDoTaskInfo.getUnDoneCount());
				mView.showTodayTaskList(taskList);
				
				// Four or more tasks show the read-more entry: 3 tasks hide it, while 4 or 5 show
				// it.
				if(4<=taskList.size()){
					mView.showTaskReadMore();
				}else{
					mView.hideTaskReadMore();
				}
			}else{
				mView.hideTodayTaskLayout();
			}
		}
		else{
			mView.hideTodayTaskLayout();
		}
	}
	
	
	/**
	 * 首页代办信息获取失败
	 */
	public void getTodayTaskListFailed(AppErrorInfo errorInfo) {
		// Unlike the empty-result path, a failure leaves the task layout as it was.
		mView.showErrorMessage(errorInfo);
	}
	
	/*****************************跳转到相关任务接口*************************************************/
	
	/**
	 * 跳转至任务动作页面 获取数据
	 */
	public void getMultitaskCourseInfo(String courseId){
		mView.showProgress();
		mModel.getMultitaskCourse(courseId);
	}
	
	public void getMultitaskCourseSuccess(TimeMicroCourse timeMicroCourse){
		mView.hideProgress();
		
		// A fully completed course opens the review screen; otherwise the multitask and details
		// screen opens with the same course object.
		boolean isCompleteAllCourse = TmcUtil.isCompleteAllCourse(timeMicroCourse);
		if (isCompleteAllCourse) {
			mView.navigationToTmcActionReviewActivity(timeMicroCourse);
		} else {
			mView.navigationToTmcCourseMultitaskAndDetailsActivity(timeMicroCourse);
		}
	}
	
	public void getMultitaskCourseFailed(){
		mView.hideProgress();
		
		// This failure arrives without error info, so a fixed error code and cause are built here
		// before reporting.
		AppErrorInfo errorInfo = new AppErrorInfo();
		errorInfo.setErrorCode("error data");
		errorInfo.setCause("数据不正确");
		mView.showErrorMessage(errorInfo);
	}

	/**
	 * Same as getMultitaskCourseFailed, except the error info comes from the caller.
	 */
	public void getMultitaskCourseError(AppErrorInfo errorInfo){
		mView.hideProgress();
		mView.showErrorMessage(errorInfo);
	}
	
	/**
	 * 首页 获取最新课程
	 */
	public void getLatestCourses(){
		mModel.getgetLatestCourses();
	}
	
	public void getLatestCoursesSuccess(List<LatestCourseInfo> latestCourseList){
		if(ListUtil.isNotEmptyList(latestCourseList)){
			mView.showLatestCoursesLayout();
			mView.showLatestCoursesList(latestCourseList);
		}else{
			mView.hideLatestCoursesLayout();
		}
	}
	/**
	 * 获取前三条排行信息
	 */
	public void getTopThreeRanksByType(){
		mModel.getTopThreeRanksByType();
	}
	
	public void getTopThreeRanksByTypeSuccess(List<RankList> rankList){
		// An empty or null rank list goes to the failure handler with null error info, so the view
		// shows its rank error state both when there is no data and when the request fails.
		if(ListUtil.isEmptyList(rankList)){
			getTopThreeRanksByTypeFailed(null);
		}else{
			mView.showRankListMessage(rankList);
		}
	}
	
	public void getTopThreeRanksByTypeFailed(AppErrorInfo errorInfo){
		mView.showRankListMessageError(errorInfo);
	}
	
	
	
	
	
	public void getLatestCoursesFailed(AppErrorInfo errorInfo){
		mView.showErrorMessage(errorInfo);
	}
	
	/**
	 * 获取 上级公告信息
	 */
	public void getAppNoticeInfo(){
		mModel.getAppNoticeInfo();
	}
	
	/**
	 * 获取 上级公告信息 回调
	 */
	public void getAppNoticeInfoSuccess(Map<String, Long> countMap) {
		// Adds up every value in the map, so {a=3, b=5} gives 8, and a null or empty map gives 0.
		// The sum is a long, and intValue keeps only its low 32 bits when it is beyond the int
		// range.
		Long count = 0L;
		if(countMap!=null&&countMap.size()!=0){
			Iterator<Long> iterator = countMap.values().iterator();
			while(iterator.hasNext()){
				count+=iterator.next();
			}	
		}
		mView.getDefaultNoticeCount(new Long(count).intValue());
	}

	/**
	 * 获取 上级公告信息  失败回调
	 */
	public void getAppNoticeInfoFailed(AppErrorInfo errorInfo){
		mView.showErrorMessage(errorInfo);
	}

	/**
	 * Passes the count straight to the view.
	 */
	public void getEimNoticeCountSuccess(int count) {
		mView.getEimNoticeCount(count);
	}

	public void getEimNoticeCountFailed() {
	}
	
	//获取当前未读EIM数
	public void getCurrentEimBadgeCount(){
		mModel.getCurrentEimBadgeCount();
	}
}
