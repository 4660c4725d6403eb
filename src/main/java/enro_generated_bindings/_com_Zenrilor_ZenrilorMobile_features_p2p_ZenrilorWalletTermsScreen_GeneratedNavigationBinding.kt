/*
 * Routes SWPWalletTermsNavigationKey to ZenrilorWalletTermsScreen. Calling invoke with a
 * NavigationModuleScope builds a fragment binding from those two classes and registers it on that
 * scope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletTermsScreen
import com.Zenrilor.ZenrilorMobile.features.shared.SWPWalletTermsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key prefix and the screen prefix differ. The pairing is recorded only here and in the class
 * literals passed in invoke.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletTermsScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SWPWalletTermsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorWalletTermsScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SWPWalletTermsNavigationKey::class.java,
                ZenrilorWalletTermsScreen::class.java
            )
        )
    }

}
