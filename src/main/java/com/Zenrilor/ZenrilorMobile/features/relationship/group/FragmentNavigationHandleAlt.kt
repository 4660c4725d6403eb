/*
 * Returns a lambda that fetches the fragment's Enro navigation handle only when it is called, not
 * when the lambda is created.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

@Suppress("FunctionName")
private fun Fragment.FragmentNavigationHandleAlt(): () -> NavigationHandle = {
    getNavigationHandle()
}
