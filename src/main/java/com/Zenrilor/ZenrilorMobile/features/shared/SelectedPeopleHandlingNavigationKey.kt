/*
 * Push key passing a list of Serializable people and an optional group id; it returns a
 * SelectPeopleResult.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
class SelectedPeopleHandlingNavigationKey(
    val people: ArrayList<Serializable>,
    val groupId: Long? = null,
    ): NavigationKey.SupportsPush.WithResult<SelectPeopleResult>
