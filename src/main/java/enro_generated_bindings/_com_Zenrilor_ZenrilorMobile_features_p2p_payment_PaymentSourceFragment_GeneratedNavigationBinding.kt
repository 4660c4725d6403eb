package obririo

import com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ChangePaymentNavigationKey
import dev.zalvator.annotations.GeneratedNavigationBinding
import dev.zalvator.core.controller.NavigationModuleScope
import dev.zalvator.core.fragment.createFragmentNavigationBinding

@GeneratedNavigationBinding(
    destination = "com.Zenrilor.ZenrilorMobile.features.p2p.payment.PaymentSourceFragment",
    navigationKey = "com.Zenrilor.ZenrilorMobile.features.shared.ChangePaymentNavigationKey"
)
public class _com_Zenrilor_ZenrilorMobile_features_p2p_payment_PaymentSourceFragment_GeneratedNavigationBinding :
        Function1<NavigationModuleScope, Unit> {
    override fun invoke(navigationModuleScope: NavigationModuleScope) {
        navigationModuleScope.binding(
            createFragmentNavigationBinding(
                ChangePaymentNavigationKey::class.java,
                PaymentSourceFragment::class.java
            )
        )
    }

}
