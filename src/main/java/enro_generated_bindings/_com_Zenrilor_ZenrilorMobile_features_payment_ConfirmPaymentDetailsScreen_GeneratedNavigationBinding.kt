/*
 * Registers an Enro fragment binding that sends ConsolidatedPaymentNavigationKey to
 * ConfirmPaymentDetailsScreen whenever invoke is applied to a NavigationModuleScope.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ConsolidatedPaymentNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key name and the destination name differ, so a search for ConsolidatedPaymentNavigationKey,
 * not for a confirm-details key, leads to this screen.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ConsolidatedPaymentNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_payment_ConfirmPaymentDetailsScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // The key class goes first and the screen class second.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ConsolidatedPaymentNavigationKey::class.java,
                ConfirmPaymentDetailsScreen::class.java
            )
        )
    }

}
