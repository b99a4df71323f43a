/*
 * Hex MD5 helper.
 */
package analytics.collect.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class HashUtil {
    /**
     * The MD5 digest of the text as 32 lowercase hex digits.
     */
    public static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros and ignores the byte's sign. For example, byte -1 gives
                // "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives an empty string.
            return "";
        }
    }
}
