/*
 * Parcelable push key that returns a SelectPeopleResult; forScreen defaults to
 * CallingScreen.FRIENDS and the other four arguments default to null, so it can be built with no
 * arguments.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class SelectPeopleWizardNavigationKey(
    val forScreen: SelectPeopleWizard.CallingScreen = SelectPeopleWizard.CallingScreen.FRIENDS,
    val initialScreen: String? = null,
    val groupId: Long? = null,
    val name: String? = null,
    val emailOrPhone: String? = null,
) : NavigationKey.SupportsPush.WithResult<SelectPeopleResult>
