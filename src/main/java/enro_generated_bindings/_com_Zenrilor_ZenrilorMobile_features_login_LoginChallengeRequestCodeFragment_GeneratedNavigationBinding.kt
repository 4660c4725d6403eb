/*
 * Registers LoginChallengeRequestCodeScreenNavigationKey as the key for
 * LoginChallengeRequestCodeFragment through one fragment binding added to the navigation module
 * scope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeRequestCodeFragment
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeRequestCodeScreenNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key name contains Screen while the destination ends in Fragment; each string must match its
 * own class's fully qualified name.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeRequestCodeFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeRequestCodeScreenNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_login_LoginChallengeRequestCodeFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * The scope is the only thing this call reads or changes.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Builder arguments run key class, then fragment class.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                LoginChallengeRequestCodeScreenNavigationKey::class.java,
                LoginChallengeRequestCodeFragment::class.java
            )
        )
    }

}
