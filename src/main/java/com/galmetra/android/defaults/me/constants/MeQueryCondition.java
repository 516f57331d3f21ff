/*
 * Mutable holder for two String query fields, course status and terminal, written and read through
 * plain accessors; both stay null until set.
 */
package com.galmetra.android.defaults.me.constants;

/**
 * 我的学习api查询条件类
 */
public class MeQueryCondition { 
	
	private String courseStatus;
	
	private String terminal;

	
	public String getCourseStatus() {
		return courseStatus;
	}

	public void setCourseStatus(String courseStatus) {
		this.courseStatus = courseStatus;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
	
}
