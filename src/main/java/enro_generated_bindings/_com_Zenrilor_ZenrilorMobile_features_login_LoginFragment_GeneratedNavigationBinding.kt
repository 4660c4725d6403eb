/*
 * Binds LoginNavigationKey to LoginFragment by adding one fragment binding to the navigation
 * module scope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.login.LoginFragment
import com.Zenrilor.ZenrilorMobile.features.shared.LoginNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * These fully qualified names must change along with any rename or move of the two classes used
 * below.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.login.LoginFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.LoginNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_login_LoginFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Each call adds the binding once to the supplied scope.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                LoginNavigationKey::class.java,
                LoginFragment::class.java
            )
        )
    }

}
