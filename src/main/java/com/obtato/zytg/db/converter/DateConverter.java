/*
 * Converts between Date and epoch milliseconds; both directions throw NullPointerException on a
 * null argument.
 */
package com.obtato.zytg.db.converter;

import java.util.Date;

public class DateConverter {

    public static Long date2Long(Date date) {
        return date.getTime();
    }

    public static Date long2Date(Long time) {
        return new Date(time);
    }
}
