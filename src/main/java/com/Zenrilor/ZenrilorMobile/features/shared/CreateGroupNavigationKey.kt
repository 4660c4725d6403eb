/*
 * Parcelable Enro key that is pushed onto the stack and whose destination returns a Long; every
 * constructor argument has a default.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class CreateGroupNavigationKey(val name: String? = null, val type: String? = null, val groupId: Long? = null, val bypassEnroOnCreate: Boolean = false) :
	NavigationKey.SupportsPush.WithResult<Long>
