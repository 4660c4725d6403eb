package obririo

import com.Zenrilor.ZenrilorMobile.features.p2p.AllFundsFlowsScreen
import com.Zenrilor.ZenrilorMobile.features.shared.AllFundsFlowsNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.AllFundsFlowsScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AllFundsFlowsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_AllFundsFlowsScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AllFundsFlowsNavigationKey::class.java,
                AllFundsFlowsScreen::class.java
            )
        )
    }

}
