/*
 * Wraps a handler and reposts each result to the main looper, so the wrapped handler can touch
 * views. Callbacks run in the order they were posted.
 */
package sdk.fuyun.pay.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands an answer on to the wrapped handler on the main thread.
 */
public class CloudSDKHttpHandler implements ICloudSDKHttpHandler {
    /**
     * One Handler on the main looper serves every instance.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ICloudSDKHttpHandler handler;

    public CloudSDKHttpHandler(ICloudSDKHttpHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(final int statusCode, final String cloudSdkEntity) {
        // The parameters are final so the Runnable can capture them. The wrapped handler runs
        // later, after this method has returned.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.onSuccess(statusCode, cloudSdkEntity);
            }
        });
    }

    @Override
    public void onFailure(final int errorCode, final String msg, final Throwable error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(errorCode, msg, error);
            }
        });
    }
}
