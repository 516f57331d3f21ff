/*
 * Declares a Retrofit endpoint that fetches the study page's head banner as an RxJava Observable.
 */
package com.galmetra.android.defaults.study.api;

import com.galmetra.android.defaults.study.domain.StudyHeadBanner;

import retrofit2.http.GET;

import rx.Observable;

public interface StudyService {

    @GET("v1/mobile_idx/mobileindex/listStudyBanner.html")
    Observable<StudyHeadBanner> getStudyBannerInfo();
}
