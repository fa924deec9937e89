package com.pellevia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataTimeTool {

    /**
     * Formats a Unix time in seconds, given as text, with the pattern in the device's time zone.
     */
    public static String formatTime(String seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000L));
    }
}
