package com.Zenrilor.ZenrilorMobile.utils;

import java.security.SecureRandom;

/**
 * An NTP timestamp is 32 bits of seconds since 1900 plus 32 bits of fraction. The 1900 offset is
 * (365 * 70 + 17 leap days) * 86400 = 2,208,988,800 seconds.
 */
public class SNTPClockJavaShim {

  // 1900 to 1970 offset in seconds;
  private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

  private static long read32(byte[] buffer, int offset) {
    // Convert four bytes of a buffer into a long;
    // Not using Byte.toUnsignedLong() because it's not available
    // API Level minimum required is 26
    byte b0 = buffer[offset];
    byte b1 = buffer[offset + 1];
    byte b2 = buffer[offset + 2];
    byte b3 = buffer[offset + 3];

    // Java bytes are signed, so this maps -128..-1 back to 128..255; for example, 0xFF becomes
    // 255.
    int i0 = ((b0 & 0x80) == 0x80) ? (b0 & 0x7F) + 0x80 : b0;
    int i1 = ((b1 & 0x80) == 0x80) ? (b1 & 0x7F) + 0x80 : b1;
    int i2 = ((b2 & 0x80) == 0x80) ? (b2 & 0x7F) + 0x80 : b2;
    int i3 = ((b3 & 0x80) == 0x80) ? (b3 & 0x7F) + 0x80 : b3;

    return ((long)i0 << 24) + ((long)i1 << 16) + ((long)i2 << 8) + (long)i3;
  }

  static long readTimeStamp(byte[] buffer, int offset) {
    long seconds = read32(buffer, offset) - OFFSET_1900_TO_1970;
    long fraction = read32(buffer, offset + 4);

    // The fraction is in units of 1/2^32 second, so 0x80000000 gives 500 ms.
    return (seconds * 1000) + ((fraction * 1000L) / 0x100000000L);
  }

  // Write a Java time value as an NTP timestamp at the buffer location,
  // by converting the time to seconds, then adding the NTP
  // epoch offset, so that it appears to be the time since 1900 (rather
  // than time since 1970)
  static void writeTimeStamp(byte[] buffer, int offset, long time) {
    long seconds = time / 1000L;
    long ntpSeconds = seconds + OFFSET_1900_TO_1970;
    buffer[offset++] = (byte)(ntpSeconds >>> 24);
    buffer[offset++] = (byte)(ntpSeconds >>> 16);
    buffer[offset++] = (byte)(ntpSeconds >>> 8);
    buffer[offset++] = (byte)(ntpSeconds);

    long fractionMillis = (time - (seconds * 1000L));
    // For 1500 ms this writes one second and a fraction of (500 << 32) / 1000 = 0x80000000. Eight
    // bytes from offset must fit in the buffer.
    long fraction = (fractionMillis << 32) / 1000L;
    buffer[offset++] = (byte)(fraction >>> 24);
    buffer[offset++] = (byte)(fraction >>> 16);
    buffer[offset++] = (byte)(fraction >>> 8);

    double random = new SecureRandom().nextDouble();

    // The lowest byte of the fraction is filled with a random value.
    buffer[offset++] = (byte)(random * 255);
  }

}
