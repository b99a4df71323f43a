/*
 * Retrofit service: postData sends a POST to pay/ followed by the behavior, puts every map entry
 * into the query, and reads the body as a String.
 */
package com.privirio.floatingcloudsdk.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The pay server's behaviours; the parameters go in the query.
 */
public interface ApiPay {
    @POST("pay/{behavior}")
    Call<String> postData(@Path("behavior") String behavior, @QueryMap Map<String, String> params);
}
