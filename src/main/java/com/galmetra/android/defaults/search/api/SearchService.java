/*
 * Declares the Retrofit endpoints for keyword search: one combined search and four per-type
 * searches for knowledge items, micro courses, courses and subjects. The combined call returns an
 * RxJava Observable, which the search model subscribes to. The per-type calls return Retrofit
 * Calls of Page results for list screens.
 */
package com.galmetra.android.defaults.search.api;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.search.domain.Knowledge;
import com.galmetra.android.defaults.search.domain.SearchResult;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.mc.comp.listview.Page;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SearchService {

    @GET("v1/mobile_idx/mobileindex/searchKnowledgeByKeyword.html")
    Call<Page<Knowledge>> searchKnowledgeByKeyword(@Query("page") Page<Knowledge> page,
            @Query("keyword") String keyword);

    /**
     * Unlike the per-type calls, this one sends the page under infoOpenPage, and appType names
     * which result kinds to fill; SearchMainModel passes all four joined by '|'.
     */
    @GET("v1/mobile_idx/mobileindex/searchByKeyword.html")
    Observable<SearchResult> searchByKeyword(@Query("infoOpenPage") Page<SearchResult> page,
            @Query("keyword") String keyword, @Query("appType") String appType);

    @GET("v1/mobile_idx/mobileindex/searchMicroCourseInfoByKeyword.html")
    Call<Page<TimeMicroCourse>> searchMicroCourseInfoByKeyword(
            @Query("page") Page<TimeMicroCourse> page, @Query("keyword") String keyword);

    @GET("v1/mobile_idx/mobileindex/searchCourseInfoByKeyword.html")
    Call<Page<ElsCourseInfo>> searchCourseInfoByKeyword(@Query("page") Page<ElsCourseInfo> page,
            @Query("keyword") String keyword);

    @GET("v1/mobile_idx/mobileindex/searchSubjectByKeyword.html")
    Call<Page<CourseSubjectInfo>> searchSubjectByKeyword(@Query("page") Page<CourseSubjectInfo> page,
            @Query("keyword") String keyword);

}
