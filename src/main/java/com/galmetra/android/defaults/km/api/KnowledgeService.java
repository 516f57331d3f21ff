/*
 * Retrofit declarations for two knowledge endpoints, each keyed by a knowledge id sent as a query
 * parameter and returning an RxJava Observable.
 */
package com.galmetra.android.defaults.km.api;

import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface KnowledgeService {



    @GET("v1/km/knowledge/getDownloadKnowledgeInfo.html")
    Observable<KmKnowledgeDetail> downloadKm(@Query("knowledgeId") String knowledgeId);




    @GET("v1/km/knowledge/increaseDownLoadCount.html")
    Observable<Boolean> addNumber(@Query("knowledgeId") String knowledgeId);
}
