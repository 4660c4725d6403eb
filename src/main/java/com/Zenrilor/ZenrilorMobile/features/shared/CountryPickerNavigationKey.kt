/*
 * Enro key with no fields that pushes a country picker and expects a Country as its result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.data.Country
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class CountryPickerNavigationKey : NavigationKey.SupportsPush.WithResult<Country>
