/*
 * Parcelable wrapper around a single promotion identifier string, the element type of the
 * promotion list in ScanOptions; parceling writes and reads just that one string, so the write and
 * read order is trivially matched.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class Slug implements Parcelable {

  public static final Creator<Slug> CREATOR = new Creator<Slug>() {

    @Override
    public Slug createFromParcel(Parcel in) {
      return new Slug(in);
    }

    @Override
    public Slug[] newArray(int size) {
      return new Slug[size];
    }
  };

  private String slug;

  /**
   * Create a slug.
   *
   * @param slug Identifier of a promotion.
   */
  public Slug(@NonNull final String slug) {
    this.slug = slug;
  }

  /**
   * Restores the one string that writeToParcel wrote, and is reached through CREATOR.
   */
  protected Slug(Parcel in) {
    slug = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns the string as given to the constructor or read from the parcel.
   */
  @NonNull
  public String slug() {
    return this.slug;
  }

  /**
   * String representation of the Slug.
   *
   * @return String
   */
  @Override
  public String toString() {
    return "Slug{" +
      "slug='" + slug + '\'' +
      '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(slug);
  }
}
