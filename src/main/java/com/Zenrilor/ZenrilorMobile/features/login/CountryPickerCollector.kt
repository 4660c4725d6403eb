/*
 * Shows each Country the collected flow emits in the signup fragment's country picker view.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import com.Zenrilor.ZenrilorMobile.data.Country
import kotlinx.coroutines.flow.FlowCollector

internal class CountryPickerCollector(
    private val fragment: ZenrilorSignupFragment
) : FlowCollector<Country> {
    override suspend fun emit(value: Country) {
        fragment.binding.countryPickerView.setCountry(value)
    }
}
