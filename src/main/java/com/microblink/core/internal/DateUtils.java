/*
 * Parses and formats dates and times with SimpleDateFormat patterns in Locale.US. The one-argument
 * parseDateTime tries every pattern in supportedFormats in order and returns the first match,
 * while the two-argument form uses a single caller-given pattern. dateTimeFromSources builds on
 * that: it parses a date string and a time string, reformats them with shortDate and shortTime,
 * and stores each with its weight on one DateTime. Errors are logged through Timberland.e and
 * turned into null, so callers check for null instead of catching exceptions. The static
 * formatters are shared between formatting and parsing.
 */
package com.microblink.core.internal;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.DateTime;
import com.microblink.core.Timberland;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@Keep
public final class DateUtils {

    public static final long DAY_IN_MILLISECONDS = 86400000L;  // 24*3600*1000
    public static final String SHORT_DATE_FORMATTER = "MM/dd/yyyy";
    public static final String LONG_DATE_TIME_FORMATTER = "dd-MM-yyyy'T'HH:mm:ssZZZ";
    public static final String SHORT_MONTH_DATE_WITH_TIME_FORMATTER = "MMM dd, yyyy HH:mm:ss a";
    public static final String SHORT_MONTH_DATE_FORMATTER = "MMM dd, yyyy";
    /**
     * A twelve-hour pattern with an AM/PM marker; supportedFormats also uses it for parsing.
     */
    public static final SimpleDateFormat SCAN_RESULTS_TIME_FORMATTER = new SimpleDateFormat("hh:mm:ss aa", Locale.US);
    public static final SimpleDateFormat SCAN_RESULTS_DATE_FORMATTER = new SimpleDateFormat(SHORT_DATE_FORMATTER, Locale.US);
    public static final String HTTP_HEADER_DATE_FORMATTER = "EEE, dd MMM yyyy HH:mm:ss zzz";

    /**
     * Used both for formatting in shortDate and as the date-only entry in supportedFormats, so
     * both share one instance.
     */
    private static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat(SHORT_DATE_FORMATTER, Locale.US);
    private static final SimpleDateFormat SHORT_TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.US);
    /**
     * Order matters: parse(String) takes the first format that matches. It ignores trailing text
     * and is lenient by default. Patterns with a time come before the date-only ones so
     * "12/25/2020 10:30" keeps its time, while "12/25/2020" falls through to SHORT_DATE_FORMAT.
     * The twelve-hour time comes before SHORT_TIME_FORMAT, which would read "03:45:12 PM" as 03:45.
     */
    private static final SimpleDateFormat[] supportedFormats = {
            new SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.US),
            new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.US),
            SHORT_DATE_FORMAT,
            SCAN_RESULTS_TIME_FORMATTER,
            SHORT_TIME_FORMAT,
            new SimpleDateFormat(LONG_DATE_TIME_FORMATTER, Locale.US),
            new SimpleDateFormat(SHORT_MONTH_DATE_WITH_TIME_FORMATTER, Locale.US),
            new SimpleDateFormat(SHORT_MONTH_DATE_FORMATTER, Locale.US),
            SCAN_RESULTS_DATE_FORMATTER,

            // dates in the style of HTTP headers
            new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ZZZZ zzz", Locale.US),
            new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss ZZZZ", Locale.US),
            new SimpleDateFormat("dd MMM yyyy HH:mm:ss ZZZZ zzz", Locale.US),
            new SimpleDateFormat("dd MMM yyyy HH:mm:ss ZZZZ", Locale.US),
    };

    private DateUtils() {}

    /**
     * Converts milliseconds to seconds
     *
     * @param millis Milliseconds
     * @return Converted value in seconds
     */
    public static long convertMsToSec(long millis) {
        // TimeUnit truncates toward zero, so 1999 ms gives 1 and -1500 ms gives -1.
        return TimeUnit.SECONDS.convert(millis, TimeUnit.MILLISECONDS);
    }

    @Nullable
    public static Date datePlusTime(@Nullable String date,
                                    @Nullable String time) {
        // The pattern with a time matches the "date time" string that the three-argument overload
        // joins, e.g. "12/25/2020" and "10:30" become "12/25/2020 10:30".
        return datePlusTime(date, time, StringUtils.isNullOrEmpty(time) ? "MM/dd/yyyy" : "MM/dd/yyyy HH:mm");
    }

    /**
     * Generate Date object from date and time strings
     *
     * @param date date string
     * @param time time string
     * @param dateFormat pattern for provided date string
     * @return Date object
     */
    @Nullable
    public static Date datePlusTime(@Nullable String date,
                                    @Nullable String time,
                                    @NonNull String dateFormat) {
        try {
            if (!StringUtils.isNullOrEmpty(time)) {
                // A time with no date gives null; the time is never parsed alone.
                String dateTime = StringUtils.isNullOrEmpty(date) ? null : date + ' ' + time;
                return (!StringUtils.isNullOrEmpty(dateTime)) ? parseDateTime(dateTime, dateFormat) : null;
            } else {
                return (!StringUtils.isNullOrEmpty(date)) ? parseDateTime(date, dateFormat) : null;
            }
        } catch (Throwable throwable) {
            // Throwable is caught, so even errors are logged and reported as null.
            Timberland.e(throwable);
        }
        return null;
    }

    @Nullable
    public static DateTime dateTimeFromSources(@Nullable String dateStr, float dateWeight,
                                               @Nullable String timeStr, float timeWeight) {
        Date date = null;
        DateTime dt = null;
        if (!StringUtils.isNullOrEmpty(dateStr)) {
            try {
                date = DateUtils.parseDateTime(dateStr);
                // Only dates strictly before now are kept; a future date leaves dt null, although
                // the time step below may still create a DateTime. The stored date is reformatted,
                // e.g. "12-25-2020 10:30" is stored as "12/25/2020" with dateWeight.
                if (date != null && date.before(DateUtils.now())) {
                    String formatedDate = shortDate(date);
                    dt = new DateTime().dateTime(date)
                            .date(!StringUtils.isNullOrEmpty(formatedDate) ? TypeValueUtils.valueOf(formatedDate, dateWeight) : null);
                }
            } catch (Exception e) {
                Timberland.e(e);
            }
        }
        if (!StringUtils.isNullOrEmpty(timeStr)) {
            try {
                // The time string goes through the same pattern list, and only its HH:mm is kept:
                // "03:45:12 PM" matches SCAN_RESULTS_TIME_FORMATTER and is stored as "15:45".
                date = DateUtils.parseDateTime(timeStr);
                if (date != null) {
                    // Reusing the DateTime from the date step puts date and time on one object;
                    // otherwise a new DateTime holds only the time.
                    dt = dt == null ? new DateTime() : dt;
                    String formatedTime = shortTime(date);
                    if (!StringUtils.isNullOrEmpty(formatedTime))
                        dt.time(TypeValueUtils.valueOf(formatedTime, timeWeight));
                }
            } catch (Exception e) {
                Timberland.e(e);
            }
        }
        return dt;
    }

    @Nullable
    public static String dateToString(@NonNull String dateFormat,
                                      @NonNull Date date) {
        try {
            // A new formatter is built for each call, so an invalid pattern throws here and the
            // method returns null.
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat,
                    Locale.US);
            return formatter.format(date);

        } catch (Exception e) {
            Timberland.e(e);
        }

        return null;
    }

    public static int daysFromNow(@NonNull Date date) {
        // Positive for past dates and negative for future ones, truncated to whole days: a date 36
        // hours ago gives 1.
        return (int) TimeUnit.DAYS.convert((nowInMilliseconds() - date.getTime()),
                TimeUnit.MILLISECONDS);
    }

    @NonNull
    public static Date now() {
        return new Date();
    }

    public static long nowInMilliseconds() {
        return System.currentTimeMillis();
    }

    @Nullable
    public static Date parseDateTime(@NonNull String dateTimeStr) {
        Date dateTime;
        // Each pattern that fails logs its exception before the next one is tried, so one
        // unmatched string can log many errors before null is returned.
        for (SimpleDateFormat formatter : supportedFormats) {
            try {
                dateTime = formatter.parse(dateTimeStr);
                if (dateTime != null) {
                    return dateTime;
                }
            } catch (Exception e) {
                Timberland.e(e);
            }
        }
        return null;
    }

    @Nullable
    public static String shortDate(@NonNull Date date) {
        try {
            return SHORT_DATE_FORMAT.format(date);
        } catch (Exception e) {
            Timberland.e(e);
            return null;
        }
    }

    @Nullable
    public static String shortTime(@NonNull Date date) {
        try {
            return SHORT_TIME_FORMAT.format(date);
        } catch (Exception e) {
            Timberland.e(e);
            return null;
        }
    }

    @Nullable
    public static Date parseDateTime(@NonNull String dateTimeStr, @NonNull String dateFormat) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);
            Date dateTime = formatter.parse(dateTimeStr);
            if (dateTime != null) {
                return dateTime;
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }
}
