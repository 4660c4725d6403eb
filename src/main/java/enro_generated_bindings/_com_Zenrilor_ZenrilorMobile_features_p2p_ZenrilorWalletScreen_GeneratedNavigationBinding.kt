/*
 * Binds ZenrilorWalletNavigationKey to ZenrilorWalletScreen. Applying the instance to a
 * NavigationModuleScope creates and registers one fragment binding from the key class and the
 * screen class.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey"
)
/**
 * The instance keeps no state, so invoking it does nothing but repeat the registration shown
 * below.
 */
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorWalletScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletNavigationKey::class.java,
                ZenrilorWalletScreen::class.java
            )
        )
    }

}
