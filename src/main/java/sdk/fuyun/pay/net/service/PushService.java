/*
 * Two overloads: a fixed push/bind and push/{group}/{action}. Both post a string body and read a
 * string reply.
 */
package sdk.fuyun.pay.net.service;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PushService {
    @POST("push/bind")
    Call<String> postData(@Body String body);

    @POST("push/{group}/{action}")
    Call<String> postData(@Path(value = "group", encoded = true) String group, @Path(value = "action", encoded = true) String action, @Body String body);
}
