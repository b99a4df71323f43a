/*
 * Same shape as ApiPay but under the yzpay/ path. The behavior string fills the path segment and
 * the map becomes query parameters.
 */
package com.privirio.floatingcloudsdk.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The pay server's behaviours for platform 1; the parameters go in the query.
 */
public interface YzApiPay {
    @POST("yzpay/{behavior}")
    Call<String> postData(@Path("behavior") String behavior, @QueryMap Map<String, String> params);
}
