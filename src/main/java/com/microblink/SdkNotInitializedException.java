package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The SDK is not setup yet.
 */
public class SdkNotInitializedException extends ReceiptSdkException {

  static final long serialVersionUID = 1L;

  /**
   * Only the native-library constructor sets this field and nativeError; the other constructors
   * leave false and null.
   */
  private boolean isNativeLibraryLoaded;

  private Error nativeError;

  /**
   * Exception without further information about the reason for failure.
   *
   * @param message message
   */
  public SdkNotInitializedException(@NonNull String message) {
    super(message);
  }

  public boolean isNativeLibraryLoaded() {
    return isNativeLibraryLoaded;
  }

  /**
   * Exception with a {@link Throwable} cause.
   *
   * @param message message
   * @param cause {@link Throwable}
   */
  public SdkNotInitializedException(@NonNull String message,
                                    @NonNull Throwable cause) {
    super(message, cause);
  }

  /**
   * Exception with a root cause.
   *
   * @param cause {@link Throwable}
   */
  public SdkNotInitializedException(@NonNull Throwable cause) {
    super(cause);
  }

  /**
   * Exception with root cause about the native library loading.
   *
   * @param isNativeLibraryLoaded boolean
   * @param message message
   * @param nativeError {@link Error}
   */
  public SdkNotInitializedException(boolean isNativeLibraryLoaded,
                                    @NonNull String message,
                                    @NonNull Error nativeError) {
    // Delegates to the message-only constructor, so nativeError is kept in its own field and is
    // not the exception's cause.
    this(message);

    this.isNativeLibraryLoaded = isNativeLibraryLoaded;
    this.nativeError = nativeError;
  }

  @Nullable
  public Error nativeError() {
    return nativeError;
  }

  /**
   * Generate a String of the error.
   *
   * @return String
   */
  @NonNull
  @Override
  public String toString() {
    // super.toString() (ReceiptSdkException) gives the message alone.
    return "SdkNotInitializedException{" +
      ", isNativeLibraryLoaded=" + isNativeLibraryLoaded +
      ", nativeError=" + nativeError +
      ", message=" + super.toString() +
      '}';
  }

}
