/*
 * Formats durations and two-digit numbers as zero-padded strings, reads the current time in
 * seconds from the Date header of an HTTP response, and compares elapsed time against a limit.
 */
package app.common;

import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

@SuppressWarnings("all")
public class TimeUtil {

    /**
     * 将毫秒时间ms格式化成HH:MM:SS或MM:SS
     * @param milliseconds 要转化的毫秒时间值
     * @return String
     */
    public static String formatDuration(long milliseconds) {
        // Leftover milliseconds are dropped, so 1999 ms counts as 1 second.
        long seconds = milliseconds / 1000;
        int minute = (int) (seconds / 60);
        int second = (int) (seconds % 60);
        String strHour = "00";
        int hour = 0;
        // Hours are split off only from 60 minutes up: 3725000 ms gives 3725 s, then 62 minutes
        // and 5 seconds, then 1 hour and 2 minutes.
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
            if (hour < 10) {
                strHour = String.format(Locale.CHINA, "0%d", hour);
            } else {
                strHour = String.valueOf(hour);
            }
        }

        String strMinute;
        if (minute < 10) {
            strMinute = String.format(Locale.CHINA, "0%d", minute);
        } else {
            strMinute = String.valueOf(minute);
        }
        String strSecond;
        if (second < 10) {
            strSecond = String.format(Locale.CHINA, "0%d", second);
        } else {
            strSecond = String.valueOf(second);
        }
        // The hour part appears only when it is non-zero, so 3725000 ms gives "01:02:05" and 65000
        // ms gives "01:05".
        if (hour > 0) {
            strMinute = strHour + ":" + strMinute + ":" + strSecond;
        } else {
            strMinute = strMinute + ":" + strSecond;
        }
        return strMinute;
    }

    /**
     * 格式化两位数字为String
     * @param value int
     * @return String
     */
    public static String formatTwoDigits(int value) {
        // Pads single digits, so 7 becomes "07", while 12 stays "12".
        return (value > 9) ? String.valueOf(value) : String.format(Locale.CHINA, "0%d", value);
    }

    /**
     * 获取网络时间
     * @return long
     */
    public static long getNetworkTime() {
        long time;
        try {
            URL url = new URL("http://tv.cctv.com");
            URLConnection uc = url.openConnection();//生成连接对象
            uc.connect(); //发出连接
            // getDate returns milliseconds since the epoch from the response's Date header, or 0
            // when the header is absent; dividing by 1000 gives seconds.
            time = uc.getDate() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("e == " + e.toString());
            // Any failure, including no network, makes the method return 0, so callers have to
            // treat 0 as "time unknown".
            time = 0;
        }
        return time;
    }

    /**
     * 使用的时间是否达到指定时间，单位为秒
     * @param usedTime long
     * @param time     long
     * @return boolean
     */
    public static boolean isTimeReached(long usedTime, long time) {
        Logger.log("usedTime --> " + usedTime);
        Logger.log("isReachThanSpecifiedTime --> " + (usedTime >= time));
        // Uses an inclusive bound, so a usedTime of 60 against a limit of 60 counts as reached.
        return usedTime >= time;
    }
}
