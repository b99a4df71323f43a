/*
 * AppActivity implements this interface and registers through ApiManager.setCallback.
 */
package sdk.fuyun.pay;

/**
 * Receives every answer of the SDK: the tag names the request, data is the server's JSON text.
 */
public interface IDataCall {
    void sdkCallBack(String tag, String data);
}
