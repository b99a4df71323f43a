/*
 * Plain holder for a server reply's code, data, msg and timestamp, filled through its setters.
 */
package sdk.fuyun.pay.bean;

/**
 * The common shape of every server answer.
 */
public class BaseBean {
    /**
     * checkSuccess compares code with equals, so success means exactly the text "200"; a null code
     * is not success.
     */
    public static final String SUCCESS = "200";
    private String code;
    private Object data;
    private String msg;
    private long timestamp;

    public boolean checkSuccess() {
        return SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
