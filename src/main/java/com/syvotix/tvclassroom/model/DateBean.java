/*
 * Holds a month, day and year as ints, with string getters that zero-pad month and day to two
 * digits. It is not a BaseBean and carries no error fields.
 */
package com.syvotix.tvclassroom.model;

public class DateBean {
    public int month;
    public int day;
    public int year;

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getYear() {
        return year;
    }

    public String getMonthString() {
        // Values below 10 get a leading zero: 3 becomes "03", while 12 stays "12".
        return month < 10 ? "0" + month : String.valueOf(month);
    }

    public String getDayString() {
        // Same padding as the month: 7 becomes "07".
        return day < 10 ? "0" + day : String.valueOf(day);
    }

    public String getYearString() {
        // No padding for the year: 987 stays "987".
        return String.valueOf(year);
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "DateBean{" +
                "month=" + month +
                ", day=" + day +
                ", year=" + year +
                '}';
    }
}
