/*
 * Binds ZenrilorP2PLegacyWithdrawalNavigationKey to ZenrilorP2PLegacyWithdrawalScreen. Invoking
 * the instance on a NavigationModuleScope registers one fragment binding made from the key class
 * and the screen class, and nothing else.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PLegacyWithdrawalScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PLegacyWithdrawalNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PLegacyWithdrawalScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PLegacyWithdrawalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_withdrawal_ZenrilorP2PLegacyWithdrawalScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * The key class is the first argument and the screen class the second, matching the
     * annotation's navigationKey and destination fields.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorP2PLegacyWithdrawalNavigationKey::class.java,
                ZenrilorP2PLegacyWithdrawalScreen::class.java
            )
        )
    }

}
