/*
 * Mutable holder that pairs a Date with separate date and time StringType values. It is filled
 * through chained setters, each of which returns this.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Objects;

@Keep
public final class DateTime {

    private Date dateTime;

    private StringType date;
    private StringType time;

    @NonNull
    public DateTime date(@Nullable StringType date) {
        this.date = date;
        return this;
    }

    @NonNull
    public DateTime dateTime(@Nullable Date dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DateTime dateTime = (DateTime) o;
        // Only the Date takes part in equality. Two instances with the same Date but different
        // date or time values are equal.
        return Objects.equals(this.dateTime, dateTime.dateTime);
    }

    @Override
    public int hashCode() {
        // Matches equals, and a null Date hashes to 0. Because dateTime(Date) changes the hash, an
        // instance must not be changed while it sits in a hash-based collection.
        return dateTime != null ? dateTime.hashCode() : 0;
    }

    @NonNull
    public DateTime time(@Nullable StringType time) {
        this.time = time;
        return this;
    }

    @Override
    public String toString() {
        return "DateTime{" +
            "dateTime=" + dateTime +
            ", date='" + date + '\'' +
            ", time='" + time + '\'' +
            '}';
    }

    @Nullable
    public StringType date() {
        return date;
    }

    @Nullable
    public Date dateTime() {
        return dateTime;
    }

    @Nullable
    public StringType time() {
        return time;
    }

}
