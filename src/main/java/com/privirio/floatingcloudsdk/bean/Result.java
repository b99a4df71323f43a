/*
 * Shared message and result string pair, used by the charge-record, cloud-message, pay-item and
 * promotion response beans.
 */
package com.privirio.floatingcloudsdk.bean;

public class Result {
    private String message;
    private String Result;
    public String getMessage() {
        return message;
    }

    public String getResult() {
        return Result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        Result = result;
    }
}
