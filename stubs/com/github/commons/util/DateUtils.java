// Stand-in for the commons library's DateUtils.
package com.github.commons.util;

import java.util.Calendar;

public final class DateUtils {
    private DateUtils() {}

    private static final int[] UNITS = {Calendar.YEAR, Calendar.MONTH, Calendar.DATE,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};

    /**
     * Whether two times (ms) fall in the same calendar unit given by field, in the default time
     * zone: e.g. Calendar.DATE = the same day (same year, month and day of month).
     */
    public static boolean isSame(int field, long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        if (field == Calendar.DAY_OF_YEAR) field = Calendar.DATE;
        if (field == Calendar.HOUR) field = Calendar.HOUR_OF_DAY;
        int last = -1;
        for (int i = 0; i < UNITS.length; i++) if (UNITS[i] == field) last = i;
        if (last < 0) {
            return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(field) == c2.get(field);
        }
        // the unit and every larger one must match
        for (int i = 0; i <= last; i++) if (c1.get(UNITS[i]) != c2.get(UNITS[i])) return false;
        return true;
    }
}
