package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for receiving a group result.
 *
 */
@Parcelize
class AddDetailGroupPickerKey : NavigationKey.SupportsPush.WithResult<Long>, Parcelable
