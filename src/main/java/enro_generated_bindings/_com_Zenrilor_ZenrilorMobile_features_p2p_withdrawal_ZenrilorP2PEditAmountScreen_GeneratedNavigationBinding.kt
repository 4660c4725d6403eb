/*
 * Registers ZenrilorP2PEditAmountScreen from the withdrawal package as the destination for
 * ZenrilorP2PEditAmountNavigationKey. Applying the instance to a NavigationModuleScope adds a
 * fragment binding built from those two classes.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PEditAmountScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PEditAmountNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal.ZenrilorP2PEditAmountScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PEditAmountNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_withdrawal_ZenrilorP2PEditAmountScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * The key comes from the shared package and the screen from the withdrawal package. A fragment
     * binding treats the screen as a fragment.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorP2PEditAmountNavigationKey::class.java,
                ZenrilorP2PEditAmountScreen::class.java
            )
        )
    }

}
