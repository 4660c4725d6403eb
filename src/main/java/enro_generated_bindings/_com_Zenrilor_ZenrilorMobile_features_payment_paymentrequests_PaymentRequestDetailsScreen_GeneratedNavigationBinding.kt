package obririo

import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestDetailsScreen
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestDetailsNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestDetailsScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestDetailsNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_payment_paymentrequests_PaymentRequestDetailsScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                PaymentRequestDetailsNavigationKey::class.java,
                PaymentRequestDetailsScreen::class.java
            )
        )
    }

}
