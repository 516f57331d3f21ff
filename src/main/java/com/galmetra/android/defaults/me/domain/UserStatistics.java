package com.galmetra.android.defaults.me.domain;

/**
 * 用户学习统计信息实体类，该类与服务端com.etecsoft.els.uc.domain.UserStatistics对象对应
 */
public class UserStatistics {
	
	//学习积分
	private Integer coinAmount;
	
	//完成学时
	private Double finishPeriod;
	
	//学习时长
	private Double learnTime;
	
	//学习分
	private Double studyScore;
	
	//总积分
	private Double creditTotal;
	
	//可用积分
	private Double creditCanUse;
	
	//等级
	private Integer levelNumber;
	
	public Integer getCoinAmount() {
		return coinAmount;
	}

	public void setCoinAmount(Integer coinAmount) {
		this.coinAmount = coinAmount;
	}

	/**
	 * @return 获取 finishPeriod
	 */
	public Double getFinishPeriod() {
		return finishPeriod;
	}

	/**
	 * @param finishPeriod
	 */
	public void setFinishPeriod(Double finishPeriod) {
		this.finishPeriod = finishPeriod;
	}

	/**
	 * @return 获取 learnTime
	 */
	public Double getLearnTime() {
		return learnTime;
	}

	/**
	 * @param learnTime
	 */
	public void setLearnTime(Double learnTime) {
		this.learnTime = learnTime;
	}

	/**
	 * @return 获取 studyScore
	 */
	public Double getStudyScore() {
		return studyScore;
	}

	/**
	 * @param studyScore
	 */
	public void setStudyScore(Double studyScore) {
		this.studyScore = studyScore;
	}

	/**
	 * @return 获取 creditTotal
	 */
	public Double getCreditTotal() {
		return creditTotal;
	}

	/**
	 * @param creditTotal
	 */
	public void setCreditTotal(Double creditTotal) {
		this.creditTotal = creditTotal;
	}

	/**
	 * @return 获取 creditCanUse
	 */
	public Double getCreditCanUse() {
		return creditCanUse;
	}

	/**
	 * @param creditCanUse
	 */
	public void setCreditCanUse(Double creditCanUse) {
		this.creditCanUse = creditCanUse;
	}

	/**
	 * @return 获取 levelNumber
	 */
	public Integer getLevelNumber() {
		return levelNumber;
	}

	/**
	 * @param levelNumber
	 */
	public void setLevelNumber(Integer levelNumber) {
		this.levelNumber = levelNumber;
	}

	
}
