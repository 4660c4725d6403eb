/*
 * Links ZenrilorP2PDepositFundsFlowNavigationKey to ZenrilorP2PDepositFundsFlowScreen. Each invoke
 * call builds a fragment binding from the key class and the screen class and registers it on the
 * provided NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDepositFundsFlowScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PDepositFundsFlowNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PDepositFundsFlowScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PDepositFundsFlowNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorP2PDepositFundsFlowScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * The key type comes from the shared features package and the destination from the p2p
     * package. This file is where the two are imported together.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorP2PDepositFundsFlowNavigationKey::class.java,
                ZenrilorP2PDepositFundsFlowScreen::class.java
            )
        )
    }

}
