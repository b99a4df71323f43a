/*
 * decrypt undoes the collector's encoding in reverse order and parses the result as JSON. events
 * decrypts every body the collector holds and keeps those of one event type.
 */
package testutil;

import android.util.Base64;

import analytics.collect.config.CollectConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import server.CollectorServer;

/**
 * Reads the collector's payloads back: Base64, AES with the process's random key, GUNZIP.
 */
public class Collected {
    public static JSONObject decrypt(String body) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is the process's random key read as UTF-8 bytes. AES needs 16, 24 or 32 bytes,
        // or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CollectConfig.randomKey.getBytes("UTF-8"), "AES"));
        // The order is Base64 decode, then decrypt, then gunzip, the reverse of how the payload
        // was built.
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(cipher.doFinal(Base64.decode(body, Base64.DEFAULT))));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // read gives -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return JSON.parseObject(out.toString("UTF-8"));
    }

    public static List<JSONObject> events(CollectorServer collector, int eventType) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (String body : collector.events) {
            JSONObject event = decrypt(body);
            // getIntValue gives 0 when eventType is absent, so asking for type 0 also matches
            // events that lack the field.
            if (event.getIntValue("eventType") == eventType) {
                list.add(event);
            }
        }
        return list;
    }
}
