/*
 * Encodes text for requests as URL-safe Base64 of its UTF-8 bytes, with no padding or line breaks.
 */
package app.common;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes the user-scoped values (user id, phone, SMS code, password, course id) before they are
 * put in a request: the UTF-8 bytes of the text in URL-safe Base64 without padding or line
 * breaks, so the result can stand in a query, a form field or a link as it is. For example "42"
 * gives "NDI"; java.util.Base64.getUrlDecoder() reverses it.
 */
public class ParamEncoder {

    /**
     * URL_SAFE uses '-' and '_' for '+' and '/'. NO_PADDING drops trailing '=', so "4" gives "NA"
     * rather than "NA==".
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String value) {
        // value must be non-null, since getBytes is called on it directly.
        return Base64.encodeToString(value.getBytes(UTF_8), FLAGS);
    }
}
