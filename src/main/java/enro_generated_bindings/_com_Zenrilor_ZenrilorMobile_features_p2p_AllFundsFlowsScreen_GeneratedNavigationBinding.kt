/*
 * Binds AllFundsFlowsNavigationKey to AllFundsFlowsScreen through a fragment binding, so a
 * navigation request carrying that key is served by that class. The single invoke call performs
 * the whole registration.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.AllFundsFlowsScreen
import com.Zenrilor.ZenrilorMobile.features.shared.AllFundsFlowsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.AllFundsFlowsScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AllFundsFlowsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_AllFundsFlowsScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * The fragment binding factory is used here, so AllFundsFlowsScreen is handled as a fragment
     * destination despite its Screen suffix.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                AllFundsFlowsNavigationKey::class.java,
                AllFundsFlowsScreen::class.java
            )
        )
    }

}
