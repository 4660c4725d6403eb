/*
 * Binds GroupFirstLaunchNavigationKey to the GroupFirstLaunchScreen fragment for Enro. Applying
 * the object to a NavigationModuleScope adds just this binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.views.GroupFirstLaunchScreen
import com.Zenrilor.ZenrilorMobile.features.shared.GroupFirstLaunchNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * This annotation names the same destination and key as the class literals in invoke, so a rename
 * has to change both.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.GroupFirstLaunchScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.GroupFirstLaunchNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_views_GroupFirstLaunchScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createFragmentNavigationBinding builds the key-to-fragment binding, and the scope
        // receives it.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                GroupFirstLaunchNavigationKey::class.java,
                GroupFirstLaunchScreen::class.java
            )
        )
    }

}
