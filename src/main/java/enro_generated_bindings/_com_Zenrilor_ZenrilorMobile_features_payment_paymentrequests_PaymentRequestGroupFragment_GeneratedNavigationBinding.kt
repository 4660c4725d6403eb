/*
 * Registers an Enro fragment binding so that PaymentRequestForGroupNavigationKey leads to
 * PaymentRequestGroupFragment, added to the NavigationModuleScope that invoke receives.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestForGroupNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key name contains For and the fragment name does not, so search by the key name to find this
 * pairing.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestGroupFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestForGroupNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_payment_paymentrequests_PaymentRequestGroupFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The helper takes the key class first and the fragment class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PaymentRequestForGroupNavigationKey::class.java,
                PaymentRequestGroupFragment::class.java
            )
        )
    }

}
