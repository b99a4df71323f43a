/*
 * Compresses text with GZIP before CollectConfig.encrypt encrypts it.
 */
package analytics.collect.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Packs a payload before it is encrypted: the GZIP of its UTF-8 text, so the collector reads it
 * back with GUNZIP.
 */
public class DigestUtil {
    public static byte[] digest(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream before toByteArray runs, and closing is what writes
        // the GZIP trailer.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // On failure, the bytes written so far are returned, which may be an empty array.
            CollectLog.error("digest failed: " + e.getMessage());
        }
        return out.toByteArray();
    }
}
