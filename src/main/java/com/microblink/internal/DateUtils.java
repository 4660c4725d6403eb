/*
 * Parses receipt date and time strings against a fixed list of US-locale patterns and reformats
 * them as MM/dd/yyyy dates and HH:mm times. dateTimeFromSources combines separate date and time
 * strings into a DateTime carrying a confidence for each part. datePlusTime joins the same two
 * strings into one Date. Parse and format failures are caught, and the methods return null.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.DateTime;
import com.microblink.core.StringType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatter utils for parsing date-time values as string.
 */
public final class DateUtils {

    public static final long DAY_IN_MILLISECONDS = 86400000L;

    public static final String SHORT_DATE_FORMATTER = "MM/dd/yyyy";
    public static final String LONG_DATE_TIME_FORMATTER = "dd-MM-yyyy'T'HH:mm:ssZZZ";
    private static final String TAG = "DateUtils";

    private static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat(SHORT_DATE_FORMATTER, Locale.US);
    private static final SimpleDateFormat SHORT_TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);

    /**
     * Patterns are tried in this order and the first that parses wins. "03/15/2024 14:30" fails
     * the first pattern at the slash and matches the second. "14:30" fails the three date patterns
     * and matches the HH:mm pattern, giving a Date on the epoch day.
     */
    private static final SimpleDateFormat[] supportedFormats = {
            new SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.US),
            new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US),
            SHORT_DATE_FORMAT,
            SHORT_TIME_FORMAT,
            new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ssZZZ", Locale.US)
    };

    private DateUtils() {
    }

    @Nullable
    public static DateTime dateTimeFromSources(@Nullable String date, float dateConfidence, @Nullable String time, float timeConfidence) {
        DateTime result = null;

        // Process date
        if (!Utility.isNullOrEmpty(date)) {
            try {
                Date d = DateUtils.parseDateTime(date);

                // A date that parses but lies after the current moment is rejected, so no date
                // part is set.
                if (d != null && d.before(new Date())) {
                    DateTime dateTime = new DateTime().dateTime(d);
                    String formattedDate = DateUtils.shortDate(d);
                    result = dateTime.date(new StringType(formattedDate, dateConfidence));
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }

        // Process time
        if (!Utility.isNullOrEmpty(time)) {
            try {
                Date dtm = DateUtils.parseDateTime(time);

                if (dtm != null) {
                    // A time without a usable date still produces a DateTime that carries only the
                    // time.
                    if (result == null) {
                        result = new DateTime();
                    }

                    String formattedTime = DateUtils.shortTime(dtm);
                    result.time(new StringType(formattedTime, timeConfidence));
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }

        return result;
    }

    @Nullable
    public static Date datePlusTime(@Nullable String date, @Nullable String time) {
        try {
            String dtmAsString = null;

            // With both parts, "03/15/2024" and "14:30" are joined as "03/15/2024 14:30"; a time
            // without a date returns null, and a date alone is parsed as MM/dd/yyyy.
            if (!Utility.isNullOrEmpty(time)) {
                if (!Utility.isNullOrEmpty(date)) {
                    dtmAsString = date + " " + time;
                }

                if (!Utility.isNullOrEmpty(dtmAsString)) {
                    return parseDateTime(dtmAsString, "MM/dd/yyyy HH:mm");
                }
            } else if (!Utility.isNullOrEmpty(date)) {
                return parseDateTime(date, "MM/dd/yyyy");
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }

        return null;
    }

    /**
     * A new formatter is built on each call, so an invalid pattern is logged and returns null
     * instead of throwing.
     */
    @Nullable
    public static String dateToString(@NonNull String dateFormat, @NonNull Date date) {
        String result = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);
            result = formatter.format(date);
        } catch (Exception e) {
            Logger.i(TAG, e.toString());
        }

        return result;
    }

    @Nullable
    public static Date parseDateTime(@NonNull String date) {
        // A parse error from one pattern is ignored so that the next pattern can be tried; null
        // means no pattern matched.
        for (SimpleDateFormat format : supportedFormats) {
            try {
                Date result = format.parse(date);

                if (result != null) {
                    return result;
                }
            } catch (Exception e) {
                // Try the next format
            }
        }

        return null;
    }

    @Nullable
    public static Date parseDateTime(@NonNull String date, @NonNull String format) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
            Date result = formatter.parse(date);

            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            // Unparseable input yields null
        }

        return null;
    }

    @Nullable
    public static String shortDate(@NonNull Date date) {
        try {
            return SHORT_DATE_FORMAT.format(date);
        } catch (Exception e) {
            Logger.w(TAG, e.toString());
            return null;
        }
    }

    @Nullable
    public static String shortTime(@NonNull Date time) {
        try {
            return SHORT_TIME_FORMAT.format(time);
        } catch (Exception e) {
            Logger.i(TAG, e.toString());
            return null;
        }
    }

}
