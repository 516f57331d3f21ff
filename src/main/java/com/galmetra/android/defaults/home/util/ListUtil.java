/*
 * Small list helpers for paging and display. getStartAndEndPoint computes one page's half-open
 * index range, and getChildList copies such a range out of a list. The rest test for null or empty
 * lists and join strings into one value.
 */
package com.galmetra.android.defaults.home.util;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {


    /**
     * 获取list集合中特定的元素组
     *
     * @param list 列表对象
     * @param s    开始位置
     * @param e    结束位置
     */
    public static <T> List<T> getChildList(List<T> list, int s, int e) {
        List<T> childList = new ArrayList<>();
        // A null list, or one shorter than e, is returned as-is rather than copied, so callers can
        // get null back.
        if (list == null || list.size() < e) {
            childList = list;
        } else {
            for (int i = s; i < e; i++) {
                childList.add(list.get(i));
            }
        }
        return childList;
    }

    /**
     * 根据主列表获取其子列表的开始和截止位置
     */
    public static Pair<Integer, Integer> getStartAndEndPoint(int currentPoint, int pageSize, int totalPages, int totalSize) {
        int start = 0;
        int end = 0;
        // The last page stops at totalSize instead of a full page; with pageSize 10, totalPages 3
        // and totalSize 25, page 2 gives (20, 25) and page 1 gives (10, 20).
        if (currentPoint == totalPages - 1) {
            start = currentPoint * pageSize;
            end = totalSize;
        } else {
            start = currentPoint * pageSize;
            end = (currentPoint + 1) * pageSize;
        }
        return new Pair<Integer, Integer>(start, end);
    }

    /**
     * 是否为空列表
     */
    public static <T> boolean isEmptyList(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 是否为非空列表
     */
    public static <T> boolean isNotEmptyList(List<T> list) {
        return !isEmptyList(list);
    }

    /**
     * 解析列表到字符串
     */
    public static String parseToStr(List<String> list) {
        String value = "";

        if (!isEmptyList(list)) {
            for (int i = 0; i < list.size(); i++) {
                // Each item gets a trailing full-width comma and the last one is cut off below, so
                // [a, b] becomes a，b.
                value += list.get(i) + "，";
            }
            if (value.length() != 0) {
                value = value.substring(0, value.length() - 1);
            }

        }

        return value;
    }

}
