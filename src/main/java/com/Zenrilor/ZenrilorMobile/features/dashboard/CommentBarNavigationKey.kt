/*
 * Parcelable navigation key that carries an optional expense id and can be pushed.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentBarNavigationKey(val expenseId: Long?) : NavigationKey.SupportsPush
