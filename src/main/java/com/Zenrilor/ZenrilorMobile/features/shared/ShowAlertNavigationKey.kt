/*
 * Parcelable Enro key for presenting an alert that hands an AlertResult back to whoever opened it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so an empty key is valid; cancelable starts true.
 */
@Parcelize
data class ShowAlertNavigationKey(
    val title: AlertTitle? = null,
    val message: TextModel? = null,
    val positiveButtonTitle: TextModel? = null,
    val negativeButtonTitle: TextModel? = null,
    val cancelable: Boolean = true,
) : NavigationKey.SupportsPresent.WithResult<AlertResult>
