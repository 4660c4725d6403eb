/*
 * Builds a DateTime from the OCR date and time strings, either of which may be missing. The date
 * string supplies the full timestamp, the date and, when it has one, a time; a parsable time
 * string then overrides that time. Parse failures are logged and skipped, and null is returned
 * when neither string yields a value.
 */
package com.microblink.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.microblink.core.DateTime;
import com.microblink.EntityMapper;
import com.microblink.OcrResult;
import com.microblink.TypeValueUtils;

import java.util.Date;

public final class OcrDateMapper implements EntityMapper<DateTime, OcrResult> {

    private static final String TAG = "OcrDateMapper";

    @Override
    @Nullable
    public final DateTime transform(@NonNull OcrResult ocrResult) {
        DateTime dateTime = null;
        if (!Utility.isNullOrEmpty(ocrResult.date)) {
            try {
                final Date date = DateUtils.parseDateTime(ocrResult.date);
                // A date that is not before the current moment is rejected, so a future reading
                // leaves dateTime null.
                if (date != null && date.before(new Date())) {
                    final String shortTime = DateUtils.shortTime(date);
                    // When the parsed date has no time part, the time gets zero confidence instead
                    // of the date's confidence.
                    final float timeConfidence = Utility.isNullOrEmpty(shortTime) ? 0.0f : ocrResult.dateConfidence;
                    dateTime = new DateTime()
                            .dateTime(date)
                            .date(TypeValueUtils.valueOf(DateUtils.shortDate(date), ocrResult.dateConfidence))
                            .time(TypeValueUtils.valueOf(shortTime, timeConfidence));
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }
        if (!Utility.isNullOrEmpty(ocrResult.time)) {
            try {
                final Date dateTimeValue = DateUtils.parseDateTime(ocrResult.time);
                if (dateTimeValue != null) {
                    // A time without an accepted date still yields a DateTime that holds only the
                    // time.
                    if (dateTime == null) {
                        dateTime = new DateTime();
                    }
                    dateTime.time(TypeValueUtils.valueOf(DateUtils.shortTime(dateTimeValue), ocrResult.timeConfidence));
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }
        return dateTime;
    }
}
