package obririo

import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PInstantWithdrawalScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PInstantWithdrawalNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PInstantWithdrawalScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PInstantWithdrawalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_withdrawal_ZenrilorP2PInstantWithdrawalScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorP2PInstantWithdrawalNavigationKey::class.java,
                ZenrilorP2PInstantWithdrawalScreen::class.java
            )
        )
    }

}
