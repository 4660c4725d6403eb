/*
 * Registers a fragment binding so that ZenrilorWalletCardSetupPhysicalCardNavigationKey opens
 * ZenrilorWalletCardSetupPhysicalCardScreen. invoke is the single step: it builds the binding from
 * the key class and the screen class and hands it to the NavigationModuleScope it receives,
 * keeping nothing in the class.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupPhysicalCardScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupPhysicalCardNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The annotation spells out the same destination and key as fully qualified names; the key entry
 * wraps onto its own line but is still one string.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardSetupPhysicalCardScreen",
    navigationKey =
        "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupPhysicalCardNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_onboarding_ZenrilorWalletCardSetupPhysicalCardScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // ZenrilorWalletCardSetupPhysicalCardScreen is bound as a fragment, like the other Screen
        // classes here. Its key is declared in features.shared, not beside it.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardSetupPhysicalCardNavigationKey::class.java,
                ZenrilorWalletCardSetupPhysicalCardScreen::class.java
            )
        )
    }
}
