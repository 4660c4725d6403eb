/*
 * Maps ChangePaymentNavigationKey to PaymentSourceFragment. Invoking the instance with a
 * NavigationModuleScope builds a fragment binding from the key class and the fragment class and
 * registers it on that scope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ChangePaymentNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key and fragment names share no stem. Finding the fragment for ChangePaymentNavigationKey
 * depends on this mapping, not on a naming rule.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ChangePaymentNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_payment_PaymentSourceFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ChangePaymentNavigationKey::class.java,
                PaymentSourceFragment::class.java
            )
        )
    }

}
