/*
 * Maps PaymentBalanceChooserNavigationKey to PaymentBalanceChooserFragment through a single Enro
 * fragment binding added to the NavigationModuleScope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.payment.PaymentBalanceChooserFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentBalanceChooserNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * Both strings are fully qualified class names that match the literals in invoke, so keep them
 * matched if either class moves package.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.PaymentBalanceChooserFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PaymentBalanceChooserNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_payment_PaymentBalanceChooserFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The binding is built and registered in one expression, so nothing stays on this object
        // after the call.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PaymentBalanceChooserNavigationKey::class.java,
                PaymentBalanceChooserFragment::class.java
            )
        )
    }

}
