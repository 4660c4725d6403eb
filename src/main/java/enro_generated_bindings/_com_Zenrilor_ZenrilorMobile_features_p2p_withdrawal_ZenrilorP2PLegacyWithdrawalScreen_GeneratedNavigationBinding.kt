package obririo

import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PLegacyWithdrawalScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PLegacyWithdrawalNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PLegacyWithdrawalScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PLegacyWithdrawalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_withdrawal_ZenrilorP2PLegacyWithdrawalScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorP2PLegacyWithdrawalNavigationKey::class.java,
                ZenrilorP2PLegacyWithdrawalScreen::class.java
            )
        )
    }

}
