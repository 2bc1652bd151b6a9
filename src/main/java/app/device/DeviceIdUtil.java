/*
 * Hashes a normalized MAC address with MD5 and returns the digest as a 32-character uppercase hex
 * string.
 */
package app.device;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A device id derived from the MAC address: the uppercase hex MD5 of the address without colons,
 * so the same device always gives the same id.
 */
public class DeviceIdUtil {

    public static String fromMac(String mac) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(mac.replace(":", "").toUpperCase().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255, so every byte gives exactly two
                // digits: -1 becomes 255, then "FF".
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
