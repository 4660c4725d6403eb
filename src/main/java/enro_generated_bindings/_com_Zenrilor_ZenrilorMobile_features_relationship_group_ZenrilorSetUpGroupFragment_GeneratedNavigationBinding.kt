/*
 * Registers an Enro fragment binding that sends CreateGroupNavigationKey to the set-up-group
 * fragment imported above, on the NavigationModuleScope given to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment
import com.Zenrilor.ZenrilorMobile.features.shared.CreateGroupNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key speaks of creating a group while the fragment speaks of setting one up, so
 * CreateGroupNavigationKey is the name to search for.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.ZenrilorSetUpGroupFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.CreateGroupNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_relationship_group_ZenrilorSetUpGroupFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                CreateGroupNavigationKey::class.java,
                ZenrilorSetUpGroupFragment::class.java
            )
        )
    }

}
