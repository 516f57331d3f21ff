/*
 * Holds the event id strings for tracking reports; CkEventColectionUtil puts one of them into
 * EventCollection.setEventId for each report it builds.
 */
package com.galmetra.android.defaults.ck.constants;

public class EventId {
    // 进入模块
    public static final String MODULE_ENTER = "module_enter";           // 进入模块
    // 口袋名片
    public static final String MY_CARDS = "my_cards";                   // 我的名片
    // 课程学习
    public static final String ENTRANCE_PUSH = "entrance_push";         // 课程学习-习学首页培训通知推送
    public static final String ENTRANCE_BANNER = "entrance_banner";     // 课程学习-习学首页宣传图
    public static final String ENTRANCE_START = "entrance_start";       // 课程学习-开始学习图标
    public static final String ENTRANCE_SCAN = "entrance_scan";         // 课程学习-扫一扫
    public static final String ENTRANCE_SHAKE = "entrance_shake";       // 课程学习-摇一摇
    public static final String COURSE_FROM = "course_from";             // 课程学习-阶段位置
    public static final String COURSE_SEARCH = "course_search";         // 课程学习-搜索课程来源
    public static final String COURSE_PLAY = "course_play";             // 课程学习-学习完成率
    /**
     * Unlike the lowercase ids above, this value is "AR"; both pushEntranceSeeData and
     * pushSeeResultData send it, so those two reports differ only in their parameters.
     */
    public static final String ENTRANCE_SEE = "AR";                     // 课程学习-看入口
}
