/*
 * Creates Retrofit service proxies and runs string calls. getApiServer resolves the domain key
 * through ApiServiceItem, so the environment must be set before the first call. It keeps one
 * Retrofit per base URL, all sharing one OkHttp client with 10-second connect and read timeouts.
 * callEnqueue runs a call asynchronously and reports to a CloudSDKHttpHandler, which moves the
 * answer to the main thread.
 */
package sdk.fuyun.pay.net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services of each domain and runs their calls. A 2xx answer goes to
 * onSuccess with its text; any other status and any transport failure go to onFailure.
 */
public class BaseApiHelper {
    private static BaseApiHelper instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized BaseApiHelper getInstance() {
        if (instance == null) {
            instance = new BaseApiHelper();
        }
        return instance;
    }

    public synchronized <T> T getApiServer(String domainKey, Class<T> service) {
        String baseUrl = ApiServiceItem.getInstance().getBaseUrl(domainKey);
        // Keyed by URL, not by domain key, so two keys with the same URL share one Retrofit. An
        // unknown key gives a null URL, which Retrofit.Builder.baseUrl rejects with an exception.
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    public void callEnqueue(Call<String> call, final CloudSDKHttpHandler handler) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    handler.onSuccess(response.code(), response.body());
                } else {
                    // A non-2xx reply passes a message such as "HTTP 404" and a null error.
                    handler.onFailure(response.code(), "HTTP " + response.code(), null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // -1 marks a transport failure. String.valueOf turns a null message into "null".
                handler.onFailure(-1, String.valueOf(t.getMessage()), t);
            }
        });
    }
}
