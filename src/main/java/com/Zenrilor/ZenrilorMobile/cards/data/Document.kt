/*
 * A Parcelable holder for a document's id and url. Reading happens in the same order as writing: a
 * flag, then id, then url. Because the writer always writes 1, a Document it wrote comes back as a
 * non-null Document. Only a parcel whose flag is 0 yields null.
 */
package com.Zenrilor.ZenrilorMobile.cards.data

import android.os.Parcel
import android.os.Parcelable

class Document : Parcelable {
    var id: String? = null
    var url: String? = null

    override fun describeContents(): Int = 0

    /**
     * This writes a nonzero presence flag followed by id and url. createFromParcel turns a zero there into null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1);
        parcel.writeString(id)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Document?> = object : Parcelable.Creator<Document?> {
            override fun createFromParcel(parcel: Parcel): Document? {
                // If the flag is nonzero, both strings are read in write order. If it is zero,
                // nothing more is read.
                return if (parcel.readInt() != 0) Document().apply {
                    id = parcel.readString()
                    url = parcel.readString()
                } else null;
            }

            override fun newArray(size: Int): Array<Document?> {
                // The framework fills these slots later.
                return arrayOfNulls(size)
            }
        }
    }
}
