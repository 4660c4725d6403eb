/*
 * Binds ItemizationFragmentNavigationKey to ItemizationFragment by adding one fragment binding to
 * the navigation module scope that invoke receives.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ItemizationFragmentNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Key and destination strings are fully qualified; moving either class to another package requires
 * editing the matching string.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.itemization.ItemizationFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ItemizationFragmentNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_itemization_ItemizationFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * One call adds one binding to the scope it is given.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Pairs the key class with the fragment class, key first.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ItemizationFragmentNavigationKey::class.java,
                ItemizationFragment::class.java
            )
        )
    }

}
