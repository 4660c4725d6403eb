package obririo

import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PSpeedOptionsScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PSpeedOptionsNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PSpeedOptionsScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PSpeedOptionsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_withdrawal_ZenrilorP2PSpeedOptionsScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorP2PSpeedOptionsNavigationKey::class.java,
                ZenrilorP2PSpeedOptionsScreen::class.java
            )
        )
    }

}
