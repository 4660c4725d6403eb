/*
 * Immutable chosen-contact record that can go through Android parcels or Java serialization,
 * exposing its names through NamedObject.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedContact(val contactFirstName: String,
                           val contactLastName: String,
                           val email: String?,
                           val defaultContactSelectionMethod: String) : NamedObject, Parcelable, Serializable {
    override fun getFirstName(): String = contactFirstName

    override fun getLastName(): String = contactLastName

    /**
     * Trimming means an empty last name yields just the first name, with no trailing space.
     */
    override fun getName(): String = "$contactFirstName $contactLastName".trim()

    override fun matchValue(lowercaseTerm: String): NamedObject.MatchValue {
        // Returns REMOVE for every term.
        return NamedObject.MatchValue.REMOVE
    }

    companion object{
        /**
         * A fixed serialVersionUID keeps previously serialized instances readable while the class
         * stays compatible.
         */
        private const val serialVersionUID = 1L
    }

}
