/*
 * Binds ZenrilorWalletCardSetupSplitWithNavigationKey to ZenrilorWalletCardSetupAutoSplitScreen as
 * a fragment destination; the key's name says SplitWith while the screen's says AutoSplit, so
 * searching by one name will not find the other.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupAutoSplitScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupSplitWithNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupAutoSplitScreen",
    navigationKey =
        "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupSplitWithNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_onboarding_ZenrilorWalletCardSetupAutoSplitScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Registration goes through createFragmentNavigationBinding, so the screen class is
        // treated as a fragment; invoke adds only this one binding.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardSetupSplitWithNavigationKey::class.java,
                ZenrilorWalletCardSetupAutoSplitScreen::class.java
            )
        )
    }
}
