/*
 * Enro key for pushing a card tour of one screen, returning a Boolean result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen

import dev.enro.core.NavigationKey

import kotlinx.parcelize.Parcelize

@Parcelize
data class CardTourNavigationKey(val screen: Screen) : NavigationKey.SupportsPush.WithResult<Boolean>
