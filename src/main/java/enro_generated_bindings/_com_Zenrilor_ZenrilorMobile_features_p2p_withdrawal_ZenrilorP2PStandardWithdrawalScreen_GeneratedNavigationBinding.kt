/*
 * Makes ZenrilorP2PStandardWithdrawalScreen the destination of
 * ZenrilorP2PStandardWithdrawalNavigationKey. Calling invoke with a NavigationModuleScope builds a
 * fragment binding from the key class and the screen class and passes it to binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PStandardWithdrawalScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PStandardWithdrawalNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PStandardWithdrawalScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PStandardWithdrawalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_withdrawal_ZenrilorP2PStandardWithdrawalScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * The method returns Unit. Its only effect is registering the binding on the caller's scope,
     * and the class holds no state between calls.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorP2PStandardWithdrawalNavigationKey::class.java,
                ZenrilorP2PStandardWithdrawalScreen::class.java
            )
        )
    }

}
