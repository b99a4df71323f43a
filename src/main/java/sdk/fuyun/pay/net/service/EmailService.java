/*
 * Same shape as the other services, under email/{action}; the reply comes back as a raw string.
 */
package sdk.fuyun.pay.net.service;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EmailService {
    @POST("email/{action}")
    Call<String> postData(@Path(value = "action", encoded = true) String action, @Body String body);
}
