package obririo

import com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.activity.createActivityNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.AddPaymentActivity",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_payment_AddPaymentActivity_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createActivityNavigationBinding(
                AddPaymentNavigationKey::class.java,
                AddPaymentActivity::class.java
            )
        )
    }

}
