/*
 * Holds the JSON-mapped text of a native-ad alert and shows it as a MaterialDialog, wiring the
 * caller's callbacks to its buttons. Being Parcelable, it can travel in Bundles and Intents
 * between Android components.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.content.Context
import android.os.Parcelable
import com.afollestad.materialdialogs.MaterialDialog
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class Alert(
    @field:JsonProperty("body") val body: String,
    @field:JsonProperty("cancel_button") val negativeText: String? = null,
    @field:JsonProperty("confirm_button") val positiveText: String,
    @field:JsonProperty("title") val title: String? = null
) : Parcelable {
    fun showAlert(
        context: Context,
        positiveButtonAction: (MaterialDialog) -> Unit,
        negativeButtonAction: (MaterialDialog) -> Unit
    ) {
        // Fields are qualified with this@Alert so the alert's values are read rather than members
        // of the dialog receiver.
        MaterialDialog(context).show {
            this@Alert.title?.let { title(text = it) }
            message(text = this@Alert.body)
            positiveButton(text = this@Alert.positiveText, click = positiveButtonAction)
            // The negative button is added only when cancel_button was present, so
            // negativeButtonAction never runs otherwise.
            this@Alert.negativeText?.let { negativeText ->
                negativeButton(text = negativeText, click = negativeButtonAction)
            }
        }
    }
}
