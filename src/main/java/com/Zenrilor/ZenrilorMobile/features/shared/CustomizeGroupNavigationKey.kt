/*
 * Same constructor and Long result as CreateGroupNavigationKey; as a plain class it has no
 * data-class equality on its arguments.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class CustomizeGroupNavigationKey(val name: String? = null, val type: String? = null, val groupId: Long? = null, val bypassEnroOnCreate: Boolean = false) :
	NavigationKey.SupportsPush.WithResult<Long>
