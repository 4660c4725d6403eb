/*
 * Immutable holder that pairs a result bitmap with edge detection and stats results. Equality,
 * hashing and toString all cover the three fields together.
 */
package com.microblink;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public final class EdgeResult implements RecognizerResult {

  /**
   * The result bitmap.
   */
  private final Bitmap resultBitmap;
  /**
   * The edges.
   */
  private final EdgeDetection edgeDetection;
  /**
   * The stats results.
   */
  private final StatsResults statsResults;

  /**
   * The references are stored as given without copying. The NonNull annotations are not enforced
   * at runtime.
   */
  public EdgeResult(@NonNull Bitmap resultBitmap, @NonNull EdgeDetection edgeDetection, @NonNull StatsResults statsResults) {
    this.resultBitmap = resultBitmap;
    this.edgeDetection = edgeDetection;
    this.statsResults = statsResults;
  }

  /**
   * @return Reference to the edge detection results.
   */
  public final EdgeDetection edgeDetection() {
    return this.edgeDetection;
  }

  @Override public final boolean equals(Object o) {
    if (this == o) return true;
    // Comparing classes with getClass makes equality exact-type only, and the class is final
    // anyway.
    if (o == null || getClass() != o.getClass()) return false;

    EdgeResult that = (EdgeResult) o;

    // The comparisons are null-safe even though the constructor's parameters are annotated
    // NonNull.
    if (resultBitmap != null ? !resultBitmap.equals(that.resultBitmap) : that.resultBitmap != null) {
      return false;
    }
    if (edgeDetection != null ? !edgeDetection.equals(that.edgeDetection)
        : that.edgeDetection != null) {
      return false;
    }
    return statsResults != null ? statsResults.equals(that.statsResults)
        : that.statsResults == null;
  }

  @Override public final int hashCode() {
    // hashCode combines the same three fields that equals compares, so equal results hash alike.
    // For example, component hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
    int result = resultBitmap != null ? resultBitmap.hashCode() : 0;
    result = 31 * result + (edgeDetection != null ? edgeDetection.hashCode() : 0);
    result = 31 * result + (statsResults != null ? statsResults.hashCode() : 0);
    return result;
  }

  /**
   * @return The result bitmap
   */
  public final Bitmap resultBitmap() {
    return resultBitmap;
  }

  /**
   * @return Reference to the stats information.
   */
  public final StatsResults stats() {
    return this.statsResults;
  }

  @Override public final String toString() {
    return "EdgeResult{" +
        "resultBitmap=" + resultBitmap +
        ", edgeDetection=" + edgeDetection +
        ", statsResults=" + statsResults +
        '}';
  }
}
