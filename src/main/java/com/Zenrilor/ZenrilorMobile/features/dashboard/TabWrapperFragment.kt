/*
 * Hosts one navigation container inside a fragment whose root is the push-capable key wrapped by
 * TabWrapperKey, so that destination keeps its own back stack.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.R
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.container.EmptyBehavior
import dev.enro.core.fragment.container.FragmentNavigationContainer
import dev.enro.core.fragment.container.navigationContainer
import dev.enro.core.navigationHandle
import dev.enro.core.push

@NavigationDestination(
    key = TabWrapperKey::class
)
class TabWrapperFragment : Fragment(R.layout.fragment_tab_wrapper) {
    val navigation by navigationHandle<TabWrapperKey>()

    val rootContainer by navigationContainer(
        id = R.id.tabWrapper,
        root = { navigation.key.key },
        emptyBehavior = EmptyBehavior.Action {
            // When the container empties, the wrapped key is pushed again and true marks the case
            // as handled, so the container is refilled with its root.
            navigation.push(navigation.key.key)
            true
        }
    )
}
