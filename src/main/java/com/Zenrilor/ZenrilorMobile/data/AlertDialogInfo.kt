/*
 * A Parcelable dialog description: a title, an optional error message, the name of a tracking
 * event and a list of buttons. Each button has a label, a dismiss flag and an optional URL.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import kotlinx.parcelize.Parcelize
import kotlin.jvm.JvmField

@StabilityInferred(parameters = 0)
@Parcelize
class AlertDialogInfo(
    @JvmField var title: TextModel?,
    @JvmField var errorMessage: TextModel? = null,
    var trackingEventName: String,
    @JvmField val buttons: MutableList<ButtonInfo> = ArrayList(),
    var status: String? = null
) : Parcelable {
    @StabilityInferred(parameters = 0)
    @Parcelize
    class ButtonInfo(@JvmField var text: TextModel?, var isDismiss: Boolean, @JvmField var url: String?) :
        Parcelable
}
