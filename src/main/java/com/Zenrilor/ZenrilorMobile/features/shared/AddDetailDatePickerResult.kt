/*
 * Date picker result: date and repeat may be null, and reminder defaults to -1.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class AddDetailDatePickerResult(val date: Date?, val repeat: String?, val reminder: Long = -1) : Parcelable
