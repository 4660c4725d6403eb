/*
 * Registers an Enro fragment binding that maps CustomizeGroupNavigationKey to the customize-group
 * fragment imported above, on the NavigationModuleScope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.relationship.ZenrilorCustomizeGroupFragment
import com.Zenrilor.ZenrilorMobile.features.shared.CustomizeGroupNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The destination name carries a prefix that the key name lacks, so the lookup key here is
 * CustomizeGroupNavigationKey.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.ZenrilorCustomizeGroupFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.CustomizeGroupNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_relationship_ZenrilorCustomizeGroupFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second; the result goes straight to the scope.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                CustomizeGroupNavigationKey::class.java,
                ZenrilorCustomizeGroupFragment::class.java
            )
        )
    }

}
