/*
 * Registers an Enro fragment binding that routes PlaceholdersUpgradeModalNavigationKey to
 * PlaceholdersUpgradeModalFragment on the NavigationModuleScope handed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.relationship.group.PlaceholdersUpgradeModalFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PlaceholdersUpgradeModalNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The strings are the fully qualified names of the key and fragment classes used in invoke, and
 * the fragment sits in features.relationship.group.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.PlaceholdersUpgradeModalFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PlaceholdersUpgradeModalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_relationship_group_PlaceholdersUpgradeModalFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The modal is registered with the fragment helper, key class first and fragment class
        // second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PlaceholdersUpgradeModalNavigationKey::class.java,
                PlaceholdersUpgradeModalFragment::class.java
            )
        )
    }

}
