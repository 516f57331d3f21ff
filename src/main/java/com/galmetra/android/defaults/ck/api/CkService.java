/*
 * Declares the GET endpoint that sends one tracking event, passing the whole EventCollection as
 * the openEventCollection query parameter.
 */
package com.galmetra.android.defaults.ck.api;

import com.galmetra.android.defaults.ck.domain.EventCollection;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CkService {
	@GET("v1/ck/eventcollection/ck.html")
	Observable<String> ck(@Query("openEventCollection") EventCollection openEventCollection);
}
