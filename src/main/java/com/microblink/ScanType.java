package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.StringUtils;

/**
 * The way SDK collects data.
 */
public enum ScanType {

  /**
   * Collect data via a video from device camera.
   */
  VIDEO_DEVICE("videodevice"),
  /**
   * Collect data via user photo capture.
   */
  USER_DEVICE("userdevice");

  /**
   * Default ScanType.
   */
  public static final ScanType DEFAULT = VIDEO_DEVICE;

  @NonNull
  private final String type;

  ScanType(@NonNull final String type) {
    this.type = type;
  }

  /**
   * Match a type.
   *
   * @param type ScanType string to match.
   * @return ScanType appropriate type.
   */
  @NonNull
  public static ScanType match(@Nullable final String type) {
    // Null or empty input gives DEFAULT.
    if (StringUtils.isNullOrEmpty(type)) {
      return DEFAULT;
    }
    for (final ScanType itemType : values()) {
      // Case-insensitive match on the wire string. Unknown strings also fall back to DEFAULT, so
      // they cannot be told apart from "videodevice".
      if (itemType.type.equalsIgnoreCase(type)) {
        return itemType;
      }
    }

    // fallback failure.
    return DEFAULT;
  }

  @NonNull
  public String type() {
    return type;
  }
}
