/*
 * Maps LoginChallengeCodeEntryNavigationKey to LoginChallengeCodeEntryFragment by adding one
 * fragment binding to the navigation module scope given to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeCodeEntryFragment
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeCodeEntryNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Both fully qualified names must match the classes imported above, including their different
 * packages, login and shared.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeCodeEntryFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeCodeEntryNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_login_LoginChallengeCodeEntryFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Takes the scope as its only input and returns Unit.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The fragment builder gets the key class first and the fragment class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                LoginChallengeCodeEntryNavigationKey::class.java,
                LoginChallengeCodeEntryFragment::class.java
            )
        )
    }

}
