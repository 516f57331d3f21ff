/*
 * Holds one combined search response as four independent lists, one for each result kind:
 * knowledge items, micro courses, courses and subjects. The getters and setters only read and
 * assign the fields, with no copying and no empty-list defaults. A list whose setter is never
 * called stays null, so readers must allow for a null list as well as an empty one.
 */
package com.galmetra.android.defaults.search.domain;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

import java.util.List;

public class SearchResult {
	
	private List<Knowledge> knowledgeList;
	private List<TimeMicroCourse> microCourseInfoList;
	private List<ElsCourseInfo> courseInfoList;
	private List<CourseSubjectInfo> subjectList;
	
	public List<ElsCourseInfo> getCourseInfoList() {
		return courseInfoList;
	}
	public void setCourseInfoList(
			List<ElsCourseInfo> courseInfoList) {
		this.courseInfoList = courseInfoList;
	}
	
	public List<Knowledge> getKnowledgeList() {
		return knowledgeList;
	}
	public void setKnowledgeList(List<Knowledge> knowledgeList) {
		this.knowledgeList = knowledgeList;
	}
	
	public List<TimeMicroCourse> getMicroCourseInfoList() {
		return microCourseInfoList;
	}
	public void setMicroCourseInfoList(
			List<TimeMicroCourse> microCourseInfoList) {
		this.microCourseInfoList = microCourseInfoList;
	}
	
	public List<CourseSubjectInfo> getSubjectList() {
		return subjectList;
	}
	public void setSubjectList(List<CourseSubjectInfo> subjectList) {
		this.subjectList = subjectList;
	}
	
	
}
