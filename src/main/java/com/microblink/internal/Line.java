/*
 * Growable buffer of string fields, reused through clear, which resets the write position and sets
 * the line count to 1. add doubles the capacity when the array is full, and fields returns a copy
 * trimmed to the number added.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class Line {

    private String[] fields;

    private int linePosition;
    private int lines;

    /**
     * fieldsNum must be at least 1: with 0, doubling keeps the array empty and the first add
     * throws.
     */
    Line(final int fieldsNum) {
        this.fields = new String[fieldsNum];
    }

    void add(@NonNull final String field) {
        if (linePosition == fields.length) {
            fields = Arrays.copyOf(fields, fields.length * 2);
        }
        fields[linePosition++] = field;
    }

    Line clear() {
        linePosition = 0;
        lines = 1;
        return this;
    }

    String[] fields() {
        return Arrays.copyOf(fields, linePosition);
    }

    int lines() {
        return lines;
    }

    void lines(final int lines) {
        this.lines = lines;
    }
}
