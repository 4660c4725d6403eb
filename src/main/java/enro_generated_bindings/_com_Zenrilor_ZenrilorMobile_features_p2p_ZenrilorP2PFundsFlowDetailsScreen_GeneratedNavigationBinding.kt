/*
 * Registers ZenrilorP2PFundsFlowDetailsScreen as the destination of
 * ZenrilorP2PFundsFlowDetailsNavigationKey. The instance acts as a one-argument function: given a
 * NavigationModuleScope, it builds the fragment binding and passes it to binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowDetailsScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PFundsFlowDetailsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundsFlowDetailsScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PFundsFlowDetailsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorP2PFundsFlowDetailsScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * The key class is passed first and the screen class second. A fragment binding is used, so
     * the screen is treated as a fragment.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorP2PFundsFlowDetailsNavigationKey::class.java,
                ZenrilorP2PFundsFlowDetailsScreen::class.java
            )
        )
    }

}
