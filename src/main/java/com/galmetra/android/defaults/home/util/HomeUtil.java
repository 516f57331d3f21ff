/*
 * Static helpers for the home screen's weekly sign-in data. One turns today's date into a
 * day-of-week number. The other two scan a week of DailySignInfo records: one picks out the order
 * and count for a given day, and the other collects every record's day value.
 */
package com.galmetra.android.defaults.home.util;

import com.galmetra.android.defaults.home.domain.DailySignInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeUtil {

    /**
     * 获取当前日期是星期几
     *
     * @return 当前日期是星期几
     */
    public static int getCurrentDayOfWeek() {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(new Date());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one yields 0 to 6;
        // a Wednesday gives 4 - 1 = 3.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 遍历出一周的签到信息，并将签到信息放入一个Map{key:SIGN_ORDER
     * 签到顺序查看,value:SIGN_COUNT签到次数}
     *
     * @param dayOfWeek     当前星期数
     * @param weekSignInfos 本周签到信息
     * @return 签到状态信息
     */
    public static Map<String, Integer> getTodaySignStatusByWeekInfo(int dayOfWeek, List<DailySignInfo> weekSignInfos) {
        // If no record matches, the map comes back empty; if several match, the last one wins
        // because put overwrites both keys.
        Map<String, Integer> signStatusMap = new HashMap<>();
        for (int i = 0; i < weekSignInfos.size(); i++) {
            DailySignInfo signInfo = weekSignInfos.get(i);
            if (dayOfWeek == signInfo.getSignDay()) {
                signStatusMap.put("SIGN_ORDER", signInfo.getSignOrder());
                signStatusMap.put("SIGN_COUNT", signInfo.getSignCount());
            }
        }
        return signStatusMap;
    }

    /**
     * 获取每日签到信息的 星期数 signDay信息
     *
     * @param weekSignInfos 本周签到信息
     * @return List<Integer> 签到的集合
     */
    public static List<Integer> getSignDaysNumByWeekInfo(List<DailySignInfo> weekSignInfos) {
        List<Integer> signDays = new ArrayList<>();
        for (int i = 0; i < weekSignInfos.size(); i++) {
            signDays.add(weekSignInfos.get(i).getSignDay());
        }
        return signDays;
    }

}
