/*
 * Builds the text from the map in its ascending key order, not insertion order, so two maps
 * holding the same pairs always give the same signature. It then MD5-hashes that text's UTF-8
 * bytes and writes each digest byte as two hex digits.
 */
package app.tv.base.core.common;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: the lowercase hex MD5 of the parameters joined as "k1=v1&k2=v2" in key order.
 */
public class RequestSign {

    public static String getSign(TreeMap<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The separator goes only between entries: {b=2, a=1} becomes "a=1&b=2", with no
            // leading or trailing '&'.
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed "ff", and
                // %02x pads 10 to "0a", so the 16-byte digest always gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run; it is
            // rethrown unchecked so callers need no try.
            throw new IllegalStateException(e);
        }
    }
}
