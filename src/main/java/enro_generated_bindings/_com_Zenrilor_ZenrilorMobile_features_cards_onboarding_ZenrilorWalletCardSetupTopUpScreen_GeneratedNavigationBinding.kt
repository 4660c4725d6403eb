/*
 * Links ZenrilorWalletCardSetupTopUpNavigationKey to the ZenrilorWalletCardSetupTopUpScreen
 * fragment in Enro. When invoke is called with a NavigationModuleScope, it adds one fragment
 * binding to that scope, so navigating with the key opens that screen.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupTopUpScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupTopUpNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupTopUpScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupTopUpNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_onboarding_ZenrilorWalletCardSetupTopUpScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class goes first and the fragment class second. The annotation above names the
        // same two classes as strings, so a rename must change both.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardSetupTopUpNavigationKey::class.java,
                ZenrilorWalletCardSetupTopUpScreen::class.java
            )
        )
    }

}
