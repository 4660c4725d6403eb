package obririo

import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsModalNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsModalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_cards_views_ZenrilorWalletCardDetailsDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorWalletCardDetailsModalNavigationKey::class.java,
                ZenrilorWalletCardDetailsDialogFragment::class.java
            )
        )
    }

}
