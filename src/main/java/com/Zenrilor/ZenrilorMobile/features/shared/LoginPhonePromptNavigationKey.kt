/*
 * Stateless push key for the phone prompt, so one shared singleton instance serves every
 * navigation.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object LoginPhonePromptNavigationKey : NavigationKey.SupportsPush, Parcelable
