/*
 * Registers an Enro fragment binding that maps ViewAllPaymentRequestsNavigationKey to
 * AllPaymentRequestsScreen on the NavigationModuleScope passed to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.AllPaymentRequestsScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ViewAllPaymentRequestsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key carries a View prefix that the screen name lacks, so the pair is
 * ViewAllPaymentRequestsNavigationKey with AllPaymentRequestsScreen.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.AllPaymentRequestsScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ViewAllPaymentRequestsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_payment_paymentrequests_AllPaymentRequestsScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Both classes are passed as Java Class objects, key first and screen second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ViewAllPaymentRequestsNavigationKey::class.java,
                AllPaymentRequestsScreen::class.java
            )
        )
    }

}
