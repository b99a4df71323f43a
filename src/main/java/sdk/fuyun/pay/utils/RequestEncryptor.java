/*
 * encryptParams is the entry point, and the other methods are its steps, which can also be used
 * alone. The merged map is a TreeMap, so the signature and the JSON follow the same sorted key
 * order. sign is computed before the "sign" entry is added, so the signature never covers itself,
 * and only a one-entry map holding the Base64 text is returned.
 */
package sdk.fuyun.pay.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request encoding the server reads back: the header fields, the extras and the appId are
 * merged, signed with MD5 over "k=v&...&key=appsecret" (keys sorted), written as JSON and
 * encrypted with AES/CBC under the MD5 of the app secret; "data" is Base64 of the IV and the
 * cipher text.
 */
public class RequestEncryptor {
    public static Map<String, String> encryptParams(String appId, Map<String, String> headers, Map<String, String> extras, String appsecret) {
        TreeMap<String, String> params = new TreeMap<>();
        // Order sets precedence: an extras value replaces a header value under the same key, and
        // appId replaces both.
        putAll(params, headers);
        putAll(params, extras);
        if (appId != null) {
            params.put("appId", appId);
        }
        params.put("sign", sign(params, appsecret));
        Map<String, String> result = new HashMap<>();
        result.put("data", encrypt(JSON.toJSONString(params), appsecret));
        return result;
    }

    /**
     * A null map is skipped and null values are dropped, so they appear in neither the signed text
     * nor the JSON.
     */
    private static void putAll(Map<String, String> params, Map<String, String> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static String sign(TreeMap<String, String> params, String appsecret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys sort by case-sensitive string order, so access_token comes before appId ('c'
            // before 'p'), and values are not escaped. For {a=1, b=2} with secret s the signed
            // text is "a=1&b=2&key=s".
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(appsecret);
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(sb.toString())) {
            // Each byte, negative ones included, becomes two lowercase hex digits, giving 32
            // characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text, String appsecret) {
        try {
            // A fresh random IV on each call makes equal input encrypt differently each time; the
            // receiver finds the IV in the first 16 bytes.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The 16-byte MD5 of the secret serves as an AES-128 key.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(String.valueOf(appsecret)), "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            // Padding rounds up to 16 bytes: 20 bytes of JSON give 32 cipher bytes, 48 bytes with
            // the IV, and 64 Base64 characters with no line breaks.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
