/*
 * Registers one Enro fragment binding that maps the activation navigation key imported above to
 * its activation dialog fragment, on the NavigationModuleScope given to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.relationship.group.ProPassActivationDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ProPassActivationNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.relationship.group.ProPassActivationDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ProPassActivationNavigationKey"
)
/**
 * The class holds no state, so applying it to a scope twice makes the binding call twice rather
 * than reusing anything.
 */
public class _com_Zenrilor_ZenrilorMobile_features_relationship_group_ProPassActivationDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, dialog class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ProPassActivationNavigationKey::class.java,
                ProPassActivationDialogFragment::class.java
            )
        )
    }

}
