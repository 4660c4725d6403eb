/*
 * Singleton push key whose destination hands a Boolean result back to the caller through Enro.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object LoginPhonePromptSuccessNavigationKey :
    NavigationKey.SupportsPush.WithResult<Boolean>, Parcelable
