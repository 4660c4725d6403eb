/*
 * Adds one Enro fragment binding, from PaymentDetailsNavigationKey to PaymentDetailsFragment, to
 * the NavigationModuleScope that invoke receives.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.PaymentDetailsFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_payment_PaymentDetailsFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    /**
     * The only work done is the binding call below; the method returns Unit and keeps no state.
     */
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // createFragmentNavigationBinding takes the two Java Class objects, key first and fragment
        // second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PaymentDetailsNavigationKey::class.java,
                PaymentDetailsFragment::class.java
            )
        )
    }

}
