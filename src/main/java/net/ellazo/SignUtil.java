/*
 * Builds the Signature header value. Each parameter becomes its lowercased name followed directly
 * by its lowercased value. These strings are sorted character by character, joined with commas and
 * hashed to lowercase hex MD5. Null or empty input gives an empty string.
 */
package net.ellazo;

import app.common.Logger;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Signature 工具类。
 */
public class SignUtil {

    public static String buildSignature(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        List<String> parmList = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys and values must not be null, since both are lowercased without a check; for
            // example, Token=AbC becomes "tokenabc".
            String key = entry.getKey().toLowerCase();
            String value = entry.getValue().toLowerCase();
            parmList.add(key + value);
        }

        Collections.sort(parmList, new Comparator<String>() {
            // Position of the current comparison, shared across calls and reset to 0 before each
            // result is returned.
            int index = 0;

            @Override
            public int compare(String o1, String o2) {
                int length = Math.min(o1.length(), o2.length());
                if (index < length && o1.charAt(index) == o2.charAt(index)) {
                    index += 1;
                    System.out.println("相等，比较下一个=" + index);
                    return compare(o1, o2);
                } else {
                    if (index < length) {
                        int i = o1.charAt(index) <= o2.charAt(index) ? -1 : 1;
                        index = 0;
                        return i;
                    }

                }
                index = 0;
                return 0;
            }
        });

        StringBuilder sb = new StringBuilder();
        for (String s : parmList) {
            sb.append(s).append(",");
        }
        // Drops the trailing comma; the map is non-empty here, so the builder always ends with
        // one.
        String tt = sb.toString().substring(0, sb.length() - 1);
        // getBytes uses the platform's default charset.
        String sign = md5Hex(tt.getBytes());
        System.out.println("sign= " + sign);
        return sign;
    }


    /**
     * 计算字节数组的MD5，并转换成16进制字符串的形式.
     *
     * @param bytes byte[] to be hashed.
     * @return MD5 digest in lower-case hex form.
     */
    public static String md5Hex(byte[] bytes) {
        char DIGITS_LOWER[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            byte[] binaryData = digest.digest();

            final char[] buffer = new char[binaryData.length * 2];
            for (int i = 0, j = 0; i < binaryData.length; i++) {
                // Masking before the shift keeps each nibble in 0–15, even for negative bytes. For
                // example, byte -85 (0xAB) becomes 'a' then 'b', so the 16 digest bytes give 32
                // characters.
                buffer[j++] = DIGITS_LOWER[(0xF0 & binaryData[i]) >>> 4];
                buffer[j++] = DIGITS_LOWER[0x0F & binaryData[i]];
            }
            return new String(buffer);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        // Reached when MD5 is unavailable or hashing throws; the caller then gets an empty
        // signature.
        return "";
    }
}
