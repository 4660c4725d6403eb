package obririo

import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletPhysicalCardDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletPhysicalCardDetailsNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletPhysicalCardDetailsFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletPhysicalCardDetailsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_views_ZenrilorWalletPhysicalCardDetailsFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletPhysicalCardDetailsNavigationKey::class.java,
                ZenrilorWalletPhysicalCardDetailsFragment::class.java
            )
        )
    }

}
