package obririo

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey"
)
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
