/*
 * Concatenates the parts with no separator, in the order given. For example, ("a", null, "b")
 * gives "ab".
 */
package com.privirio.floatingcloudsdk.utils;

public class SignUtils {
    /**
     * The text to sign: the values joined in order, a null as empty.
     */
    public static String doSign(String... values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (value != null) {
                sb.append(value);
            }
        }
        return sb.toString();
    }
}
