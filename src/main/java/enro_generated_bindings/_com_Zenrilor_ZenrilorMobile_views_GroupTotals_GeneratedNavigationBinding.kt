/*
 * Binds GroupTotalsNavigationKey to the GroupTotals fragment, so Enro shows it for that key.
 * Applying the object to a NavigationModuleScope adds this one binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.GroupTotals
import com.Zenrilor.ZenrilorMobile.features.shared.GroupTotalsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * These are string names for the same pair that invoke binds by class, so a rename has to change
 * both.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.GroupTotals",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupTotalsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_GroupTotals_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key and fragment classes are paired, and the pair is added to the scope.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                GroupTotalsNavigationKey::class.java,
                GroupTotals::class.java
            )
        )
    }

}
