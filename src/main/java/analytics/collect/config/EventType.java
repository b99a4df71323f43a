/*
 * Integer codes that ParamBuilder writes as the eventType field and compares against to choose
 * per-event behaviour. The values are not contiguous.
 */
package analytics.collect.config;

public class EventType {
    public static final int EVENT_OPEN_APP = 1002;
    public static final int EVENT_DEVICE_INFO = 1003;
    public static final int EVENT_LOGIN = 1004;
    public static final int EVENT_PAGE = 1005;
    public static final int EVENT_TRACK = 1006;
    public static final int EVENT_ERROR = 1008;
    public static final int EVENT_DEVICE_REPORT = 1009;
    public static final int EVENT_PLAY = 1010;
    public static final int EVENT_REGISTER = 1011;
}
