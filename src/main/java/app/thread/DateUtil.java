/*
 * Reads the current hour and minute from the default calendar and builds fourteen consecutive
 * dates, starting today.
 */
package app.thread;

import com.syvotix.tvclassroom.model.DateBean;

import java.util.Calendar;

public class DateUtil {

    /**
     * 获取当前小时
     */
    public static int getHour() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);//大于12小时和小于12小时同样可以正确判断出来
    }

    /**
     * 获取当前分钟
     */
    public static int getMinute() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MINUTE);
    }

    public static DateBean[] getNext14Days() {
        DateBean[] list = new DateBean[14];

        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 14; i++) {
            DateBean dateBean = new DateBean();
            dateBean.setYear(c.get(Calendar.YEAR));
            dateBean.setDay(c.get(Calendar.DAY_OF_MONTH));
            // Calendar.MONTH counts from zero, hence the +1. Adding a day on a month's last day
            // moves the month, and the year if needed, so the fourteen entries may span two months
            // or two years.
            dateBean.setMonth(c.get(Calendar.MONTH) + 1);
            c.add(Calendar.DAY_OF_MONTH, 1);
            list[i] = dateBean;
        }

        return list;
    }
}
