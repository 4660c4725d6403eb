/*
 * Binds RecentActivityNavigationKey to the RecentActivityScreen fragment, so Enro shows that
 * screen for the key. Applying the object to a NavigationModuleScope adds this single binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen
import com.Zenrilor.ZenrilorMobile.features.shared.RecentActivityNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * These strings name, by text, the same pair that the body binds by class, and they must match.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.RecentActivityScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.RecentActivityNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_RecentActivityScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key and fragment classes are paired, then added to the scope.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                RecentActivityNavigationKey::class.java,
                RecentActivityScreen::class.java
            )
        )
    }

}
