/*
 * Checks that DateUtils.daysBetween counts calendar days from the second time to the first,
 * negative when the second is later.
 */
package at.evterel.atlibrary.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilsTest {

    /**
     * A local time on the full hour; clear drops the current minutes, seconds and milliseconds.
     */
    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void countsCalendarDaysIgnoringTimeOfDay() {
        assertEquals(0, DateUtils.daysBetween(at(2016, Calendar.MAY, 3, 23), at(2016, Calendar.MAY, 3, 1)));
        // Only two hours apart, but on different dates, so one day.
        assertEquals(1, DateUtils.daysBetween(at(2016, Calendar.MAY, 4, 1), at(2016, Calendar.MAY, 3, 23)));
        assertEquals(-10, DateUtils.daysBetween(at(2016, Calendar.MAY, 3, 12), at(2016, Calendar.MAY, 13, 12)));
    }

    @Test
    public void countsAcrossTheTurnOfTheYear() {
        // December 31 to January 2 crosses the year end: two days.
        assertEquals(2, DateUtils.daysBetween(at(2016, Calendar.JANUARY, 2, 12), at(2015, Calendar.DECEMBER, 31, 12)));
        // 2016 is a leap year: 366 days in it.
        assertEquals(-3, DateUtils.daysBetween(at(2016, Calendar.DECEMBER, 30, 12), at(2017, Calendar.JANUARY, 2, 12)));
    }
}
