package at.evterel.atlibrary.utils;

import java.util.Calendar;

public class DateUtils {


    /**
     * @param millis1 long
     * @param millis2 long
     * @return int
     * Calculates number of days from the second date to the first one.
     * Adjusts for the length of the year when the dates lie in adjacent years.
     */
    public static int daysBetween(long millis1, long millis2) {

        // Counts calendar days in the default time zone, ignoring time of day. Only one year
        // length is added, so the result is exact only for years at most one apart.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);

        int y1 = c1.get(Calendar.YEAR);
        int y2 = c2.get(Calendar.YEAR);

        int d1 = c1.get(Calendar.DAY_OF_YEAR);
        int d2 = c2.get(Calendar.DAY_OF_YEAR);

        if (y1 - y2 > 0) {
            // Example: Jan 2 against Dec 31 of a 365-day year gives 2 + 365 - 365 = 2.
            d1 += c2.getActualMaximum(Calendar.DAY_OF_YEAR);
            return (d1 - d2);
        } else if (y1 - y2 < 0) {
            d2 += c1.getActualMaximum(Calendar.DAY_OF_YEAR);
            return (d1 - d2);
        }
        return (d1 - d2);
    }


}
