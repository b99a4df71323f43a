/*
 * URL-encodes text as UTF-8. For example, a space becomes + and & becomes %26.
 */
package com.privirio.floatingcloudsdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtil {
    public static String encodeStringByUTF(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }
}
