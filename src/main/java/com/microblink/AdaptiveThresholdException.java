package com.microblink;

import androidx.annotation.NonNull;

/**
 * Recognizer exception raised when adaptive thresholding fails.
 */
class AdaptiveThresholdException extends RecognizerException {
    static final long serialVersionUID = 1L;

    /**
     * Constructs an AdaptiveThresholdException with the toString() of a printf-style
     * message and an array of arguments.
     */
    public AdaptiveThresholdException(String format, Object... args) {
        // String.format throws if the arguments do not fit the format, so a bad format fails at
        // construction.
        super(String.format(format, args));
    }

    /**
     * Constructs an AdaptiveThresholdException with the specified detail message.
     * The error message string {@code message} can later be
     * retrieved by the {@link #getMessage} method.
     * @param   message the detail message.
     */
    AdaptiveThresholdException(String message) {
        // Package-private, unlike the other constructors.
        super(message);
    }

    /**
     * Constructs an AdaptiveThresholdException with no detailed message.
     */
    public AdaptiveThresholdException() {
        super();
    }

    /**
     * Constructs an AdaptiveThresholdException with the specified detail message
     * and cause.  <p>
     *
     * <p> The detail message associated with the cause is <i>not</i>
     * automatically incorporated into this method's detail message.
     *
     * @param   message the detail message (which is saved for later retrieval
     *          by the {@link #getMessage()} method).
     * @param   cause the cause (which is saved for later retrieval by the
     *          {@link #getCause()} method).  (A null value is permitted,
     *          and indicates that the cause is nonexistent or unknown.)
     */
    public AdaptiveThresholdException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs an AdaptiveThresholdException with the specified cause and a
     * detail message of {@code (cause==null ? null : cause.toString())}
     * (which typically contains the class and detail message of {@code cause}).
     *
     * @param   cause the cause (which is saved for later retrieval by the
     *          {@link #getCause()} method).  (A null value is permitted,
     *          and indicates that the cause is nonexistent or unknown.)
     */
    public AdaptiveThresholdException(Throwable cause) {
        super(cause);
    }

    @NonNull
    @Override
    public String toString() {
        // Returns only the message, without the class-name prefix of the default toString.
        return getMessage();
    }
}
