/*
 * Reads a hardware address from named network interfaces and formats it as lowercase
 * colon-separated hex. It falls back to a fixed address of the same shape when none can be read.
 */
package app.pay.util;

import android.content.Context;

import java.net.NetworkInterface;

/**
 * The device's MAC address as "aa:bb:cc:dd:ee:ff", for the Xiaomi payment order.
 */
public class MacUtil {

    /**
     * The address Android reports when the real one is hidden; used when no interface gives one.
     */
    private static final String UNKNOWN = "02:00:00:00:00:00";

    /**
     * The wlan0 address, else eth0's (TV boxes are often wired), else {@link #UNKNOWN}.
     */
    public static String getMac(Context context) {
        // The Wi-Fi interface is tried first; eth0 is tried only when wlan0 gives nothing.
        String mac = interfaceMac("wlan0");
        if (mac == null) {
            mac = interfaceMac("eth0");
        }
        return mac != null ? mac : UNKNOWN;
    }

    private static String interfaceMac(String name) {
        try {
            // getByName returns null when no interface has that name; this is treated as no
            // address.
            NetworkInterface nif = NetworkInterface.getByName(name);
            byte[] address = nif == null ? null : nif.getHardwareAddress();
            // Interfaces without a hardware address, such as loopback, give null or an empty
            // array.
            if (address == null || address.length == 0) {
                return null;
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                // Each byte becomes two lowercase digits, so bytes 0x0A and 0xFF give "0a:ff".
                mac.append(String.format("%02x", b & 0xff));
            }
            return mac.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
