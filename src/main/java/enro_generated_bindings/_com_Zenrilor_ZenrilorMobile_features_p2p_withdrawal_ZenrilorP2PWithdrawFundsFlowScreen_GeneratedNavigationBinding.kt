/*
 * Routes ZenrilorP2PWithdrawFundsFlowNavigationKey to ZenrilorP2PWithdrawFundsFlowScreen. Invoking
 * the instance with a NavigationModuleScope registers one fragment binding built from the key
 * class and the screen class.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PWithdrawFundsFlowScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PWithdrawFundsFlowNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The destination lives in the withdrawal subpackage while the key lives in shared. Both strings
 * must give these exact fully qualified names.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PWithdrawFundsFlowScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PWithdrawFundsFlowNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_withdrawal_ZenrilorP2PWithdrawFundsFlowScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorP2PWithdrawFundsFlowNavigationKey::class.java,
                ZenrilorP2PWithdrawFundsFlowScreen::class.java
            )
        )
    }

}
