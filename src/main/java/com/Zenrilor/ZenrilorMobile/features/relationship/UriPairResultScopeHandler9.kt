/*
 * A stateless singleton that can be passed as a receiver lambda of type
 * NavigationResultScope<Pair<Uri, String>, WithResult<Pair<Uri, String>>>.() -> Unit, because
 * Kotlin treats both function forms as the same type.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import android.net.Uri
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Default onClosed callback for `Pair<Uri, String>` results; does nothing.
 */
object OnUriHandler : (NavigationResultScope<Pair<Uri, String>, NavigationKey.WithResult<Pair<Uri, String>>>) -> Unit {
    /**
     * The scope is never read, so calling this changes no state.
     */
    override fun invoke(scope: NavigationResultScope<Pair<Uri, String>, NavigationKey.WithResult<Pair<Uri, String>>>) {

    }
}
