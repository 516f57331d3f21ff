/*
 * Orders bubbles by publish time, oldest first.
 */
package com.galmetra.android.defaults.eim.util;

import com.galmetra.android.defaults.eim.domain.EimGraph;

import java.util.Comparator;

/**
 * @描述 气泡按发布时间升序排列，最新发布的在最后
 */
public class GraphComparator implements Comparator<EimGraph> {

	@Override
	public int compare(EimGraph graph1, EimGraph graph2) {
		return Long.compare(timeOf(graph1), timeOf(graph2));
	}

	private static long timeOf(EimGraph graph) {
		// A null publish time sorts as 0, ahead of any real timestamp.
		return graph.getPublishTime() == null ? 0L : graph.getPublishTime();
	}
}
