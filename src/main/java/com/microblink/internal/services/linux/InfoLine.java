package com.microblink.internal.services.linux;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.StringType;

/**
 * Gson model of one extra recognized line. An absent key leaves text or type null and line at 0.
 */
public final class InfoLine {
    @SuppressWarnings("unused")
	@SerializedName(value = "line") private int line;
    @SuppressWarnings("unused")
	@SerializedName(value = "text") private StringType text;
    @SuppressWarnings("unused")
	@SerializedName(value = "type") private StringType type;

    /**
     * The line order on which the rest of the data was discovered in.
     *
     * @return line
     */
    public int line() {
        // Returns 0 both for a real first position and for a missing key.
        return line;
    }

    /**
     * Text content.
     *
     * @return text
     */
    @SuppressWarnings("unused")
	@Nullable
    public StringType text() {
        return text;
    }

    @Override
    public String toString() {
        return "InfoLine{" +
                "line=" + line +
                ", text=" + text +
                ", type=" + type +
                '}';
    }

    /**
     * The type of information recognized.
     *
     * @return type
     */
    @SuppressWarnings("unused")
	@Nullable
    public StringType type() {
        return type;
    }
}
