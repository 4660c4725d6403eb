/*
 * Parcelable holder for a possibly null list of files. Equality and hash code follow the list and
 * accept null. The parcel form writes the list as-is and reads it back in the same order.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Media implements Parcelable {

    private final List<File> items;

    public Media(@Nullable List<File> items) {
        this.items = items;
    }

    /**
     * Always builds a non-null list. A null list written by writeToParcel reads back as empty, so
     * the copy no longer equals the original.
     */
    protected Media(@NonNull Parcel in) {
        this.items = new ArrayList<>();
        // Must read exactly what writeToParcel writes; File entries travel as Serializable values.
        in.readList(items, File.class.getClassLoader());
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Media media = (Media) o;

        // Two Media are equal when both lists are null or the lists are equal element by element.
        return items != null ? items.equals(media.items) : media.items == null;
    }

    @Override
    public int hashCode() {
        return items != null ? items.hashCode() : 0;
    }

    @Nullable
    public List<File> items() {
        return items;
    }

    @NonNull
    @Override
    public String toString() {
        return "Media{" +
                "items=" + items +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Keep in step with the Parcel constructor, which reads this single list.
        dest.writeList(items);
    }
}
