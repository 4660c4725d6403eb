/*
 * Binds GroupBalancesMoreOptionsModalNavigationKey to GroupBalancesMoreOptionsModal: invoking this
 * object with a navigation module scope registers one fragment binding for that key and returns
 * nothing.
 */
package enro_generated_bindings

import androidx.compose.runtime.internal.StabilityInferred
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupBalancesMoreOptionsModal",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesMoreOptionsModalNavigationKey",
    )
@StabilityInferred(parameters = 1)
class _com_Zenrilor_ZenrilorMobile_features_relationship_group_GroupBalancesMoreOptionsModal_GeneratedNavigationBinding : Function1<NavigationModuleScope, Unit> {
    /**
     * run makes the scope the receiver, so binding resolves to the scope's own member; the
     * expression must yield Unit to match the declared return type.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope): Unit = navigationModuleScope.run {
        binding(
            createFragmentNavigationBinding(
                com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesMoreOptionsModalNavigationKey::class.java,
                com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupBalancesMoreOptionsModal::class.java
            )
        )
    }
}
