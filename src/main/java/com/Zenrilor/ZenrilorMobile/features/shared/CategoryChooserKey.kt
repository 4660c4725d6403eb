/*
 * Enro push key whose destination returns a Long result and carries no arguments.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey

import kotlinx.parcelize.Parcelize

@Parcelize
class CategoryChooserKey : NavigationKey.SupportsPush.WithResult<Long>
