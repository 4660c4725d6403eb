/*
 * Adds one fragment binding to the NavigationModuleScope passed to invoke:
 * ZenrilorWalletCardSetupLearnMoreNavigationKey opens ZenrilorWalletCardSetupLearnMoreScreen. The
 * key comes from features.shared and the screen from cards.onboarding, and the class holds no
 * state, so invoke rebuilds the same binding from the two class references on each call.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupLearnMoreScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupLearnMoreNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The navigationKey and destination strings name the same two classes that invoke passes to
 * createFragmentNavigationBinding.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupLearnMoreScreen",
    navigationKey =
        "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupLearnMoreNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_onboarding_ZenrilorWalletCardSetupLearnMoreScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // A ZenrilorWalletCardSetupLearnMoreNavigationKey shows
        // ZenrilorWalletCardSetupLearnMoreScreen, which goes through the fragment binding despite
        // its Screen suffix.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardSetupLearnMoreNavigationKey::class.java,
                ZenrilorWalletCardSetupLearnMoreScreen::class.java
            )
        )
    }
}
