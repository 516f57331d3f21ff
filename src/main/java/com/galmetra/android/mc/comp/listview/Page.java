/*
 * One object both asks for a page and receives it: callers set pageNo, pageSize and sortName, and
 * hasNext and rows hold the answer. Defaults ask for page 1 with ten rows, and rows stays null
 * until set.
 */
package com.galmetra.android.mc.comp.listview;

import java.util.List;

/**
 * 分页信息，由服务端返回当前页的数据和是否有下一页
 */
public class Page<T> {
	// 当前页码，从1开始
	private int pageNo = 1;
	// 每页条数
	private int pageSize = 10;
	// 排序字段
	private String sortName;
	// 是否有下一页
	private boolean hasNext;
	// 当前页数据
	private List<T> rows;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}
}
