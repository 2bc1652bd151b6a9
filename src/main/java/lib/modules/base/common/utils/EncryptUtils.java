/*
 * Hashes text with MD5 through the utilcode library and lower-cases the hex digest.
 */
package lib.modules.base.common.utils;

/**
 * How the youth password travels to the server: its MD5, in lower-case hex.
 */
public class EncryptUtils {

    public static String encrypt(String text) {
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }
}
