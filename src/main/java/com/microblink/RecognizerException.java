/*
 * Runtime exception for failures on a recognizer thread. It can carry a message, a cause, or a
 * RecognizerResult.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Root Exception for any Exception occurring on a recognizer thread.
 */
@SuppressWarnings("unused")
public class RecognizerException extends RuntimeException {
    /**
     * Set only by the message-and-results constructor. Every other constructor leaves it null, and
     * getResults returns it as is.
     */
    private RecognizerResult results;
    static final long serialVersionUID = 1L;

    public RecognizerException() {
    }

    public RecognizerException(@NonNull String message) {
        super(message);
    }

    public RecognizerException(@NonNull String message, @NonNull final RecognizerResult results) {
        super(message);
        this.results = results;
    }

    public RecognizerException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }

    public RecognizerException(@NonNull Throwable cause) {
        super(cause);
    }

    @Nullable
    public RecognizerResult getResults() {
        return results;
    }
}
