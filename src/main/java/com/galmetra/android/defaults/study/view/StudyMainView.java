package com.galmetra.android.defaults.study.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.els.domain.LatestCourseInfo;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;

import java.util.List;

/**
 * @className: StudyMainView
 */
public interface StudyMainView extends BaseMVPView {

    /**
     * 显示通用模块
     */
    void showCommonApps(List<MobileApp> mobileApps);

    /**
     * 显示最近学习的科目
     */
    void showLatestSubject(List<CourseSubjectInfo> elsCourseInfos);

    /**
     * 隐藏最近学习的科目
     */
    void hideLatestSubjectLayout();

    /**
     * 显示最近学习的微课程
     */
    void showLatestMicroCourses(List<TimeMicroCourse> microCourses);

    /**
     * 隐藏最近学习的微课程
     */
    void hideLatestMicroCourseLayout();

    /**
     * 显示最近学习的课程
     */
    void showLatestCourses(List<LatestCourseInfo> elsCourseInfos);

    /**
     * 隐藏最近学习的课程
     */
    void hideLatestCourseLayout();

    /**
     * 更新头部图片和标题
     */
    void updateHeadBannerInfo(String url, String title);
}
