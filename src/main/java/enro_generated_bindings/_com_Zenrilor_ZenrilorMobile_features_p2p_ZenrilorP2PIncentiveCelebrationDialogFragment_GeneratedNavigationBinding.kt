/*
 * Binds SWPIncentivePromotionModalNavigationKey to ZenrilorP2PIncentiveCelebrationDialogFragment.
 * When invoked with a NavigationModuleScope, it creates a fragment binding from these two classes
 * and registers it on that scope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PIncentiveCelebrationDialogFragment
import com.Zenrilor.ZenrilorMobile.features.shared.SWPIncentivePromotionModalNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key says Promotion while the fragment says Celebration. The match is set only here and in
 * invoke, so searching by one name will not find the other.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PIncentiveCelebrationDialogFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.SWPIncentivePromotionModalNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorP2PIncentiveCelebrationDialogFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                SWPIncentivePromotionModalNavigationKey::class.java,
                ZenrilorP2PIncentiveCelebrationDialogFragment::class.java
            )
        )
    }

}
