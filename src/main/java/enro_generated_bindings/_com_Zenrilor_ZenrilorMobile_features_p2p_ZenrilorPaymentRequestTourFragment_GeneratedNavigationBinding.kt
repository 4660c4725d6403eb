/*
 * Connects ZenrilorPaymentRequestOnboardingTourNavigationKey to
 * ZenrilorPaymentRequestTourFragment. A call to invoke with a NavigationModuleScope creates the
 * fragment binding from the key class and the fragment class and hands it to binding.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorPaymentRequestTourFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorPaymentRequestOnboardingTourNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key carries Onboarding in its name and the fragment does not. The two strings repeat each
 * class's full name and must be kept in step with them.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorPaymentRequestTourFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorPaymentRequestOnboardingTourNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_ZenrilorPaymentRequestTourFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ZenrilorPaymentRequestOnboardingTourNavigationKey::class.java,
                ZenrilorPaymentRequestTourFragment::class.java
            )
        )
    }

}
