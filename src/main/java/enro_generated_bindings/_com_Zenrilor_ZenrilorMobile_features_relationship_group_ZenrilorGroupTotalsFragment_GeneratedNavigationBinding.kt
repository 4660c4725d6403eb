/*
 * Adds a single Enro fragment binding that pairs the group-totals navigation key with the
 * group-totals fragment imported above, on the NavigationModuleScope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorGroupTotalsFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorGroupTotalsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key and destination strings are the fully qualified forms of the same two classes used in
 * invoke.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorGroupTotalsFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorGroupTotalsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_relationship_group_ZenrilorGroupTotalsFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorGroupTotalsNavigationKey::class.java,
                ZenrilorGroupTotalsFragment::class.java
            )
        )
    }

}
