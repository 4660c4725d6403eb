/*
 * Stopwatch built from two wall-clock millisecond timestamps: start() and end() each stamp the
 * current time, and duration() reports the gap between them. The result is only meaningful after
 * start() and then end() have been called; a missing or out-of-order call yields zero.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.microblink.core.internal.DateUtils;

import java.util.concurrent.TimeUnit;

public class StatsResults implements Parcelable {

  public static final Creator<StatsResults> CREATOR = new Creator<StatsResults>() {

    @Override
    public StatsResults createFromParcel(Parcel in) {
      return new StatsResults(in);
    }

    @Override
    public StatsResults[] newArray(int size) {
      return new StatsResults[size];
    }
  };

  private long start;

  private long end;

  private TimeUnit unit = TimeUnit.MILLISECONDS;

  public StatsResults() {
  }

  @NonNull
  public static StatsResults create() {
    return new StatsResults();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Elapsed time between start and end. Will return 0 when end is not greater than start.
   *
   * @return end - start in milliseconds. 0 fallback if duration is not positive.
   */
  public long duration() {
    // Example: start 1000 and end 1250 give 250, while an end never stamped (0) or earlier than
    // start makes the gap non-positive and the result 0.
    final long duration = end - start;
    // The unit field is never reassigned here, so the conversion from milliseconds to milliseconds
    // leaves the value unchanged.
    return duration > 0 ? (long) this.unit.toMillis(duration) : 0;
  }

  public void end() {
    this.end = DateUtils.nowInMilliseconds();
  }

  public void start() {
    this.start = DateUtils.nowInMilliseconds();
  }

  @NonNull
  @Override
  public String toString() {
    return "StatsResults{" +
      "start=" + start +
      ", end=" + end +
      ", unit=" + unit +
      '}';
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    // Only the two timestamps are parceled; unit is not written, so a restored instance keeps its
    // default of milliseconds.
    dest.writeLong(start);
    dest.writeLong(end);
  }

  /**
   * Reads start and then end, the same order in which writeToParcel wrote them.
   */
  protected StatsResults(@NonNull Parcel in) {
    start = in.readLong();
    end = in.readLong();
  }

}
