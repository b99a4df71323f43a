/*
 * The result of one HTTP call: status and body text, or an error code, message and cause.
 */
package sdk.fuyun.pay.net;

public interface ICloudSDKHttpHandler {
    void onSuccess(int statusCode, String cloudSdkEntity);

    void onFailure(int errorCode, String msg, Throwable error);
}
