package obririo

import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ConsolidatedPaymentNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsScreen",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ConsolidatedPaymentNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_payment_ConfirmPaymentDetailsScreen_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ConsolidatedPaymentNavigationKey::class.java,
                ConfirmPaymentDetailsScreen::class.java
            )
        )
    }

}
