/*
 * Ties ZenrilorSignupNavigationKey to ZenrilorSignupFragment, so navigation with that key resolves
 * to this fragment. Calling the class with a module scope performs the whole registration, and
 * nothing is stored between calls.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.login.ZenrilorSignupFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorSignupNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.login.ZenrilorSignupFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorSignupNavigationKey"
)
/**
 * Implementing Function1 lets an instance be passed wherever a NavigationModuleScope-to-Unit
 * lambda is expected.
 */
public class _com_Zenrilor_ZenrilorMobile_features_login_ZenrilorSignupFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorSignupNavigationKey::class.java,
                ZenrilorSignupFragment::class.java
            )
        )
    }

}
