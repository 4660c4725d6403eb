package obririo

import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardTopUpSettingsNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardTopUpSettingsFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardTopUpSettingsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_views_ZenrilorWalletCardTopUpSettingsFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardTopUpSettingsNavigationKey::class.java,
                ZenrilorWalletCardTopUpSettingsFragment::class.java
            )
        )
    }

}
