/*
 * Three calls on one base URL: user/{action}, user/{group}/{action} and tag/{action}. All take
 * path values that are already encoded and a string body, and return the reply as text.
 */
package sdk.fuyun.pay.net.service;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserService {
    @POST("user/{action}")
    Call<String> postData(@Path(value = "action", encoded = true) String action, @Body String body);

    @POST("user/{group}/{action}")
    Call<String> postDataAction(@Path(value = "group", encoded = true) String group, @Path(value = "action", encoded = true) String action, @Body String body);

    @POST("tag/{action}")
    Call<String> postDataTag(@Path(value = "action", encoded = true) String action, @Body String body);
}
