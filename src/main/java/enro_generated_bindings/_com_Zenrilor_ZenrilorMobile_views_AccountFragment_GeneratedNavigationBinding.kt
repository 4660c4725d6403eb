/*
 * Binds AccountNavigationKey to AccountFragment so that navigating with that key opens the
 * fragment through Enro.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.shared.AccountNavigationKey
import com.Zenrilor.ZenrilorMobile.views.AccountFragment
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.views.AccountFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AccountNavigationKey"
)
/**
 * Because the class implements (NavigationModuleScope) -> Unit, it can be passed wherever a module
 * setup function is expected. Nothing is registered until invoke runs.
 */
class _com_Zenrilor_ZenrilorMobile_views_AccountFragment_GeneratedNavigationBinding: (NavigationModuleScope) -> Unit {
    override fun invoke(
        navigationModuleScope: NavigationModuleScope,
    ) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AccountNavigationKey::class.java,
                AccountFragment::class.java
            )
        )
    }
}
