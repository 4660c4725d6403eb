/*
 * Binds PaymentOptionsNavigationKey to PaymentServicesFragment by adding one Enro fragment binding
 * to the NavigationModuleScope given to invoke.
 */
package enro_generated_bindings

import com.Zenrilor.ZenrilorMobile.features.payment.PaymentServicesFragment
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentOptionsNavigationKey
import dev.enro.annotations.GeneratedNavigationBinding
import dev.enro.core.controller.NavigationModuleScope
import dev.enro.core.fragment.createFragmentNavigationBinding

/**
 * The key is named for payment options while the destination is named for payment services, so
 * look this screen up by PaymentOptionsNavigationKey.
 */
@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.PaymentServicesFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PaymentOptionsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_payment_PaymentServicesFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        // Key class first, fragment class second, as the helper's parameters are ordered.
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PaymentOptionsNavigationKey::class.java,
                PaymentServicesFragment::class.java
            )
        )
    }

}
