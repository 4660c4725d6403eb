/*
 * Adds a fragment binding under which LoginChallengeContactSupportNavigationKey opens
 * LoginChallengeContactSupportFragment, registered on the navigation module scope that invoke
 * receives.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeContactSupportFragment
import com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeContactSupportNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Destination and key strings record the same pairing that invoke builds from class literals, so
 * all of them must name the same two classes.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.login.LoginChallengeContactSupportFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.LoginChallengeContactSupportNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_login_LoginChallengeContactSupportFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * Adds one binding per call and keeps no state.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second; the order fixes which type is the destination.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                LoginChallengeContactSupportNavigationKey::class.java,
                LoginChallengeContactSupportFragment::class.java
            )
        )
    }

}
