package com.galmetra.android.defaults.me.domain;

/**
 * 课程学习信息实体类，该类与服务端com.etecsoft.els.course.domain.CourseForStudyRecord对象对应
 */
public class MyCourseStudy {
	public Long getGetScoreTime() {
		return getScoreTime;
	}
	public void setGetScoreTime(Long getScoreTime) {
		this.getScoreTime = getScoreTime;
	}
	public class CourseInfo {
		private Float avgPoint;
		private int selectCount;
		private String categoryName;
		private String teacher;
		
		   
		/**
		 * @return the avgPoint
		 */
		public Float getAvgPoint() {
			return avgPoint;
		}
		/**
		 * @param avgPoint the avgPoint to set
		 */
		public void setAvgPoint(Float avgPoint) {
			this.avgPoint = avgPoint;
		}
		/**
		 * @return the selectCount
		 */
		public int getSelectCount() {
			return selectCount;
		}
		/**
		 * @param selectCount the selectCount to set
		 */
		public void setSelectCount(int selectCount) {
			this.selectCount = selectCount;
		}
		/**
		 * @return the categoryName
		 */
		public String getCategoryName() {
			return categoryName;
		}
		/**
		 * @param categoryName the categoryName to set
		 */
		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}
		/**
		 * @return the teacher
		 */
		public String getTeacher() {
			return teacher;
		}
		/**
		 * @param teacher the teacher to set
		 */
		public void setTeacher(String teacher) {
			this.teacher = teacher;
		}
		
	}
	//课程封装域
	private CourseInfo courseInfo;
	//服务端最后一次修改时间
	private long lastModifyTime;
	//计划结束时间
	private long planEndTime;
	//计划开始时间
	private long planStartTime;
	//课程图片地址
	private String couserImage;
	//是否被收藏
	private boolean collected;
	
	//企业编码
	private String corpCode;
	
	//课程编码
	private String courseCode;
	
	//课程ID
	private String courseId;
	
	private String courseCreateType;
	
	//课程名称
	private String courseName;
	
	//课程状态
	private String courseStatus;
	
	//课时
	private Double coursePeriod;
	
	//课程学习类型
	private String courseStudyType;
	
	//创建时间
	private Long createTime;
	
	//课程的当前学习步骤
	private String currentStep;
	
	//当前步骤的进度
	private String currentStepRate;
	
	//考试次数
	private int examCount;
	
	//预期成绩
	private double expectedScore;
	
	//是否完成
	private String finishCondition;
	
	//获取课程的方式ID
	private String getWayId;
	
	//获取课程的方式
	private String getWay;
	
	private Long getScoreTime;
	
	//是否正在学习
	private boolean inLearning;
	
	//是否限时已完成
	private boolean limitInPack;
	
	//源系统编号
	private String originalSystem;
	
	//唯一主键ID
	private String recordId;
	
	//课程来源
	private String resource;
	
	//学习终端
	private String terminal;

	//用户id
	private String userId;
	/**
	 * @return the courseInfo
	 */
	public CourseInfo getCourseInfo() {
		return courseInfo;
	}
	/**
	 * @param elsCourseInfo the courseInfo to set
	 */
	public void setCourseInfo(CourseInfo elsCourseInfo) {
		this.courseInfo = elsCourseInfo;
	}
	

	/**
	 * @return the lastModifyTime
	 */
	public long getLastModifyTime() {
		return lastModifyTime;
	}
	/**
	 * @param lastModifyTime the lastModifyTime to set
	 */
	public void setLastModifyTime(long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
	/**
	 * @return the planEndTime
	 */
	public long getPlanEndTime() {
		return planEndTime;
	}
	/**
	 * @param planEndTime the planEndTime to set
	 */
	public void setPlanEndTime(long planEndTime) {
		this.planEndTime = planEndTime;
	}
	/**
	 * @return 获取 planStartTime
	 */
	public long getPlanStartTime() {
		return planStartTime;
	}
	/**
	 * @param planStartTime
	 */
	public void setPlanStartTime(long planStartTime) {
		this.planStartTime = planStartTime;
	}
	/**
	 * @return the couserImage
	 */
	public String getCouserImage() {
		return couserImage;
	}
	/**
	 * @param couserImage the couserImage to set
	 */
	public void setCouserImage(String couserImage) {
		this.couserImage = couserImage;
	}
	/**
	 * @return the collected
	 */
	public boolean isCollected() {
		return collected;
	}
	/**
	 * @param collected the collected to set
	 */
	public void setCollected(boolean collected) {
		this.collected = collected;
	}
	
	/**
	 * @return 获取 corpCode
	 */
	public String getCorpCode() {
		return corpCode;
	}
	/**
	 * @param corpCode
	 */
	public void setCorpCode(String corpCode) {
		this.corpCode = corpCode;
	}
	/**
	 * @return 获取 courseCode
	 */
	public String getCourseCode() {
		return courseCode;
	}
	/**
	 * @param courseCode
	 */
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	/**
	 * @return 获取 courseId
	 */
	public String getCourseId() {
		return courseId;
	}
	/**
	 * @param courseId
	 */
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	/**
	 * @return 获取 courseCreateType
	 */
	public String getCourseCreateType() {
		return courseCreateType;
	}
	/**
	 * @param courseCreateType
	 */
	public void setCourseCreateType(String courseCreateType) {
		this.courseCreateType = courseCreateType;
	}
	/**
	 * @return 获取 courseName
	 */
	public String getCourseName() {
		return courseName;
	}
	/**
	 * @param courseName
	 */
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	/**
	 * @return 获取 courseStatus
	 */
	public String getCourseStatus() {
		return courseStatus;
	}
	/**
	 * @param courseStatus
	 */
	public void setCourseStatus(String courseStatus) {
		this.courseStatus = courseStatus;
	}
	/**
	 * @return 获取 coursePeriod
	 */
	public Double getCoursePeriod() {
		return coursePeriod;
	}
	/**
	 * @param coursePeriod
	 */
	public void setCoursePeriod(Double coursePeriod) {
		this.coursePeriod = coursePeriod;
	}
	/**
	 * @return 获取 courseStudyType
	 */
	public String getCourseStudyType() {
		return courseStudyType;
	}
	/**
	 * @param courseStudyType
	 */
	public void setCourseStudyType(String courseStudyType) {
		this.courseStudyType = courseStudyType;
	}
	/**
	 * @return 获取 createTime
	 */
	public Long getCreateTime() {
		return createTime;
	}
	/**
	 * @param createTime
	 */
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	/**
	 * @return 获取 currentStep
	 */
	public String getCurrentStep() {
		return currentStep;
	}
	/**
	 * @param currentStep
	 */
	public void setCurrentStep(String currentStep) {
		this.currentStep = currentStep;
	}
	/**
	 * @return 获取 currentStepRate
	 */
	public String getCurrentStepRate() {
		return currentStepRate;
	}
	/**
	 * @param currentStepRate
	 */
	public void setCurrentStepRate(String currentStepRate) {
		this.currentStepRate = currentStepRate;
	}
	/**
	 * @return 获取 examCount
	 */
	public int getExamCount() {
		return examCount;
	}
	/**
	 * @param examCount
	 */
	public void setExamCount(int examCount) {
		this.examCount = examCount;
	}
	/**
	 * @return 获取 expectedScore
	 */
	public double getExpectedScore() {
		return expectedScore;
	}
	/**
	 * @param expectedScore
	 */
	public void setExpectedScore(double expectedScore) {
		this.expectedScore = expectedScore;
	}
	/**
	 * @return 获取 finishCondition
	 */
	public String getFinishCondition() {
		return finishCondition;
	}
	/**
	 * @param finishCondition
	 */
	public void setFinishCondition(String finishCondition) {
		this.finishCondition = finishCondition;
	}
	/**
	 * @return 获取 getWayId
	 */
	public String getGetWayId() {
		return getWayId;
	}
	/**
	 * @param getWayId
	 */
	public void setGetWayId(String getWayId) {
		this.getWayId = getWayId;
	}
	/**
	 * @return 获取 getWay
	 */
	public String getGetWay() {
		return getWay;
	}
	/**
	 * @param getWay
	 */
	public void setGetWay(String getWay) {
		this.getWay = getWay;
	}

	/**
	 * @return 获取 inLearning
	 */
	public boolean isInLearning() {
		return inLearning;
	}
	/**
	 * @param inLearning
	 */
	public void setInLearning(boolean inLearning) {
		this.inLearning = inLearning;
	}
	/**
	 * @return 获取 limitInPack
	 */
	public boolean isLimitInPack() {
		return limitInPack;
	}
	/**
	 * @param limitInPack
	 */
	public void setLimitInPack(boolean limitInPack) {
		this.limitInPack = limitInPack;
	}
	/**
	 * @return 获取 originalSystem
	 */
	public String getOriginalSystem() {
		return originalSystem;
	}
	/**
	 * @param originalSystem
	 */
	public void setOriginalSystem(String originalSystem) {
		this.originalSystem = originalSystem;
	}
	/**
	 * @return 获取 recordId
	 */
	public String getRecordId() {
		return recordId;
	}
	/**
	 * @param recordId
	 */
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	/**
	 * @return 获取 resource
	 */
	public String getResource() {
		return resource;
	}
	/**
	 * @param resource
	 */
	public void setResource(String resource) {
		this.resource = resource;
	}
	/**
	 * @return 获取 terminal
	 */
	public String getTerminal() {
		return terminal;
	}
	/**
	 * @param terminal
	 */
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
	/**
	 * @return 获取 userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @param userId
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	
}
