/*
 * Lists the booking slots as parallel arrays, text and hour value, for morning, afternoon, evening
 * and a shorter teenager evening. Together they run from 08:00 to 21:30 in half-hour steps with no
 * gaps between periods.
 */
package app.config;

/**
 * The half-hour booking slots of a day, by period. Each *_HOURS array holds the slots as the
 * server writes them ("HH:mm") and the *_TIMES array beside it the same slots as hours
 * (14:30 is 14.5). Teenagers' evenings end earlier.
 */
public class HourSlotConfig {

    /**
     * Index i of a *_HOURS array and index i of its *_TIMES array are the same slot, so each pair
     * must keep equal length and order. For example, AFTERNOON_HOURS[4] "14:30" pairs with
     * AFTERNOON_TIMES[4] 14.5.
     */
    public static final String[] MORNING_HOURS = {
            "08:00", "08:30", "09:00", "09:30", "10:00", "10:30", "11:00", "11:30", "12:00"};
    public static final double[] MORNING_TIMES = {
            8.0, 8.5, 9.0, 9.5, 10.0, 10.5, 11.0, 11.5, 12.0};

    public static final String[] AFTERNOON_HOURS = {
            "12:30", "13:00", "13:30", "14:00", "14:30", "15:00", "15:30", "16:00", "16:30",
            "17:00", "17:30", "18:00"};
    public static final double[] AFTERNOON_TIMES = {
            12.5, 13.0, 13.5, 14.0, 14.5, 15.0, 15.5, 16.0, 16.5, 17.0, 17.5, 18.0};

    public static final String[] NIGHT_HOURS = {
            "18:30", "19:00", "19:30", "20:00", "20:30", "21:00", "21:30"};
    public static final double[] NIGHT_TIMES = {
            18.5, 19.0, 19.5, 20.0, 20.5, 21.0, 21.5};

    /**
     * The first four evening slots, stopping at 20:00 instead of 21:30.
     */
    public static final String[] TEENAGER_NIGHT_HOURS = {
            "18:30", "19:00", "19:30", "20:00"};
    public static final double[] TEENAGER_NIGHT_TIMES = {
            18.5, 19.0, 19.5, 20.0};
}
