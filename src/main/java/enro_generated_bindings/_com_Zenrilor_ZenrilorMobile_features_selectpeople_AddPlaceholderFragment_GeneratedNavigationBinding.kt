/*
 * Maps AddPlaceholderNavigationKey to AddPlaceholderFragment by adding one Enro fragment binding
 * to the NavigationModuleScope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.selectpeople.AddPlaceholderFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddPlaceholderNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The annotation's strings restate, fully qualified, the key and fragment classes used below.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.selectpeople.AddPlaceholderFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddPlaceholderNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_selectpeople_AddPlaceholderFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Returns Unit, and the binding call is its only work.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AddPlaceholderNavigationKey::class.java,
                AddPlaceholderFragment::class.java
            )
        )
    }

}
