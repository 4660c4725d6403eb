/*
 * Links ZenrilorWalletCardSetupVirtualCardNavigationKey to the
 * ZenrilorWalletCardSetupVirtualCardScreen fragment. invoke receives a NavigationModuleScope and
 * registers a single fragment binding there, so the key resolves to that screen.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupVirtualCardScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupVirtualCardNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupVirtualCardScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupVirtualCardNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_onboarding_ZenrilorWalletCardSetupVirtualCardScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createFragmentNavigationBinding takes the key class, then the destination fragment
        // class. The annotation's destination and navigationKey strings must keep naming these
        // same classes.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardSetupVirtualCardNavigationKey::class.java,
                ZenrilorWalletCardSetupVirtualCardScreen::class.java
            )
        )
    }

}
