package obririo

import com.Zenrilor.ZenrilorMobile.features.payment.RecordPaymentFragment
import com.Zenrilor.ZenrilorMobile.features.shared.RecordPaymentNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.payment.RecordPaymentFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.RecordPaymentNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_payment_RecordPaymentFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                RecordPaymentNavigationKey::class.java,
                RecordPaymentFragment::class.java
            )
        )
    }

}
