/*
 * Adds one Enro fragment binding from PaymentRequestDetailsNavigationKey to
 * PaymentRequestDetailsScreen, registered when invoke runs against a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestDetailsScreen
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestDetailsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The strings give the same key and destination as the class literals in invoke, fully qualified
 * and in different packages: features.shared for the key and features.payment.paymentrequests for
 * the screen.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestDetailsScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestDetailsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_payment_paymentrequests_PaymentRequestDetailsScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, screen class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PaymentRequestDetailsNavigationKey::class.java,
                PaymentRequestDetailsScreen::class.java
            )
        )
    }

}
