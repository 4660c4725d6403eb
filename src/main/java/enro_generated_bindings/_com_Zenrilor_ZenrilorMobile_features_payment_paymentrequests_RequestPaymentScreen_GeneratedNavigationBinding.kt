/*
 * Maps RequestPaymentNavigationKey to RequestPaymentScreen through one Enro fragment binding added
 * to the NavigationModuleScope given to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentScreen
import com.Zenrilor.ZenrilorMobile.features.shared.RequestPaymentNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.RequestPaymentNavigationKey"
)
/**
 * As a Function1<NavigationModuleScope, Unit> with no fields, it can be called on any scope and
 * returns only Unit.
 */
public class _com_Zenrilor_ZenrilorMobile_features_payment_paymentrequests_RequestPaymentScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, screen class second; the built binding is not kept.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                RequestPaymentNavigationKey::class.java,
                RequestPaymentScreen::class.java
            )
        )
    }

}
