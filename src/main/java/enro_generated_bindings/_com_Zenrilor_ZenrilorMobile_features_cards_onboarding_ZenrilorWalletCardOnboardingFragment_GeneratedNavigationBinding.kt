/*
 * Registers a single fragment binding: invoke adds a mapping from
 * ZenrilorWalletCardOnboardingNavigationKey to ZenrilorWalletCardOnboardingFragment to the given
 * NavigationModuleScope. The class is stateless, so each invoke builds the binding anew from the
 * two class references.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardOnboardingFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardOnboardingNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The annotation lists the destination and key as fully qualified class names, matching the two
 * classes the invoke body binds.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.onboarding.ZenrilorWalletCardOnboardingFragment",
    navigationKey =
        "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardOnboardingNavigationKey"
)
/**
 * Implementing Function1 makes invoke the only entry point.
 */
public class _com_Zenrilor_ZenrilorMobile_features_cards_onboarding_ZenrilorWalletCardOnboardingFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // ZenrilorWalletCardOnboardingNavigationKey opens ZenrilorWalletCardOnboardingFragment.
        // The destination lives under cards.onboarding, while the key stays in features.shared.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardOnboardingNavigationKey::class.java,
                ZenrilorWalletCardOnboardingFragment::class.java
            )
        )
    }
}
