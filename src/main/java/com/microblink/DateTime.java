package com.microblink;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Class that represents <code>DateTime</code>.
 * <code>DateTime</code> may contain <code>Date</code> and/or string formatted date and time.
 */

public final class DateTime {
    /**
     * All fields start null. The setters return this so they can be chained.
     */
    private Date dateTime;
    private StringType date;
    private StringType time;

    /**
     * The constructor of the class.
     */
    public DateTime() {}

    /**
     * @param date - date value of this <code>DateTime</code> object.
     * @return - returns the reference to <code>this</code>.
     */
    public DateTime date(StringType date) {
        this.date = date;
        return this;
    }

    /**
     * @return - the string formatted date or <code>null</code> if not supported.
     */
    @Nullable
    public StringType date() {
        return date;
    }

    /**
     * @param dateTime - date-time value of this <code>DateTime</code> object.
     * @return - returns the reference to <code>this</code>.
     */
    public DateTime dateTime(Date dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    /** @return - the <code>Date</code> value as <code>DateTime</code> or <code>null</code> if not supported.
     */
    @Nullable
    public Date dateTime() {
        return dateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DateTime dateTime1 = (DateTime) o;

        // Only the Date value counts. The date and time strings are ignored, so two objects with
        // no Date are equal whatever their strings hold.
        return dateTime != null ? dateTime.equals(dateTime1.dateTime) : dateTime1.dateTime == null;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals; a null Date hashes to 0.
        return dateTime != null ? dateTime.hashCode() : 0;
    }

    /**
     * @param time - time value of this <code>DateTime</code> object.
     * @return - returns the reference to <code>this</code>.
     */
    public DateTime time(StringType time) {
        this.time = time;
        return this;
    }

    /**
     * @return - the string formatted time or <code>null</code> if not supported.
     */
    @Nullable
    public StringType time() {
        return time;
    }

    @Override
    public String toString() {
        return "DateTime{" +
                "dateTime=" + dateTime +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
