/*
 * Reads the app's version name and the default user agent, returning an empty string instead of
 * null or an exception.
 */
package analytics.collect.util;

import android.content.Context;
import android.webkit.WebSettings;

public class AppInfoUtil {
    public static String getVersion(Context context, boolean log) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (log) {
                CollectLog.info("version:" + version);
            }
            return version == null ? "" : version;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // When the WebView settings call throws, falls back to the http.agent system property,
            // and to an empty string if that is also unset.
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }
}
