/*
 * Binds GroupBalancesNavigationKey to the GroupBalancesScreen fragment, so Enro shows that screen
 * for the key. Applying the object to a NavigationModuleScope registers this one binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen
import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The string forms of the same two classes that the body binds, which must be kept matching.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.GroupBalancesScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_GroupBalancesScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key and fragment classes are paired here, then added to the scope.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                GroupBalancesNavigationKey::class.java,
                GroupBalancesScreen::class.java
            )
        )
    }

}
