/*
 * Writes today's date as yyyy-MM-dd with US digits, and tests a stored string against it by exact
 * text match.
 */
package com.jalrinor.doublediamond;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates stored as text, one day each (yyyy-MM-dd).
 */
public class MyDateFormatter {

    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public String formatToday() {
        return mFormat.format(new Date());
    }

    public boolean isToday(String date) {
        // Null, or a date in any other format, gives false.
        return formatToday().equals(date);
    }
}
