/*
 * Registers ZenrilorP2PTourFragment as the destination for ZenrilorP2POnboardingTourNavigationKey.
 * Applying the instance to a NavigationModuleScope adds one fragment binding made from those two
 * classes.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PTourFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2POnboardingTourNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key name includes Onboarding while the fragment name does not. Each string must still match
 * its own class's fully qualified name exactly.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PTourFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2POnboardingTourNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorP2PTourFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorP2POnboardingTourNavigationKey::class.java,
                ZenrilorP2PTourFragment::class.java
            )
        )
    }

}
