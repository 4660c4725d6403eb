/*
 * Lets parcelize carry a nullable string-keyed map through a Parcel by turning it into JSON with
 * the shared server mapper and back. write emits a presence flag and then the JSON string, and
 * create must read them in that same order.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.data

import android.os.Parcel
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.module.SimpleModule
import kotlinx.parcelize.Parceler

object JSONMapParceler:Parceler<Map<String,Any>?> {

    /**
     * Built once because the object is a singleton, so reading and writing always share the same
     * mapper settings.
     */
    private val mapper = Utils.serverObjectMapper(SimpleModule())

    // A leading 1 marks a present map serialized as JSON, 0 marks null
    override fun create(parcel: Parcel): Map<String, Any>? {
        return if (parcel.readInt() == 1) {
            return mapper.readValue(parcel.readString(), object :TypeReference<Map<String,Any>>(){})
        } else {
            null
        }
    }

    override fun Map<String, Any>?.write(parcel: Parcel, flags: Int) {
        if (this != null) {
            parcel.writeByte(1)
            parcel.writeString(mapper.writeValueAsString(this))
        } else {
            parcel.writeByte(0)
        }
    }

}
