/*
 * Plain bean for one knowledge item in search results, with read and write access to each field.
 */
package com.galmetra.android.defaults.search.domain;

/**
 * 搜索结果中的资料(知识)
 */
public class Knowledge {
	private String knowledgeId;
	private String knowledgeName;
	private String categoryName;
	/**
	 * The file type is kept as a raw string, and nothing here limits its values.
	 */
	private String fileType;
	/**
	 * The cover is stored as an address string, not as an image.
	 */
	private String coverUrl;
	private String userName;   // 上传者
	/**
	 * Boxed Float, so an item without a rating holds null rather than 0.
	 */
	private Float avgPoint;    // 平均评分

	public String getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(String knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	public String getKnowledgeName() {
		return knowledgeName;
	}

	public void setKnowledgeName(String knowledgeName) {
		this.knowledgeName = knowledgeName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Float getAvgPoint() {
		return avgPoint;
	}

	public void setAvgPoint(Float avgPoint) {
		this.avgPoint = avgPoint;
	}
}
