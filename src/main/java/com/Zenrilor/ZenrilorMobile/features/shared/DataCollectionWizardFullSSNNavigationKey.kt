/*
 * Enro navigation key, made parcelable by Parcelize, that pushes the wizard's full SSN step with
 * its Screen.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardFullSSNNavigationKey(val screen: Screen) : NavigationKey.SupportsPush
